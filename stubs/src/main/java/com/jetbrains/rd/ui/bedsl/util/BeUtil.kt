// Stand-in for the rd UI DSL: conversions between host UI values and control-model values.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.ide.model.BePopupRelativePosition

class BeUtil {
  companion object {
    /** The side of the anchor a balloon is shown at. */
    fun toBePosition(position: Balloon.Position?): BePopupRelativePosition? = when (position) {
      Balloon.Position.above -> BePopupRelativePosition.Above
      Balloon.Position.below -> BePopupRelativePosition.Below
      Balloon.Position.atLeft -> BePopupRelativePosition.Left
      Balloon.Position.atRight -> BePopupRelativePosition.Right
      null -> null
    }

    /** A host size in unscaled pixels (the client scales it for its own screen). */
    fun descale(value: Int): Int = Math.round(value * 1000f / JBUI.scale(1000))
  }
}
