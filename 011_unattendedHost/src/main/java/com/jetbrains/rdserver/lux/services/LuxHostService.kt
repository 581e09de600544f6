package com.jetbrains.rdserver.lux.services

/** The host's service for windows mirrored to clients. */
class LuxHostService {
  /** The welcome frame is to wait while a client may connect; this host shows no welcome frame, so nothing waits. */
  fun postponeWelcomeFrameShowing() {}

  private val adapters = java.util.concurrent.ConcurrentHashMap<Int, com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter>()
  private val nextId = java.util.concurrent.atomic.AtomicInteger()

  /** The client connection windows are bound to when shown; none while no client paints host windows. */
  @Volatile
  var connection: LuxHostConnection? = null

  /** Gives [adapter] an id to find it by while [lifetime] lives. */
  fun register(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, adapter: com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter): Int {
    val id = nextId.incrementAndGet()
    adapters[id] = adapter
    alarms[id] = com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm(adapter)
    lifetime.onTermination { adapters.remove(id); alarms.remove(id) }
    return id
  }

  /** Watchdogs of the registered windows: each warns when drawn operations stay unflushed. */
  private val alarms = java.util.concurrent.ConcurrentHashMap<Int, com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm>()

  fun notifyFlush(id: Int) {
    alarms[id]?.notifyFlush()
  }

  fun getAdapter(id: Int): com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter? = adapters[id]

  /** Binds [adapter] to the client connection, if there is a live one. */
  fun bindIfPossible(adapter: com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter) {
    val connection = connection?.takeIf { it.lifetime.isAlive } ?: return
    if (!adapter.isBound()) adapter.bindTo(connection)
  }

  companion object {
    private val instance = LuxHostService()

    fun getInstance(): LuxHostService = instance
  }
}
