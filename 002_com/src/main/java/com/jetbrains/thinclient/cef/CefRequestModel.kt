/*
 * Converts a CEF network request into the RdCefRequest protocol model, copying its URL, method and
 * headers.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

internal val LOG = logger<FrontendCefResourceHandler>()

internal fun CefRequest.toModel(): RdCefRequest {
  val headerMap = HashMap<String, String>()
  // getHeaderMap fills the map passed in.
  getHeaderMap(headerMap)
  return RdCefRequest(url, method, headerMap.map { RdCefHeader(it.key, it.value) })
}
