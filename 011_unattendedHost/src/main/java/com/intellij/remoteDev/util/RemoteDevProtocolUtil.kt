package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/** Join links for a remote development host: the parameters go into the link's fragment. */
object RemoteDevProtocolUtil {
  /** Base of the web link; the system property remote.dev.http.link.base points it elsewhere. */
  private val httpBase: String get() = System.getProperty("remote.dev.http.link.base", "http://127.0.0.1/remote-dev")

  fun createHttpUrl(params: Map<String, String>): String = "$httpBase#${encode(params)}"

  fun createGatewayUrl(params: Map<String, String>): String = "remote-dev://connect#${encode(params)}"

  private fun encode(params: Map<String, String>): String =
    params.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8) }
}
