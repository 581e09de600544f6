// Working replacement for the rd framework: the top-level form of Lifetime.isAlive that files import.
@file:Suppress("EXTENSION_SHADOWED_BY_MEMBER")

package com.jetbrains.rd.util.lifetime

val Lifetime.isAlive: Boolean get() = this.isAlive
