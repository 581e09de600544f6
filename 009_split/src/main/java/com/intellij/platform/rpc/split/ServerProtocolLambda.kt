/*
 * Exposes a Protocol as a suspending no-argument function that yields it as an IProtocol.
 */
package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

/** Supplies the server side protocol. */
internal class ServerProtocolLambda(private val protocol: Protocol) : suspend () -> IProtocol {
  /**
   * Returns the same stored instance on every call, without suspending.
   */
  override suspend fun invoke(): IProtocol {
    return protocol
  }
}
