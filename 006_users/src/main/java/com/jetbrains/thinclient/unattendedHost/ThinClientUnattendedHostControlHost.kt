package com.jetbrains.thinclient.unattendedHost

import com.intellij.cwm.plugin.common.users.GuestKicker
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.util.reactive.Property

/** The client's control over an unattended host, while this client is its controller. */
class ThinClientUnattendedHostControlHost {
  /** The control session with the unattended host, if there is one. */
  val session = Property<ControlSession?>(null)

  class ControlSession(val model: ControlModel)

  /** What the controller may do in the host's shared session: remove guests from it. */
  class ControlModel {
    val session = Property<GuestKicker?>(null)
  }

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = application.service()
  }
}
