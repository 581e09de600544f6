package com.intellij.platform.split.connection.core

import com.intellij.platform.split.connection.core.transport.info.TransportInfo
import kotlinx.coroutines.flow.StateFlow

/** One connection between the host and a client, over the transport it was made on. */
interface SplitConnection {
  fun transport(): TransportInfo?
  fun state(): StateFlow<SplitConnectionState>
}

interface SplitConnectionState

/** A state after which the connection does not come back. */
interface TerminalConnectionState : SplitConnectionState
