/*
 * The widget's persisted BaseState. Each delay or setting is a nested state holding a number and a
 * unit, and its defaults match ConfigHolder.Settings: 60 s, 500 ms and 3 s.
 */
package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.openapi.components.BaseState
import kotlin.time.DurationUnit

/** What the internal connection widget keeps: the delays and settings it set and which panels are open. */
class ConnectionConfigurationWidgetState : BaseState() {
  /**
   * Both ping delays default to 0 in milliseconds.
   */
  var delayPingDirect: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())
  var delayPingUi: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())
  var connectionIdleTimeout: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty(60, DurationUnit.SECONDS))
  /**
   * 500 with the nested state's default unit, milliseconds.
   */
  var pingsInterval: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty(500))
  var transportLifetimeTerminationDelay: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty(3, DurationUnit.SECONDS))
  /**
   * The ping and state panels start expanded and the config panel starts collapsed.
   */
  var pingPanelExpanded: Boolean by property(true)
  var connectionStatePanelExpanded: Boolean by property(true)
  var connectionConfigPanelExpanded: Boolean by property(false)
}
