// Working replacement for the rd framework: a call to the other side, answered by the handler that side sets.
package com.jetbrains.rd.framework.impl

class RdCall<TReq, TRes> {
  @Volatile private var handler: (suspend (TReq) -> TRes)? = null

  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  suspend fun startSuspending(request: TReq): TRes {
    val answer = checkNotNull(handler) { "nothing answers this call" }
    return answer(request)
  }
}
