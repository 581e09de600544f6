// Host-side stand-in for the protocol model: a panel that shows a backend control.
package com.jetbrains.rd.ui.bindable.views.utils

import javax.swing.JPanel

open class BeControlsAccessibleJPanel : JPanel()
