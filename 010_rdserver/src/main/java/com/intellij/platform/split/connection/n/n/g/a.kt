package com.intellij.platform.split.connection.n.n.g

/** The outcome of a connection attempt ([C.V]). */
open class a
