// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable

interface ClientSession : Disposable, com.intellij.openapi.components.ComponentManager {
  val clientId: ClientId
  val type: ClientKind
  val isLocal: Boolean get() = type == ClientKind.LOCAL
  val isRemote: Boolean get() = !isLocal
  val isGuest: Boolean get() = type == ClientKind.GUEST
  val isController: Boolean get() = false
  val isOwner: Boolean get() = isLocal
  val name: String get() = clientId.value
  override fun <T : Any?> getService(serviceClass: Class<T>): T? = null
}
