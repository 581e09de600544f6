// Stand-in for the host IDE platform: a container whose services can be awaited.
package com.intellij.openapi.components

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T = checkNotNull(getService(serviceClass)) { "no service ${serviceClass.name}" }
}
