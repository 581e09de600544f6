/*
 * Declares a class that has only a private constructor and no members.
 */
package com.jetbrains.thinclient.connection

class ConstructorGuard private constructor()
