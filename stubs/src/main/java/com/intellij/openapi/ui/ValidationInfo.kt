// Stand-in for the host IDE platform: a failed input check, with its message and the component it is about.
package com.intellij.openapi.ui

import javax.swing.JComponent

class ValidationInfo(val message: String, val component: JComponent? = null)
