/*
 * Maps each reason the host gives for declining a connection to the text the guest sees.
 */
package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** What the guest is told when the host declines its connection. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  /**
   * The when has no else branch, so this compiles only while every ConnectionDeclineReason has a
   * branch.
   */
  fun text(): String = when (reason) {
    ConnectionDeclineReason.UserDeclined -> "The host declined your request to join."
    ConnectionDeclineReason.GuestLimitReached -> "The session has as many guests as it allows."
    ConnectionDeclineReason.OtherControllerLaunched -> "Another controller has connected to the host."
    ConnectionDeclineReason.HostExit -> "The host is closing."
  }
}
