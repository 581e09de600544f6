package com.jetbrains.thinclient.unattendedHost.controlCenter

/** Host label of the control centre menu: the status key of its presentation and the account settings it shows. */
class UnattendedHostMenuLabelAction {
  companion object {
    /** The presentation's client property holding the host's state ([StatusLabelUpdate]). */
    @JvmField
    val STATUS_KEY: com.intellij.openapi.util.Key<StatusLabelUpdate> = com.intellij.openapi.util.Key.create("UnattendedHostMenuLabelAction.status")

    @JvmStatic
    fun accountSettings(): Any? = null
  }
}
