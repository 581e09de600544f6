/*
 * Forwards the id, parent, name, component, modified state, apply, reset and disposal all to the
 * wrapped host page. Only the list of children is kept here, and it grows through addChild.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A host page that got local child pages: shows the host page and lists the children under it. */
internal class ThinClientCompositeConfigurableWrapper(
  private val remote: ThinClientRemoteConfigurable,
  child: Configurable,
) : HierarchicalConfigurable, RemoteConfigurableMarker {
  /**
   * Starts with the child the wrapper was created for.
   */
  val children: MutableList<Configurable> = mutableListOf(child)

  override fun getId(): String = remote.id

  override fun getParentId(): String? = remote.parentId

  override fun getDisplayName(): String = remote.displayName

  /**
   * A null child is ignored and duplicates are kept. Returning this lets callers chain their
   * additions.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    if (configurable != null) children += configurable
    return this
  }

  override fun createComponent(): JComponent? = remote.createComponent()

  override fun isModified(): Boolean = remote.isModified

  override fun apply() = remote.apply()

  override fun reset() = remote.reset()

  override fun disposeUIResources() = remote.disposeUIResources()
}
