// Stand-in for the rd UI protocol model: the size a control asks for, the result a dialog or popup closed with, and a UI element's id.
package com.jetbrains.ide.model.uiautomation

open class BeControlSize

class BeControlSizeDefault : BeControlSize()

class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

enum class DialogResult { OK, CANCEL, CLOSE }

data class UIElementId(val id: String)
