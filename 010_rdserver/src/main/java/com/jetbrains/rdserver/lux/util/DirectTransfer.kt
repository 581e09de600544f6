package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.LxDirectTransferControl
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.JComponent

private const val DIRECT_TRANSFER_KEY = "rdserver.lux.directTransfer"
private const val DATA_CONTEXT_PANEL_KEY = "rdserver.lux.dataContextPanel"

/** Whether this component, or one it stands in, is sent to the client as painted rather than converted to controls. */
val Component.isUnderDirectTransfer: Boolean
  get() = generateSequence(this) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER_KEY) == true }

/** A control that shows [component] on [session]'s client as painted, while [lifetime] lives; [dataContextPanel] answers its data requests. */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: JComponent, dataContextPanel: JComponent? = null): BeControl {
  component.putClientProperty(DIRECT_TRANSFER_KEY, true)
  component.putClientProperty(DATA_CONTEXT_PANEL_KEY, dataContextPanel)
  lifetime.onTermination {
    component.putClientProperty(DIRECT_TRANSFER_KEY, null)
    component.putClientProperty(DATA_CONTEXT_PANEL_KEY, null)
  }
  val storage = ConverterStorage.getInstance(session)
  val control = LxDirectTransferControl(System.identityHashCode(component))
  storage.storeComponent(component, control, lifetime)
  return control
}
