/*
 * Collects the settings that a backend popup, its builder and its content provider set, and turns
 * them into the popup's protocol model when the popup is shown. Fields and setters can be set in
 * any order up to the getBeModel call, which reads them at that moment, so a value set later does
 * not reach a model already returned. getBeModel builds the model from the converted content, the
 * title text, the position context, the size and the focus flag. BePopupTitleIcon pairs the icons
 * for the active and the inactive title.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import java.awt.Component
import java.awt.Dimension
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon
import javax.swing.JComponent

/** The icons of a popup title, for the active and the inactive popup. */
class BePopupTitleIcon(val regular: Icon?, val inactive: Icon?)

/** What a backend popup is shown with on the client: set by the popup and its builder, turned into the popup model on show. */
class BePopupSettings(val session: ClientAppSession) {
  /**
   * May stay null; it is handed to the model as it is.
   */
  var context: BePopupPositionContext? = null
  var size: Dimension? = null
  var owner: Component? = null
  var focusable: Boolean = true
  var ok: Boolean = false
  /**
   * Copy-on-write, so listeners can be added or removed while another thread iterates the list;
   * entries may be null.
   */
  val popupListeners: MutableList<JBPopupListener?> = CopyOnWriteArrayList()
  /**
   * Both icons start null, and BePopupTitleIcon has no setters, so they cannot change after
   * construction.
   */
  val titleIcon: BePopupTitleIcon = BePopupTitleIcon(null, null)

  /**
   * Only setTitle assigns this, wrapping the string in a label control; getBeModel reads that
   * label's text back. It stays null when setTitle is never called.
   */
  var title: BeLabel? = null
    private set
  /**
   * The defaults are: not modal, cancelled by a click outside but not when another window opens,
   * focus requested, movable but not resizable, cancel key on, and cancelled when the window is
   * deactivated.
   */
  private var modal = false
  private var cancelOnClickOutsideValue = true
  private var cancelOnOtherWindowOpenValue = false
  private var adText: String? = null
  private var requestFocus = true
  private var minimumSize: Dimension? = null
  private var speedSearchEmptyText: String? = null
  private var speedSearchAlwaysShown = false
  private var footer: JComponent? = null
  private var pinCallback: Processor<in JBPopup>? = null
  private var resizable = false
  private var movable = true
  private var dimensionServiceKey: String? = null
  private var useKeyForXYLocation = false
  private var rightToolbarComponent: ActiveComponent? = null
  private var leftToolbarComponent: Component? = null
  private var cancelKeyEnabled = true
  private var cancelCallback: Computable<Boolean>? = null
  private var cancelOnWindowDeactivation = true

  /**
   * Read-only views of three of the private flags; only the matching setters below change them.
   */
  val isModal: Boolean get() = modal
  val cancelOnClickOutside: Boolean get() = cancelOnClickOutsideValue
  val cancelOnOtherWindowOpen: Boolean get() = cancelOnOtherWindowOpenValue

  fun setTitle(title: String) { this.title = label(title) }
  fun setAdText(text: String?) { adText = text }
  fun setRequestFocus(requestFocus: Boolean) { this.requestFocus = requestFocus }
  fun setMinimumSize(size: Dimension?) { minimumSize = size }
  fun setSpeedSearchEmptyText(text: String?) { speedSearchEmptyText = text }
  fun setSpeedSearchAlwaysShown(shown: Boolean) { speedSearchAlwaysShown = shown }
  fun setFooter(component: JComponent) { footer = component }
  fun setPinCallback(callback: Processor<in JBPopup>?) { pinCallback = callback }
  fun setResizable(resizable: Boolean) { this.resizable = resizable }
  fun setMovable(movable: Boolean) { this.movable = movable }
  fun setDimensionServiceKey(key: String?) { dimensionServiceKey = key }
  fun setUseKeyForXYLocation(use: Boolean) { useKeyForXYLocation = use }
  fun setRightToolbarComponent(component: ActiveComponent) { rightToolbarComponent = component }
  fun setLeftToolbarComponent(component: Component?) { leftToolbarComponent = component }
  fun setModal(modal: Boolean) { this.modal = modal }
  fun setCancelKeyEnabled(enabled: Boolean) { cancelKeyEnabled = enabled }
  fun setCancelCallback(callback: Computable<Boolean>?) { cancelCallback = callback }
  fun setCancelOnClickOutside(cancel: Boolean) { cancelOnClickOutsideValue = cancel }
  fun setCancelOnWindowDeactivation(cancel: Boolean) { cancelOnWindowDeactivation = cancel }
  fun setCancelOnOtherWindowOpen(cancel: Boolean) { cancelOnOtherWindowOpenValue = cancel }

  /** The model of [popup] as it is to be shown now: its content from [contentProvider], title, place and size. */
  fun getBeModel(lifetime: Lifetime, popup: BackendBeAbstractPopup, contentProvider: BePopupContentProvider): BeAbstractPopup {
    // The content is converted for this session under the given lifetime on each call, so calling
    // getBeModel twice converts the content twice.
    val content = contentProvider.createContent(session, lifetime)
    // Without a set size the model gets BeControlSizes.defaultSize. For example, a size of 400x300
    // becomes BeControlSizeCustom(400, 300).
    val modelSize = size?.let { BeControlSizeCustom(it.width, it.height) } ?: BeControlSizes.defaultSize
    // The title text is null when no title was set. focusable is copied into the model's property
    // after construction, not passed to the constructor.
    return BeAbstractPopup(content, title?.text?.value, context, modelSize).also { it.focusable.set(focusable) }
  }
}
