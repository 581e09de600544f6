package com.intellij.platform.split.connection.n.n.n

/** Wire statistics of one protocol entity (by its id). */
class n(val entityId: Long)
