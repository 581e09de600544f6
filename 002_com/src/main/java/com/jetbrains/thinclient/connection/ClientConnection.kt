package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.model.ConnectionInfo
import com.intellij.platform.split.connection.model.ProductInfo
import com.jetbrains.rd.framework.IProtocol
import java.security.cert.X509Certificate

/** An established connection to a host: what the host told about itself, the protocol and the host's certificate (if it sent one). */
class ClientConnection(
  private val connectionInfo: ConnectionInfo,
  private val productInfo: ProductInfo,
  private val protocol: IProtocol,
  private val certificate: X509Certificate?,
) {
  fun connectionInfo(): ConnectionInfo = connectionInfo

  fun productInfo(): ProductInfo = productInfo

  fun protocol(): IProtocol = protocol

  fun certificate(): X509Certificate? = certificate
}
