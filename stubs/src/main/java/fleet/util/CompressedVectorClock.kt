// Small replacement for fleet: a vector clock in the form sent over the wire (only the replicas that ticked).
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
data class CompressedVectorClock(val counters: Map<String, Long>)
