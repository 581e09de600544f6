// Stand-in for the rd platform: turns a client's Lux input events into AWT events for a host window, and a reflective field setter.
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxMouseWheelEvent
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.AWTEvent
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.awt.event.WindowEvent
import java.text.AttributedString
import javax.swing.SwingUtilities

/** The component of [target] that has focus, else [target]. The caller dispatches the event as [clientId]. */
private fun focusTarget(target: Window): Component =
  KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner?.takeIf { SwingUtilities.isDescendingFrom(it, target) } ?: target

fun fromLx(e: LxKeyEvent, clientId: ClientId, target: Window): AWTEvent =
  KeyEvent(focusTarget(target), e.id, e.time, e.modifiers, if (e.id == KeyEvent.KEY_TYPED) KeyEvent.VK_UNDEFINED else e.keyCode, e.keyChar)

/**
 * A mouse event for the deepest component of [target] under the mouse; a drag goes to the component of the press [refEvent].
 * A wheel event has no type of its own here.
 */
fun fromLx(e: LxMouseEventBase, clientId: ClientId, target: Window, popupTrigger: Boolean, refEvent: MouseEvent?): AWTEvent {
  val id = when (e) {
    is LxMouseWheelEvent -> MouseEvent.MOUSE_WHEEL
    is LxMouseEvent -> when (e.type) {
      LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
      LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
      LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
      LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
      LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
      LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
      LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
    }
    else -> MouseEvent.MOUSE_MOVED
  }
  val component = refEvent?.component?.takeIf { id == MouseEvent.MOUSE_DRAGGED }
                  ?: SwingUtilities.getDeepestComponentAt(target, e.x, e.y) ?: target
  val point = SwingUtilities.convertPoint(target, e.x, e.y, component)
  if (e is LxMouseWheelEvent) {
    return MouseWheelEvent(component, id, e.time, e.modifiers, point.x, point.y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, e.wheelRotation)
  }
  return MouseEvent(component, id, e.time, e.modifiers, point.x, point.y, e.clickCount, popupTrigger, e.button)
}

fun fromLx(e: LxInputMethodEvent, clientId: ClientId, target: Window): AWTEvent =
  InputMethodEvent(focusTarget(target), InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, AttributedString(e.text).iterator, e.text.length, null, null)

/** A window event for [target]; [resolveOpposite] finds the host window of the client's opposite window. */
fun fromLx(e: LxWindowEvent, clientId: ClientId, target: Window, resolveOpposite: (LxWindowRef?) -> Window?): AWTEvent =
  WindowEvent(target, e.id, resolveOpposite(e.opposite))

/** Sets the field [name] (declared in the object's class or a superclass) of [target] to [value]. */
fun setField(target: Any?, name: String, value: Any?) {
  requireNotNull(target)
  var type: Class<*>? = target.javaClass
  while (type != null) {
    val field = type.declaredFields.firstOrNull { it.name == name }
    if (field != null) {
      field.isAccessible = true
      field.set(target, value)
      return
    }
    type = type.superclass
  }
  throw NoSuchFieldException(name)
}
