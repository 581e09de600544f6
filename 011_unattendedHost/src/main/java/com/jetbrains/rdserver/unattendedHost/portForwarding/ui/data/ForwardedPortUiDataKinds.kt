package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/**
 * A row whose target port is edited in the port text box and whose counterpart port (or URL) is shown beside it,
 * once the other side has opened it.
 */
abstract class TwoSidedPortUiData(
  lifetime: Lifetime,
  forwardedPort: ForwardedPort?,
  override val targetPortPrefix: String,
  override val counterpartPortPrefix: String,
) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value
  override val name: String get() = nameProperty.value
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val portToForwardOrNull: Int? get() = getValidPortNumberOrNull(remotePortValueProperty.value)
  override val preferedServerSocketPortNumberOrNull: Int? get() = getValidPortNumberOrNull(localPortValueProperty.value)

  override fun onReset(forwardedPort: ForwardedPort) {
    forwardedPort.counterpartPortNumber?.let { counterpartPortValueProperty.set(it.toString()) }
  }

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox

  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
}

/** A host port forwarded to the client. */
class ForwardedDirectPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) :
  TwoSidedPortUiData(lifetime, forwardedPort, "Host port", "client port")

/** A client port forwarded to the host. */
class ForwardedReversePortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) :
  TwoSidedPortUiData(lifetime, forwardedPort, "Client port", "host port")

/** A host port exposed at a URL; it cannot be edited. */
class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) :
  TwoSidedPortUiData(lifetime, forwardedPort, "Host port", "url") {
  override val isReadOnly: Boolean get() = true
}
