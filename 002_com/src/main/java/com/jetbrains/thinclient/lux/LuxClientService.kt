package com.jetbrains.thinclient.lux

import com.intellij.openapi.application.ApplicationManager

/** Client-side Lux service of the application: the wire statistics, when they are gathered. */
class LuxClientService {
  @Volatile
  var wireStats: LuxWireStats? = null

  companion object {
    fun getInstance(): LuxClientService = ApplicationManager.getApplication().getService(LuxClientService::class.java)
  }
}
