// Stand-in for the protocol model helpers: AWT text rendering hints to and from the protocol's values.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.TextAntialiasingMode
import java.awt.RenderingHints

fun Any?.textAntiAliasingHintToLx(): TextAntialiasingMode = when (this) {
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF -> TextAntialiasingMode.Off
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP -> TextAntialiasingMode.Greyscale
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR -> TextAntialiasingMode.Subpixel
  else -> TextAntialiasingMode.Default
}

fun TextAntialiasingMode.toAwtHint(): Any = when (this) {
  TextAntialiasingMode.Off -> RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
  TextAntialiasingMode.Greyscale -> RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  TextAntialiasingMode.Subpixel -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
  TextAntialiasingMode.Default -> RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT
}

fun fractionalMetricsEnabled(hint: Any?): Boolean = hint == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
