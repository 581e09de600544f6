package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopupFactory
import javax.swing.JList

/** The popups of one remote client: its choosers are backend popups shown on that client (a per-client service). */
class BackendPopupFactory(private val session: ClientAppSession) : JBPopupFactory() {
  override fun <T> createPopupChooserBuilder(list: JList<T>): IPopupChooserBuilder<T> = BackendBePopupChooserBuilder(session, list)
}
