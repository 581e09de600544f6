/*
 * Implements a popup that works in one of two modes, fixed by whether a reflection handler is
 * passed. With no handler, the popup is described through a protocol model built from
 * BePopupSettings and the content provider, and Swing never lays it out. Each show variant first
 * records a positioning context in the settings, where only the first one is kept. It then calls
 * the internal show(Component?), which builds the model, publishes it in the session's active
 * popups when the session is not local, fires load and resize, and marks the content as showing.
 * With a handler, most overrides call AbstractPopup first and still copy values into settings.
 * Closing goes through the model result and removal from the active popup map.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * reflectionHandler is a constructor val, so the mode chosen here lasts for the popup's whole
 * lifetime.
 */
open class BackendBeAbstractPopup(val settings: BePopupSettings, popupContentProvider: BePopupContentProvider, private val reflectionHandler: BackendBePopupReflectionHandler? = null) : AbstractPopup() {

  /**
   * Mutable, but init only calls modifySettings on the provider passed to the constructor. A
   * provider assigned later is never asked to modify settings.
   */
  var popupContentProvider = popupContentProvider

  private val isOriginalWithReflection
    get() = reflectionHandler != null

  /**
   * Set by show and cleared by dispose.
   */
  private var isShown = false
  /**
   * Only one of three conditions checked by isVisible(); the model must also exist and be bound.
   */
  private var isVisible = false
  /**
   * Guards dispose against running twice, and answers isDisposed() in model mode.
   */
  private var isDisposed = false

  /**
   * Null before the first show and again once the client removes this popup from activePopups.
   * Several methods use ?. so they do nothing in those states.
   */
  private var popupModel: BeAbstractPopup? = null
  /**
   * Taken from a shared AtomicInteger, so each instance in the process gets a distinct id,
   * starting at 1. It keys activePopups and is the fallback id for window lookup.
   */
  private val popupId = idCounter.incrementAndGet()

  init {
    this.popupContentProvider.modifySettings(settings)
  }

