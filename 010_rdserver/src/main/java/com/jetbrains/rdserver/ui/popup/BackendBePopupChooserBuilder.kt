/*
 * Builds chooser popups for a table, list or tree on the backend, and most configuring calls
 * record each option twice. A call first stores its value in a BePopupSettings object tied to the
 * client session, or in a BeListPopupContentProvider that wraps the same component. It then hands
 * the value on to the inherited PopupChooserBuilder. These two recorded objects are the state that
 * the setters share with createPopup. createPopup lets the session's BackendFeelLuckyUiHelper run
 * the ordinary build, then always returns a BackendBeAbstractPopup that carries the recorded
 * content provider.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener

import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

class BackendBePopupChooserBuilder<T> : PopupChooserBuilder<T> {

  /**
   * Popup-level options such as title, footer, toolbar components, cancel, focus and sizing
   * behaviour and popup listeners. A fresh instance is built for the given session in every
   * constructor.
   */
  private val settings: BePopupSettings
  /**
   * List-level options for the wrapped component, such as choose and select callbacks, the
   * filtering namer, autoselect and scrolling flags and the font. createPopup hands this same
   * object to the popup it returns.
   */
  private val contentProvider: BeListPopupContentProvider<T>

  /**
   * Every constructor assigns contentProvider before settings, because the settings initializer
   * calls contentProvider.modifySettings so the provider can adjust the new session settings. The
   * three constructors differ only in the component type given to the base class and the provider.
   */
  constructor(session: ClientAppSession, table: JTable) : super(table) {
    contentProvider = BeListPopupContentProvider(table)
    settings = BePopupSettings(session).apply { contentProvider.modifySettings(this) }
  }

  constructor(session: ClientAppSession, list: JList<T>) : super(list) {
    contentProvider = BeListPopupContentProvider(list)
    settings = BePopupSettings(session).apply { contentProvider.modifySettings(this) }
  }

  constructor(session: ClientAppSession, tree: JTree) : super(tree) {
    contentProvider = BeListPopupContentProvider(tree)
    settings = BePopupSettings(session).apply { contentProvider.modifySettings(this) }
  }

  /**
   * This setter returns this builder after recording the title and calling the base setter. The
   * setters below instead return whatever their base call returns.
   */
  override fun setTitle(title: String): PopupChooserBuilder<T> = apply { settings.setTitle(title) }.apply { super.setTitle(title) }

  /**
   * From here on, most setters follow one pattern. apply records the value on settings or
   * contentProvider, then run makes the base call and returns its result. So the recording always
   * happens before the base class sees the value.
   */
  override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> = apply { contentProvider.setItemChosenCallBack(callback) }.run { super.setItemChosenCallback(callback) }
  override fun setItemsChosenCallback(callback: Consumer<in MutableSet<out T>>): IPopupChooserBuilder<T> = apply { contentProvider.setItemsChosenCallBack(callback) }.run { super.setItemsChosenCallback(callback) }
  override fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> = apply { contentProvider.setItemChosenRunnable(runnable) }.run { super.setItemChosenCallback(runnable) }
  override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> = apply { settings.setFooter(cmp) }.run { super.setSouthComponent(cmp) }
  override fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> = apply { settings.setPinCallback(callback) }.run { super.setCouldPin(callback) }
  override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> = apply { settings.setRequestFocus(requestFocus) }.run { super.setRequestFocus(requestFocus) }
  override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> = apply { settings.setResizable(forceResizable) }.run { super.setResizable(forceResizable) }
  override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> = apply { settings.setMovable(forceMovable) }.run { super.setMovable(forceMovable) }
  override fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> = apply { settings.setDimensionServiceKey(key) }.run { super.setDimensionServiceKey(key) }
  override fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> = apply { settings.setUseKeyForXYLocation(use) }.run { super.setUseDimensionServiceForXYLocation(use) }
  override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> = apply { settings.setRightToolbarComponent(commandButton) }.run { super.setCommandButton(commandButton) }
  override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> = apply { settings.setModal(modalContext) }.run { super.setModalContext(modalContext) }
  override fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> = apply { settings.setMinimumSize(dimension) }.run { super.setMinSize(dimension) }
  /**
   * Forwarded only: the keystroke and listener are kept by the base class, and neither settings
   * nor contentProvider records them.
   */
  override fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> = super.registerKeyboardAction(keyStroke, actionListener)
  override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> = apply { settings.setCancelKeyEnabled(enabled) }.run { super.setCancelKeyEnabled(enabled) }
  override fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> = apply { settings.setCancelCallback(callback) }.run { super.setCancelCallback(callback) }
  override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> = apply { settings.setCancelOnClickOutside(cancelOnClickOutside) }.run { super.setCancelOnClickOutside(cancelOnClickOutside) }
  override fun setSettingButton(button: Component?): PopupChooserBuilder<T> = apply { settings.setLeftToolbarComponent(button) }.run { super.setSettingButton(button) }
  /**
   * Each call adds one more entry to settings.popupListeners rather than replacing earlier
   * listeners.
   */
  override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> = apply { settings.popupListeners.add(listener) }.run { super.addListener(listener) }
  /**
   * The untyped namer is wrapped in a new Function that passes each item straight to namer.fun, so
   * it fits the provider's namer parameter. A null namer stays null for the provider, and the base
   * class still gets the original namer object.
   */
  override fun setFilteringEnabled(namer: Function<Any, String>?): PopupChooserBuilder<T> = apply { contentProvider.setNamerForFiltering(namer?.let { Function { t: Any? -> namer.`fun`(t) } }) }.run { super.setFilteringEnabled(namer) }
  override fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> = apply { contentProvider.setNamerForFiltering(namer) }.run { super.setNamerForFiltering(namer) }
  override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> = apply { contentProvider.setFilterAlwaysVisible(state) }.run { super.setFilterAlwaysVisible(state) }
  override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> = apply { contentProvider.setAutoSelectIfEmpty(autoSelect) }.run { super.setAutoSelectIfEmpty(autoSelect) }
  /**
   * The selection mode, like the renderer below, reaches only the base class; this class records
   * neither.
   */
  override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> = super.setSelectionMode(selection)
  /**
   * Only the scroll flag is recorded in contentProvider; the preselected value itself goes to the
   * base builder alone.
   */
  override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> = apply { contentProvider.setShouldScrollToPreselectedValue(shouldScroll) }.run { super.setSelectedValue(preselection, shouldScroll) }
  override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> = apply { contentProvider.setItemSelectedCallback(c) }.run { super.setItemSelectedCallback(c) }
  override fun setFont(f: Font?): IPopupChooserBuilder<T> = apply { contentProvider.setFont(f) }.run { super.setFont(f) }
  override fun setRenderer(renderer: ListCellRenderer<in T?>?): IPopupChooserBuilder<T> = super.setRenderer(renderer)

  /**
   * The base build is passed to allowComponentPopup as a lambda, so the helper decides whether
   * super.createPopup runs. If the result is not a BackendBeAbstractPopup, it is not returned, and
   * a new popup is built from settings and contentProvider instead.
   */
  override fun createPopup(): JBPopup {
    // A backend popup gets the content provider; any other popup is replaced by a backend popup
    return BackendFeelLuckyUiHelper.getInstance(settings.session)
      .allowComponentPopup { super.createPopup() }
      .let { if (it is BackendBeAbstractPopup) it.apply { popupContentProvider = contentProvider } else BackendBeAbstractPopup(settings, contentProvider) }
  }

  override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? {
    return super.getBackgroundUpdater()
  }

  /**
   * The overrides in this group only delegate and record nothing in settings or contentProvider.
   */
  override fun withHintUpdateSupply(): IPopupChooserBuilder<T> = super.withHintUpdateSupply()
  override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> = super.addAdditionalChooseKeystroke(keyStroke)
  override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> = super.setContentSplitter(splitter)
  override fun setAdText(ad: String?): PopupChooserBuilder<T> = super.setAdText(ad)
  override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> = super.setAccessibleName(title)
  override fun getVisibleRowCount(): Int = super.getVisibleRowCount()
  override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> = super.setVisibleRowCount(visibleRowCount)

  /**
   * Closing on Enter is a list-level option, so it goes to contentProvider rather than settings.
   */
  override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> = apply { contentProvider.setCloseOnEnter(closeOnEnter) }.run { super.setCloseOnEnter(closeOnEnter) }
  override fun setFocusOwners(focusOwners: Array<out Component>): PopupChooserBuilder<T> = super.setFocusOwners(focusOwners)
  /**
   * Only this two-argument form records the ad text, and it records the text without the
   * alignment. The one-argument setAdText above passes straight to the base class.
   */
  override fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> = apply { settings.setAdText(ad) }.run { super.setAdText(ad, alignment) }
  override fun getItemsNamer(): Function<in T, String>? = super.getItemsNamer()

  /**
   * Returns a new JBScrollPane on every call instead of the base builder's scroll pane, so two
   * calls give two distinct panes.
   */
  override fun getScrollPane(): JScrollPane = JBScrollPane()
  override fun getChooserComponent(): JComponent = super.getChooserComponent()
  override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> = super.setEastComponent(cmp)
  override fun setAlpha(alpha: Float): PopupChooserBuilder<T> = super.setAlpha(alpha)
  override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> = super.setMayBeParent(mayBeParent)
  override fun getPreferableFocusComponent(): JComponent = super.getPreferableFocusComponent()
  /**
   * Delegates unchanged; the centre component is laid out by the base class only.
   */
  override fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) {
    super.addCenterComponentToContentPane(contentPane, component)
  }
  /**
   * The mouse-move autoselect flag is recorded in contentProvider, while its getter below reads
   * the base class value.
   */
  override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> = apply { contentProvider.setAutoselectOnMove(doAutoSelect) }.run { super.setAutoselectOnMouseMove(doAutoSelect) }
  override fun isAutoselectOnMouseMove(): Boolean = super.isAutoselectOnMouseMove()
  /**
   * The two window-related cancel options are recorded in settings next to the other cancel
   * options from setCancelKeyEnabled and setCancelOnClickOutside.
   */
  override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> = apply { settings.setCancelOnWindowDeactivation(cancelOnWindowDeactivation) }.run { super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation) }
  override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> = apply { settings.setCancelOnOtherWindowOpen(cancelOnWindow) }.run { super.setCancelOnOtherWindowOpen(cancelOnWindow) }
  /**
   * Height packing on filtering only delegates, even though the filtering namer and filter
   * visibility above are recorded in contentProvider.
   */
  override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> = super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering)
  override fun isAutoPackHeightOnFiltering(): Boolean = super.isAutoPackHeightOnFiltering()
}
