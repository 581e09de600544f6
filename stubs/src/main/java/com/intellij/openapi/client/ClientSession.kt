// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable

interface ClientSession : Disposable {
  val clientId: ClientId
  val type: ClientKind
}
