package com.jetbrains.thinclient.unattendedHost.controlCenter

/** Host label of the control centre menu: the status key of its presentation and the account settings it shows. */
class UnattendedHostMenuLabelAction {
  companion object {
    @JvmStatic
    fun accountSettings(): Any? = null
  }
}
