package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.JBColor
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import java.awt.Color
import javax.swing.JLabel

/** The host's state beside its name: hidden while all is well, else its text in the colour of its kind. */
internal open class StatusLabel : JLabel() {
  init {
    isVisible = false
  }

  fun updateStatus(kind: MetricsStatus, text: String?) {
    this.text = text
    foreground = when (kind) {
      MetricsStatus.NORMAL -> JBColor.foreground()
      MetricsStatus.WARNING -> Color(0xC27D04)
      MetricsStatus.DANGER -> Color(0xDB3B4B)
    }
    isVisible = kind != MetricsStatus.NORMAL && !text.isNullOrEmpty()
  }
}
