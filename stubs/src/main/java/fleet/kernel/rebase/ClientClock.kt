// Small replacement for fleet: the clock of the client's database (what it has seen of the shared changes).
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB
import fleet.util.VectorClock

val DB.clientClock: VectorClock? get() = clock
