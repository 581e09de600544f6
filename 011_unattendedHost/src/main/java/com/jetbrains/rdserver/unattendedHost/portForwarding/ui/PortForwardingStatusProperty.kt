package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** Status and status icon of one row of the ports table. */
class PortForwardingStatusProperty {
  val icon: IProperty<Icon> = Property(PortForwardingStatus.Pending.defaultIcon)
  val status: IProperty<PortForwardingStatus> = Property(PortForwardingStatus.Pending)
}
