package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal
import java.util.Collections
import java.util.WeakHashMap

/** Port forwarding calls between host and client: the host asks the client to confirm a reverse port, and to open a URL. */
class PortForwardingModel {
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> = RdCall()
  val openUrlInBrowser: Signal<String> = Signal()
}

private val models: MutableMap<IProtocol, PortForwardingModel> = Collections.synchronizedMap(WeakHashMap())

val IProtocol.portForwardingModel: PortForwardingModel get() = synchronized(models) { models.getOrPut(this) { PortForwardingModel() } }
