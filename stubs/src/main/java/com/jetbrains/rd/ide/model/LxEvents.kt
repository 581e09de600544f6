// Host-side stand-in for the protocol model: the input events a client sends for a Lux panel, in panel coordinates.
package com.jetbrains.rd.ide.model

/** [id] is the java.awt.event.KeyEvent id (pressed, released, typed); [modifiers] are extended modifiers. */
class LxKeyEvent(val id: Int, val keyCode: Int, val keyChar: Char, val modifiers: Int, val time: Long) : LxEvent()

open class LxMouseEventBase(val x: Int, val y: Int, val modifiers: Int, val button: Int, val clickCount: Int, val time: Long) : LxEvent()

enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited }

class LxMouseEvent(val type: LxMouseEventType, x: Int, y: Int, modifiers: Int, button: Int, clickCount: Int, time: Long) :
  LxMouseEventBase(x, y, modifiers, button, clickCount, time)

class LxMouseWheelEvent(val wheelRotation: Int, x: Int, y: Int, modifiers: Int, time: Long) : LxMouseEventBase(x, y, modifiers, 0, 0, time)

/** Committed input-method text; [selectPreviousCharacter] asks to select the character before the caret first. */
class LxInputMethodEvent(val text: String, val selectPreviousCharacter: Boolean) : LxEvent()

/** [id] is the java.awt.event.WindowEvent id; [opposite] the window that lost or gained focus in exchange. */
class LxWindowEvent(val id: Int, val opposite: LxWindowRef?) : LxEvent()

/** A client-side window a window event refers to. */
open class LxWindowRef

class LxIdeFrameRef : LxWindowRef()

class LxNonLuxWindowRef : LxWindowRef()

class LxLuxWindowRef(val id: Int) : LxWindowRef()

class LxPopupWindowRef(val id: Int) : LxWindowRef()
