// Small replacement for fleet: a vector clock, one counter per replica that changed the database.
package fleet.util

data class VectorClock(val counters: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(counters.filterValues { it > 0 })

  /** Whether this clock has seen everything [other] has. */
  fun reaches(other: CompressedVectorClock): Boolean = other.counters.all { (replica, tick) -> (counters[replica] ?: 0) >= tick }
}
