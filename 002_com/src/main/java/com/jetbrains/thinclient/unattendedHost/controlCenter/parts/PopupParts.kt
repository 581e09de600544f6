package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

import com.intellij.openapi.ui.popup.JBPopup

/** A popup no longer shown at its anchor is detached from it. */
fun JBPopup.isDetached(): Boolean = !isVisible
