package com.jetbrains.rdserver.session

/** Asks the host user to confirm incoming connections; a [SessionHandler] holds one. */
abstract class ConfirmationManager {
  /** Accepts the connection [connection] within [lifetime], answering on [scheduler]. */
  abstract fun connect(lifetime: com.jetbrains.rd.util.lifetime.Lifetime,
                       connection: com.intellij.platform.split.connection.n.n.g.a,
                       scheduler: com.jetbrains.rd.util.reactive.IScheduler,
                       verbose: Boolean)
}
