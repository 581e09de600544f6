package com.jetbrains.rdserver.ui.popup

import java.awt.Window
import javax.swing.JWindow

/** The window a backend popup stands in on the host, owned by its owner's window; disposing it closes the popup's window. */
class BackendPopupWindow(owner: Window?) : JWindow(owner)
