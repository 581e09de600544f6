// Small replacement for fleet: the coroutine-context service that changes the database (nothing changes it here).
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import fleet.util.VectorClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class Transactor : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>

  val dbState: StateFlow<DB> = MutableStateFlow(DB(VectorClock(emptyMap())))
}

class TimedOutWaitingForClockException(clock: CompressedVectorClock) : RuntimeException("timed out waiting for clock $clock")

/** The database bound to this thread. */
fun db(): DB = DbContext.threadBound.impl

/** Waits until the transactor of this coroutine has seen [this] clock; nothing to wait for without a transactor. */
suspend fun CompressedVectorClock.await(timeout: Duration = 30.seconds) {
  val transactor = coroutineContext[Transactor] ?: return
  withTimeoutOrNull(timeout) { transactor.dbState.first { it.clock?.reaches(this@await) == true } }
    ?: throw TimedOutWaitingForClockException(this)
}
