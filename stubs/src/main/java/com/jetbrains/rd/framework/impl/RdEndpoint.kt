// Working replacement for the rd framework: the answering side of a call; each request gets its own lifetime.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await

class RdEndpoint<TReq, TRes> {
  @Volatile private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  fun set(scheduler: Any?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)

  /** Sets the handler; requests are answered on the caller's thread here, whatever the schedulers. */
  fun set(cancellationScheduler: Any?, handlerScheduler: Any?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)

  fun start(lifetime: LifetimeDefinition, request: TReq): RdTask<TRes> =
    checkNotNull(handler) { "nothing answers this call" }(lifetime, request)

  /** Asks the handler from the calling side and waits for its answer; the request lives as long as [lifetime]. */
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes {
    val requestLifetime = lifetime.createNested()
    try {
      return start(requestLifetime, request).result.await()
    }
    finally {
      requestLifetime.terminate()
    }
  }
}
