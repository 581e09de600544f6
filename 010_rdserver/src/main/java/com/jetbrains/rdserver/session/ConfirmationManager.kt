package com.jetbrains.rdserver.session

/** Asks the host user to confirm incoming connections; a [SessionHandler] holds one. */
abstract class ConfirmationManager {
  /** Accepts the connection [connection] within [lifetime], answering on [scheduler]. */
  abstract fun connect(lifetime: com.jetbrains.rd.util.lifetime.Lifetime,
                       connection: com.intellij.platform.split.connection.n.n.g.a,
                       scheduler: com.jetbrains.rd.util.reactive.IScheduler,
                       verbose: Boolean)

  /** Asks the host user about session [sessionId] once and completes [state] with the answer. */
  abstract fun askForConfirmationIfNeeded(sessionId: String, clientInfo: ClientInfo,
                                          wire: com.intellij.platform.split.connection.handshake.ConnectionWire,
                                          state: java.util.concurrent.CompletableFuture<com.jetbrains.rdserver.approval.ApprovalState>)

  /** Forgets [handler] once its session is done. */
  abstract fun removeHandler(handler: com.jetbrains.rdserver.approval.ConnectionApprovalHandler)
}
