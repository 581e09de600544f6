// Stand-in for the protocol model: the client's text rendering settings and font metrics, sent to the host.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class FontType { UI, Editor, Monospaced }

/** Text antialiasing as the protocol names it. */
enum class TextAntialiasingMode { Off, Greyscale, Subpixel, Default }

data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: TextAntialiasingMode,
  val fractionalMetrics: Boolean,
)

/** Advances of the ASCII characters and of one CJK and one Hangul character. */
class CharacterAdvances(val ascii: FloatArray, val cjk: Float, val hangul: Float)

class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

class RemoteTextRenderingProperties(
  val uiAntiAliasing: TextAntialiasingMode,
  val uiFractionalMetrics: Boolean,
  val editorAntiAliasing: TextAntialiasingMode,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)

/** A client's control session with the host: its text rendering and the metrics sent on demand. */
class RemoteControlSession {
  val textRenderingProperties = Property<RemoteTextRenderingProperties?>(null)
  val additionalFontMetrics = Signal<List<FontMetrics>>()
}
