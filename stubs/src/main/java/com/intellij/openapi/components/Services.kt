// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.components

inline fun <reified T : Any> ComponentManager.service(): T =
  getService(T::class.java) ?: throw serviceNotFoundError(this, T::class.java)

fun serviceNotFoundError(componentManager: ComponentManager, serviceClass: Class<*>): RuntimeException =
  RuntimeException("Cannot find service ${serviceClass.name} in $componentManager")

/** The application service of type [T]. */
inline fun <reified T : Any> service(): T = com.intellij.openapi.application.ApplicationManager.getApplication().service()
