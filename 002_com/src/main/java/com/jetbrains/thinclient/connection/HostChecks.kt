package com.jetbrains.thinclient.connection

import com.intellij.openapi.extensions.PluginId
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol

/** Whether the host lets the session go on. */
internal fun DisconnectCheck(protocol: IProtocol): Boolean = protocol.codeWithMeUnattendedHostControlModel.sessionAllowed.value

/** Whether [pluginId] is enabled on the host. */
internal fun PluginEnabledCheck(protocol: IProtocol, pluginId: PluginId): Boolean =
  pluginId.idString in protocol.codeWithMeUnattendedHostControlModel.enabledPlugins.value
