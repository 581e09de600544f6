// Stand-in for the rd UI DSL: links that open a URL or run an action when clicked.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Desktop
import java.net.URI

fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text).apply { clicked.advise(lifetime) { action() } }

fun link(text: String, lifetime: Lifetime, url: String): BeLink = link(text, lifetime) {
  if (Desktop.isDesktopSupported()) Desktop.getDesktop().browse(URI(url))
}
