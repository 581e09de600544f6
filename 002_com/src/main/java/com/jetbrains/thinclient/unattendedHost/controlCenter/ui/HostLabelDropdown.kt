/*
 * A clickable toolbar widget that shows an icon, a status label and host text, and behaves like an
 * action button. A property-change listener on the Presentation copies its text, description, icon
 * and status client property into the child labels. processMouseEvent tracks hover and press
 * state, and releasing the left button while still hovered runs the AnAction. getPopState turns
 * that state into the value that picks the background colour and decides whether the new-UI
 * rounded background is painted. On the main toolbar, each child label also passes its mouse
 * events to the panel's handler.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

/**
 * Implements ActionButtonComponent so toolbar looks and header colours can ask for its pop state;
 * the action runs only through performAction.
 */
internal class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation,
) : JPanel(),
    ActionButtonComponent {
    private val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    /**
     * The console icon is only a default; init replaces it with the presentation's icon.
     */
    private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val hostLabel = object : JLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }

    // may still be null while JPanel's constructor calls updateUI()
    private val look = ActionButtonLook.SYSTEM_LOOK
    /**
     * Hover and press flags, set only by processMouseEvent and read by getPopState.
     */
    private var myRollover = false
    private var myMouseDown = false
    /**
     * Whether hostLabel is attached; updateShowState uses it to add or remove the label only on a
     * change.
     */
    private var _shouldShow = true

    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()
        if (ExperimentalUI.isNewUI()) {
            // The new UI overrides the empty border with a 3-pixel top inset.
            border = JBUI.Borders.emptyTop(3)
        }
        background = JBColor.PanelBackground
        // Focusable only while a screen reader is active, so SELECTED pop state is normally
        // reached only in that case.
        isFocusable = ScreenReader.isActive()
        // Turns on mouse events so processMouseEvent is called even when no mouse listener is
        // registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)
        if (presentation.text != null) {
            hostLabel.text = presentation.text
        }
        iconLabel.setIcon(presentation.icon)
        (presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?)?.let { (kind, text) ->
            statusLabel.updateStatus(kind, text)
        }
        // Keeps the labels in step with later presentation changes; this listener is never removed
        // here.
        presentation.addPropertyChangeListener { e ->
            when (e.propertyName) {
                Presentation.PROP_TEXT -> {
                    (e.newValue as? @Nls String)?.let {
                        // Assigns the private text property, which writes through to hostLabel.
                        this.text = it
                    }
                }

                Presentation.PROP_DESCRIPTION -> {
                    // Goes through updateToolTipText, so a null or non-string value removes the
                    // tooltip.
                    tooltipText = e.newValue as? @Nls String
                }

                Presentation.PROP_ICON -> {
                    // A null or non-Icon value is ignored, so the previous icon stays shown.
                    if (e.newValue is Icon) {
                        iconLabel.setIcon(e.newValue as Icon?)
                    }
                }
                // The status client property is matched by its key's string form, the same key
                // read once above for the initial status.
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    (e.newValue as? StatusLabelUpdate)?.let { (kind, text) ->
                        statusLabel.updateStatus(kind, text)
                    }
                }
            }
        }


        // Worked out before any mouse event, so with no hover this is the named
        // ActionButton.background colour.
        background = getBackgroundColor()
        // Adding order gives icon, status, host from left to right; hostLabel goes last so
        // updateShowState can re-append it without breaking that order.
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    private var text: String
        get() = hostLabel.text
        set(value) {
            hostLabel.text = value
        }

    private var tooltipText: @Nls String?
        get() = hostLabel.toolTipText
        set(value) {
            updateToolTipText(value)
        }

    @Suppress("SimplifyBooleanWithConstants")
    fun fixHoveringOnMainToolbar(e: MouseEvent) {
        // Off the main toolbar, events that reach a child label are not passed to the panel's
        // hover and press logic.
        if (place != ActionPlaces.MAIN_TOOLBAR) {
            return
        }
        processMouseEvent(e)
    }

    /**
     * Repeated calls with the same value do nothing, so hostLabel is never added twice or removed
     * while detached.
     */
    fun updateShowState(shouldShow: Boolean) {
        if (!shouldShow) {
            if (_shouldShow) {
                remove(hostLabel)
            }
        } else {
            if (!_shouldShow) {
                add(hostLabel)
            }
        }
        _shouldShow = shouldShow
    }

    override fun paintComponent(g: Graphics) {
        if (ExperimentalUI.isNewUI()) {
            paintBackgroundNewUi(g)
            return
        }
        look.paintBackground(g, this)
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        // At rest nothing is painted, and because the panel is not opaque the header shows
        // through.
        if (getPopState() == ActionButtonComponent.NORMAL) {
            return
        }
        val r = Rectangle(size)
        // paint the background like in the button
        val currentSettings = getBackgroundColor()
        // Null comes from getBackgroundColor when hostLabel is hidden during hover or press, and
        // then no highlight is drawn.
        if (currentSettings == null) return
        val g2 = g.create() as Graphics2D
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
            // Uses the main-toolbar button hover arc so the highlight has the same corner shape as
            // toolbar buttons.
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().getFloat()
            g2.color = currentSettings
            g2.fill(RoundRectangle2D.Float(r.getX().toFloat(), r.getY().toFloat(), r.getWidth().toFloat(), r.getHeight().toFloat(), arc, arc))
        } finally {
            g2.dispose()
        }
    }

    /**
     * Only the new UI runs the standard Swing updateUI; the legacy UI defers to the button look
     * instead.
     */
    override fun updateUI() {
        if (ExperimentalUI.isNewUI()) {
            super.updateUI()
            return
        }
        look?.updateUI()
    }

    private fun updateToolTipText(@Nls description: String?) {
        // Without IDE help tooltips this falls back to a plain Swing tooltip.
        if (!UISettings.isIdeHelpTooltipEnabled()) {
            toolTipText = description
            return
        }
        // Any earlier HelpTooltip is removed first so they never stack; a null or empty
        // description leaves none installed.
        HelpTooltip.dispose(this)
        if (!description.isNullOrEmpty()) {
            HelpTooltip()
                .setDescription(description)
                .installOn(this)
        }
    }

    private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
        // isMetaDown is true for the right button, and the check below also rules out the middle
        // button.
        if (e.isMetaDown) {
            return true // ignore a right-click
        }
        // Disable press-action behavior for a non-left mouse button
        return e.button != MouseEvent.BUTTON1
    }

    private fun performAction(e: MouseEvent) {
        val dataContext = DataManager.getInstance().getDataContext(this)
        // The event carries this component's data context and the shared presentation, with
        // TOOLBAR as its UI kind.
        val event = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
        if (!isEnabled) {
            return
        }
        // performWithActionCallbacks wraps the call with the action manager's callbacks;
        // statistics and the toolbar refresh happen only if it reports the action as performed.
        if ((event.actionManager as ActionManagerEx)
                .performWithActionCallbacks(action, event) { actionPerformed(event) }
                .isPerformed
        ) {
            if (event.inputEvent is MouseEvent) {
                ToolbarClicksCollector.record(action, place, e, event.dataContext)
            }
            // Asks the enclosing toolbar, if there is one, to update its actions, since the action
            // may have changed presentation state.
            ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
        }
    }

    private fun actionPerformed(event: AnActionEvent) {
        // Hides a visible help tooltip before the action runs.
        HelpTooltip.hide(this)
        @Suppress("DialogTitleCapitalization")
        action.actionPerformed(event)
    }

    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)

        val consumed = e.isConsumed
        // A child or listener that consumed the event stops all hover and press handling.
        if (consumed) return
        val skipPress = checkSkipPressForEvent(e)

        val id = e.id
        var doRepaint = false
        when (id) {
            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                doRepaint = true
            }

            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                doRepaint = true
            }

            // Presses from a non-left button or on a disabled component change nothing and skip
            // the repaint.
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress) return
                if (!isEnabled) {
                    return
                }
                myMouseDown = true
                doRepaint = true
            }

            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress) return
                if (!isEnabled) {
                    return
                }
                myMouseDown = false
                // Trace: enter sets rollover and gives POPPED, press gives PUSHED, release runs
                // the action; leaving before the release clears rollover, so the action is
                // cancelled.
                if (myRollover) {
                    performAction(e)
                }
                doRepaint = true
            }
        }
        if (doRepaint) {
            repaint()
        }
    }

    override fun getPreferredSize(): Dimension {
        // Width comes from the BoxLayout of the labels; height is fixed at the toolbar's minimum
        // button height.
        return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    override fun getPopState(): Int {
        // Checked by priority: hovered, pressed and enabled gives PUSHED; hovered and enabled
        // gives POPPED; otherwise focus gives SELECTED. A disabled, hovered, unfocused widget is
        // NORMAL.
        return if (myRollover && myMouseDown && isEnabled) {
            ActionButtonComponent.PUSHED
        } else if ((myRollover && isEnabled)) {
            ActionButtonComponent.POPPED
        } else if (isFocusOwner) {
            ActionButtonComponent.SELECTED
        } else {
            ActionButtonComponent.NORMAL
        }
    }

    /**
     * Hover and press use the header background for that pop state, or null when hostLabel is
     * hidden; other states use the theme's ActionButton.background with the foreground colour as
     * fallback.
     */
    private fun getBackgroundColor(): Color? {
        val popState = getPopState()
        if (popState == ActionButtonComponent.PUSHED || popState == ActionButtonComponent.POPPED) {
            if (!_shouldShow) return null
            return getHeaderBackgroundColor(this, getPopState())
        }
        return JBColor.namedColor("ActionButton.background", JBColor.foreground())
    }
}
