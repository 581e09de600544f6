/*
 * Keeps one client's tool window contents in a list, tracks the selected content and tells
 * listeners about each add and remove. The component is an empty panel with status text. Adding
 * always selects the new content, and removing the selected content falls back to the last one
 * left.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents of one client's tool window; the last added content is the selected one. */
internal class BackendContentManager(val toolWindow: BackendToolWindow) : ContentManager, Disposable {
  /**
   * Copy-on-write lists give each listener loop a snapshot, so a listener may add listeners while
   * being notified.
   */
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private var selected: Content? = null

  private val panel = object : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText()
    override fun getEmptyText(): StatusText = emptyText
  }

  override fun getComponent(): JComponent = panel

  override fun getSelectedContent(): Content? = selected

  override fun getContentCount(): Int = contents.size

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  fun addContent(content: Content) {
    contents.add(content)
    selected = content
    listeners.forEach { it.contentAdded(content) }
  }

  fun removeContent(content: Content) {
    // Content that is not held is ignored, with no selection change and no event.
    if (!contents.remove(content)) return
    // E.g. with [a, b, c] and c selected, removing c selects b; removing the only content leaves
    // none selected.
    if (selected == content) selected = contents.lastOrNull()
    listeners.forEach { it.contentRemoved(content) }
  }

  /**
   * Clears everything without sending contentRemoved events.
   */
  override fun dispose() {
    listeners.clear()
    contents.clear()
    selected = null
  }
}
