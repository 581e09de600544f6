package com.intellij.platform.split.connection.n

/** Wire state of a client connection. */
sealed class f

/** Initial state: nothing has happened on the wire yet. */
object G : f()

/** Connected. */
object H : f()

/** Connecting has failed; [V] tells why. */
class a(private val reason: String) : f() {
  fun V(): String = reason
}

/** Disconnected by the other side. */
class A : f()

/** Disconnected locally. */
object o : f()
