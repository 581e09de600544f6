package com.intellij.cwm.plugin.common.connection

/** Why the host ends a guest's connection: the exit code the guest gets and the message it is shown. */
data class GuestTerminationReasonsData(val exitCode: Int, val message: String?)