  companion object {
    private val idCounter = AtomicInteger()

    private const val CONTENT_PROPERTY_KEY = ""
    private const val ROOT_PANE_PROPERTY_KEY = ""
    private const val SHOW_TRACE_PREFIX = ""
    private const val SHOW_TRACE_SEPARATOR = ""
    private const val REMOVE_TRACE_PREFIX = ""
    private const val REMOVE_TRACE_SEPARATOR = ""
    private const val TERMINATE_TRACE_PREFIX = ""

    /**
     * Returns null when nothing is stored under the id or the stored component is not a Window.
     */
    fun getPopupWindow(popupId : Int, session : ClientAppSession) : Window? = ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId) as? Window
  }

  /**
   * Example: Dimension(300, 200) becomes BeControlSizeCustom(300, 200).
   */
  private fun toBeControlSize(size: Dimension) = BeControlSizeCustom(size.width, size.height) as BeControlSize

  /**
   * In model mode the AbstractPopup checks are skipped entirely.
   */
  override fun canShow(): Boolean {
    if (isOriginalWithReflection) {
      return super.canShow()
    }

    return true
  }

  override fun getContent(): JComponent {
    return if (isOriginalWithReflection) super.getContent() else popupContentProvider.initialContent
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if (isOriginalWithReflection) {
      super.showCenteredInCurrentWindow(project)
      return
    }

    val context = BePopupPositionActiveWindowContext(project.rdProjectId)
    trySetContext(context)

    val currentWindow: Component? = AbstractPopup.getCurrentWindow(project)
    show(currentWindow)
  }

  /**
   * The first context wins. If showInBestPositionFor(editor) stores an editor context, a later
   * show(point) on the same settings keeps the editor context.
   */
  private fun trySetContext(popupContext: BePopupPositionContext) {
    if (settings.context != null) return

    settings.context = popupContext
  }

  /**
   * The size is always stored in settings. A resize event reaches the model only for the Lux
   * content provider, and only after show has created the model.
   */
  override fun setSize(size: Dimension) {
    if (isOriginalWithReflection) {
      super.setSize(size)
    }
    settings.size = size
    if (popupContentProvider is BeLuxPopupContentProvider) {
      popupModel?.resize?.fire(settings.size?.let { toBeControlSize(it) } ?: BeControlSizes.defaultSize)
    }
  }

  /**
   * Fallback chain: the stored size, then AbstractPopup's size, then the initial content's
   * preferred size.
   */
  override fun getSize(): Dimension {
    return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
  }

  /**
   * CANCEL is set on the model before the Swing cancel runs. The dispatcher call is skipped when
   * no Application exists.
   */
  override fun cancel(e: InputEvent?) {
    popupModel?.result?.set(DialogResult.CANCEL)
    if (ApplicationManager.getApplication() != null) {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }
    super.cancel(e)
  }

  /**
   * Both flags are ignored for the model, which always receives the default size.
   */
  override fun pack(width: Boolean, height: Boolean) {
    if (isOriginalWithReflection) {
      super.pack(width, height)
    }

    popupModel?.resize?.fire(BeControlSizes.defaultSize)
  }

  override fun setShowHints(show: Boolean) {
  }

  /**
   * CLOSE is set before cancel so that the result listener registered in show disposes the client
   * window. cancel then overwrites the result with CANCEL. isDisposed becomes true only after
   * cancel, so cancel still runs against a live popup. For remote sessions, removing popupId from
   * activePopups triggers the removal handler registered in show.
   */
  override fun dispose() {
    if (isDisposed) return
    popupModel?.result?.set(DialogResult.CLOSE)

    cancel(null)

    isDisposed = true
    UIUtil.markAsShowing(content, false)
    isShown = false
    isVisible = false

    val backendSession = settings.session
    if (backendSession.isRemote) {
      BackendPopupModelHost.getInstance(backendSession).uiModel.activePopups.remove(popupId)
    }
    super.dispose()
  }

  override fun isDisposed(): Boolean {
    return if (isOriginalWithReflection) {
      super.isDisposed()
    } else {
      isDisposed
    }
  }

  /**
   * Returns (0,0) in model mode; placement travels in the settings context instead.
   */
  override fun getBestPositionFor(dataContext: DataContext): Point {
    if (isOriginalWithReflection) {
      return super.getBestPositionFor(dataContext)
    }

    return Point()
  }

  /**
   * Listeners are kept both in AbstractPopup and in settings. The internal show notifies the
   * settings copy with beforeShown.
   */
  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)
    settings.popupListeners.add(listener)
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    settings.popupListeners.remove(listener)
  }

  override fun setAdText(s: String, alignment: Int) {
    if (isOriginalWithReflection) {
      super.setAdText(s, alignment)
      return
    }
    settings.setAdText(s)
  }

  /**
   * A TitlePanel with the settings icons is returned only for non-empty title text. Otherwise the
   * result is a bare CaptionPanel.
   */
  override fun getTitle(): CaptionPanel {
    if (isOriginalWithReflection) {
      return super.getTitle()
    }
    val captionPanel = CaptionPanel()
    val titleText = settings.title?.getText()
    if (!titleText.isNullOrEmpty()) {
      return TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive).also {
        it.setText(titleText)
      }
    }
    return captionPanel
  }

  /**
   * In both modes the title also goes into settings.
   */
  override fun setCaption(title: String) {
    if (isOriginalWithReflection) {
      super.setCaption(title)
    }
    settings.setTitle(title)
  }

  override fun isModalContext(): Boolean {
    if (isOriginalWithReflection) {
      return super.isModalContext()
    }

    return settings.isModal
  }

  /**
   * A component with no id in this session cannot be referenced by the model, so the Swing path is
   * used instead. Otherwise the popup's top-left is anchored at the component's centre.
   */
  override fun showInCenterOf(aComponent: Component) {
    if (isOriginalWithReflection) {
      super.showInCenterOf(aComponent)
      return
    }

    val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
    if (componentId == null) {
      super.showInCenterOf(aComponent)
      return
    }

    val context = BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(componentId.toString()),BeComponentAnchor.CENTER, BeComponentAnchor.TOP_LEFT))

    trySetContext(context)
    show(aComponent)
  }

  /**
   * The popup's top-left is anchored at the component's bottom-left.
   */
  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if (isOriginalWithReflection) {
      super.showUnderneathOf(aComponent)
      return
    }

    val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
    if (componentId == null) {
      super.showUnderneathOf(aComponent, useAlignment)
      return
    }

    val context = BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(componentId.toString()),BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.TOP_LEFT))

    trySetContext(context)

    show(aComponent)
  }

  override fun show(point: RelativePoint) {
    if (isOriginalWithReflection) {
      super.show(point)
      return
    }
    // An explicitly set preferred size takes priority over the current size.
    val size = if (content.isPreferredSizeSet) content.preferredSize else content.size
    // When no point context can be derived, the popup is still shown, keeping whatever context was
    // set earlier.
    val context = BeBackendContextProvider.getPointContext(settings.session, point, size)
    if (context != null) {
      trySetContext(context)
    }
    show(point.component)
  }

  override fun showInBestPositionFor(dataContext: DataContext) {
    if (isOriginalWithReflection) {
      super.showInBestPositionFor(dataContext)
      return
    }

    // If the context component is under direct transfer and is not this popup's own content, the
    // platform computes a location and the point path takes over.
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)
    if (component != null && component != this.content && component.isUnderDirectTransfer) {
      show(JBPopupFactory.getInstance().guessBestPopupLocation(dataContext))
      return
    }
    trySetContext(BePopupPositionDataContextContext())
    show(component)
  }

  override fun showInBestPositionFor(editor: Editor) {
    if(isOriginalWithReflection){
      super.showInBestPositionFor(editor)
      return
    }

    val id = BackendEditorHost.textControlIdForSession(editor, settings.session)
    // An editor without a text control id for this session leaves the popup unshown, with no
    // fallback.
    if (id == null) {
      return
    }

    val anchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)

    if (anchor != null) {
      // The anchor is stored as a visual position and is converted to a logical line and column
      // for the model.
      val position = editor.visualToLogicalPosition(anchor)
      trySetContext(BePopupPositionEditorAnchorContext(BeEditorAnchor(position.line, position.column, position.leansForward), id))
    } else {
      trySetContext(BePopupPositionEditorContext(id))
    }

    show(editor.contentComponent)
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if (isOriginalWithReflection) {
      super.showInScreenCoordinates(owner, point)
      return
    }
    // Screen coordinates are passed as-is, without being checked against a component.
    trySetContext(BePopupPositionScreenPointContext(point.x, point.y))

    show(owner)
  }

  override fun showInFocusCenter() {
    if (isOriginalWithReflection) {
      super.showInFocusCenter()
      return
    }

    trySetContext(BePopupPositionFocusContext())

    // The owner is whichever component currently has focus in the project, and may be null.
    show(WindowManager.getInstance().getFocusedComponent(project))
  }

  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if (isOriginalWithReflection) {
      super.showImpl(showOptions)
      return
    }
    val impl = showOptions.build()
    val ownerId = ConverterStorage.getComponentId(impl.owner, settings.session)
    val ownerAnchor = impl.ownerAnchor

    // Without an owner id or an owner anchor, the builder's screen coordinates are used. Otherwise
    // the owner and popup anchors are converted to component anchors.
    if (ownerId == null || ownerAnchor == null) {
      trySetContext(BePopupPositionScreenPointContext(impl.screenX, impl.screenY))
    } else {
      trySetContext(BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(ownerId.toString()), ownerAnchor.toBeComponentAnchor(), impl.popupAnchor.toBeComponentAnchor())))
    }
    show(impl.owner)
  }

  override fun show(owner: Component) {
    show(owner as Component?)
  }

  /**
   * Order matters. Listeners run first, then the model is built from settings that already hold
   * the owner and context. Registration in activePopups happens before loaded and resize fire.
   */
  internal fun show(owner: Component?) {
    for (popupListener in settings.popupListeners) {
      popupListener?.beforeShown(LightweightWindowEvent(this))
    }

    // This nested lifetime is terminated only by the removal handler below; it bounds every
    // subscription made here.
    val popupLifetimeDef = Lifetime.Eternal.createNested()
    settings.owner = owner

    popupModel = settings.getBeModel(popupLifetimeDef, this, popupContentProvider)
    content.putClientProperty(CONTENT_PROPERTY_KEY, true)

    val currentModality = ModalityState.current()
    val session = settings.session
    if (!session.isLocal) {
      val model = BackendPopupModelHost.getInstance(session).uiModel
      // The window is stored and the CLOSE listener attached only for focusable popups on a
      // controller session.
      val shouldBeShown = settings.focusable && (session.isController)
      if (shouldBeShown) {
        ConverterStorage.getInstance(session).storeComponent(BackendPopupWindow(ComponentUtil.getWindow(owner)), popupModel!!, popupLifetimeDef)
        popupModel!!.result.advise(popupLifetimeDef) {
          if (it == DialogResult.CLOSE) {
            // The model's dataId is preferred when it has one; otherwise popupId is used for the
            // window lookup.
            val actualId = popupModel!!.dataId.valueOrNull ?: popupId
            getPopupWindow(actualId, session)?.dispose()
          }
        }
      }
      val logger = Logger.getInstance(BackendBeAbstractPopup::class.java)

      logger.trace("$SHOW_TRACE_PREFIX$popupId$SHOW_TRACE_SEPARATOR${session.clientId.toString()}")
      PermittedModalityProtocolEntities.getInstance().setModalityForPumping(popupLifetimeDef, popupModel!!, currentModality)
      // Publishing the model under popupId exposes it to the client. Removing that key, whether by
      // the client or by dispose, runs the handler below.
      model.activePopups[popupId] = popupModel!!
      model.activePopups.adviseRemoveItem(popupLifetimeDef, popupId, currentModality) {
        val logger = Logger.getInstance(BackendBeAbstractPopup::class.java)
        logger.trace("$REMOVE_TRACE_PREFIX$popupId$REMOVE_TRACE_SEPARATOR${session.clientId.toString()}")

        // The handler copies the OK flag and clears popupModel, so isVisible turns false. Inside
        // the UI interaction marker it then ends the lifetime, cancels, and runs the final
        // runnable.
        setOk(settings.ok)
        popupModel = null

        BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
          val logger = Logger.getInstance(BackendBeAbstractPopup::class.java)
          logger.trace("$TERMINATE_TRACE_PREFIX${session.clientId.toString()}")

          popupLifetimeDef.terminate()
          cancel()
          popupContentProvider.finalRunnable?.run()
        }
      }
    }
    // beforeShow runs only for controller sessions, local or remote.
    if (session.isController) {
      beforeShow()
    }

    if (isOriginalWithReflection) {
      // Only reflection-mode popups report the freshly built model to the handler.
      reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
    }

    popupModel!!.loaded.fire()
    popupModel!!.resize.fire(BeControlSizes.defaultSize)

    UIUtil.markAsShowing(content, true)
    // The owner becomes the content's foster parent, though the content has no real Swing parent
    // in model mode.
    UIUtil.setFosterParent(content, owner)
    val window = SwingUtilities.getWindowAncestor(this.component)
    val windowAncestor = window as? JWindow
    // Tags the enclosing JWindow's root pane with this popup, if such a window exists.
    windowAncestor?.rootPane?.putClientProperty(ROOT_PANE_PROPERTY_KEY, this)

    this.isShown = true
    this.isVisible = true
  }

  override fun isVisible(): Boolean {
    if (isOriginalWithReflection) {
      return super.isVisible()
    }

    // True only when a model exists, show has run, and the model is bound.
    return popupModel != null && isVisible && popupModel!!.isBound
  }

  override fun moveToFitScreen() {
    if (isOriginalWithReflection) {
      super.moveToFitScreen()
    }
  }

  override fun isFocused(): Boolean {
    if (isOriginalWithReflection) {
      return super.isFocused()
    }

    return false
  }

  override fun isPersistent(): Boolean {
    if (isOriginalWithReflection) {
      return super.isPersistent()
    }

    // Example: cancelOnClickOutside false and cancelOnOtherWindowOpen false give true. If either
    // flag is true the result is false.
    return if (!settings.cancelOnClickOutside) !settings.cancelOnOtherWindowOpen else false
  }

  /**
   * Like the other setters below, settings are updated in both modes.
   */
  override fun setRequestFocus(requestFocus: Boolean) {
    if (isOriginalWithReflection) {
      super.setRequestFocus(requestFocus)
    }

    settings.setRequestFocus(requestFocus)
  }

  override fun isNativePopup(): Boolean {
    if (isOriginalWithReflection) {
      return super.isNativePopup()
    }

    return false
  }

  override fun setMinimumSize(size: Dimension?) {
    if (isOriginalWithReflection) {
      super.setMinimumSize(size)
    }

    settings.setMinimumSize(size)
  }

  override fun setSpeedSearchEmptyText(text: String?) {
    if (isOriginalWithReflection) {
      super.setSpeedSearchEmptyText(text)
    }

    settings.setSpeedSearchEmptyText(text)
  }

  /**
   * In model mode the runnable lives on the content provider and runs from the removal handler set
   * up in show.
   */
  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if (isOriginalWithReflection) {
      super.setFinalRunnable(finalRunnable)
      return
    }

    popupContentProvider.apply {
      this.finalRunnable = finalRunnable
    }
  }

  override fun setSpeedSearchAlwaysShown() {
    if (isOriginalWithReflection) {
      super.setSpeedSearchAlwaysShown()
    }

    settings.setSpeedSearchAlwaysShown(true)
  }
}
