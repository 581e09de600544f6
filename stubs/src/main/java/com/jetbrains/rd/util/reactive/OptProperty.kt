// Working replacement for the rd framework: a property with an initial value.
package com.jetbrains.rd.util.reactive

open class OptProperty<T : Any>(initial: T) : Property<T>(initial)
