/*
 * Declares a class whose sole constructor is private, blocking outside instantiation.
 */
package com.jetbrains.rdserver.session

class NoInstances private constructor()
