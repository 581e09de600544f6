// Working replacement for the rd framework: a call to the other side, answered by the handler that side sets.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.runBlocking

class RdCall<TReq, TRes> {
  @Volatile private var handler: (suspend (TReq) -> TRes)? = null

  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  suspend fun startSuspending(request: TReq): TRes {
    val answer = checkNotNull(handler) { "nothing answers this call" }
    return answer(request)
  }

  /** Starts the call on its own thread and hands the outcome to [handler] on [scheduler] while [lifetime] lives. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, handler: (RdTaskResult<TRes>) -> Unit) {
    Thread {
      val result: RdTaskResult<TRes> = try {
        RdTaskResult.Success(runBlocking { startSuspending(request) })
      } catch (e: Throwable) {
        RdTaskResult.Fault(e)
      }
      scheduler.queue { handler(if (lifetime.isAlive) result else RdTaskResult.Cancelled()) }
    }.start()
  }
}
