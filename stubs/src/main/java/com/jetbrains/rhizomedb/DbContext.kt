// Small replacement for rhizomedb: the database snapshot a thread works with, bound for the duration of a block.
package com.jetbrains.rhizomedb

import fleet.util.VectorClock

/** A snapshot of the database; [clock] says which changes it has seen. */
class DB(val clock: VectorClock?)

class DbContext(val impl: DB) {
  companion object {
    private val bound = ThreadLocal<DbContext?>()

    @JvmStatic
    fun isBound(): Boolean = bound.get() != null

    val threadBound: DbContext get() = bound.get() ?: error("no database is bound to this thread")
  }
}
