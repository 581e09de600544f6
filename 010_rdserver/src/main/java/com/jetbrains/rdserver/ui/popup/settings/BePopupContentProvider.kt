package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** Gives a backend popup its content: the Swing component it starts with and the control model the client shows. */
abstract class BePopupContentProvider {
  abstract val initialContent: JComponent
  var finalRunnable: Runnable? = null

  /** Sets what this kind of content needs in the popup's settings. */
  open fun modifySettings(settings: BePopupSettings) {}

  /** The content converted to a control model for [session]'s client. */
  open fun createContent(session: ClientAppSession, lifetime: Lifetime): BeControl =
    initialContent.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
}

/** Content sent to the client as it is drawn (no conversion); the popup resizes along with it. */
class BeLuxPopupContentProvider(override val initialContent: JComponent) : BePopupContentProvider() {
  override fun createContent(session: ClientAppSession, lifetime: Lifetime): BeControl =
    createDirectTransferComponent(lifetime, session, initialContent)
}

/** The content of a chooser popup: a list, table or tree with the callbacks its builder was given. */
class BeListPopupContentProvider<T> private constructor(override val initialContent: JComponent) : BePopupContentProvider() {
  constructor(table: JTable) : this(table as JComponent)
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  private var itemChosen: Consumer<in T>? = null
  private var itemsChosen: Consumer<in MutableSet<out T>>? = null
  private var itemChosenAction: Runnable? = null
  private var itemSelected: Consumer<in T>? = null
  private var filteringNamer: Function<in T, String>? = null
  private var filterAlwaysVisible = false
  private var autoSelectIfEmpty = true
  private var shouldScrollToPreselectedValue = true
  private var closeOnEnter = true
  private var autoselectOnMove = true

  fun setItemChosenCallBack(callback: Consumer<in T>) { itemChosen = callback }
  fun setItemsChosenCallBack(callback: Consumer<in MutableSet<out T>>) { itemsChosen = callback }
  fun setItemChosenRunnable(runnable: Runnable) { itemChosenAction = runnable }
  fun setItemSelectedCallback(callback: Consumer<in T>?) { itemSelected = callback }
  fun setNamerForFiltering(namer: Function<in T, String>?) { filteringNamer = namer }
  fun setFilterAlwaysVisible(state: Boolean) { filterAlwaysVisible = state }
  fun setAutoSelectIfEmpty(autoSelect: Boolean) { autoSelectIfEmpty = autoSelect }
  fun setShouldScrollToPreselectedValue(shouldScroll: Boolean) { shouldScrollToPreselectedValue = shouldScroll }
  fun setFont(font: Font?) { initialContent.font = font }
  fun setCloseOnEnter(closeOnEnter: Boolean) { this.closeOnEnter = closeOnEnter }
  fun setAutoselectOnMove(autoselect: Boolean) { autoselectOnMove = autoselect }
}
