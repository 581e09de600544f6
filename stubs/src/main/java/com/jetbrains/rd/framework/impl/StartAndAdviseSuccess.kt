// Working replacement for the rd framework: starts a call and runs a handler when it answers with success.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

/** [onSuccess] runs on the thread that answered; faults and cancellations are dropped. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  val sameThread = object : IScheduler {
    override val isActive: Boolean get() = true
    override fun queue(action: () -> Unit) = action()
  }
  startAndAdviseOn(Lifetime.Eternal, sameThread, request) { if (it is RdTaskResult.Success) onSuccess(it.value) }
}
