package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.image.BufferedImage

/**
 * Paints a bound host window into a back buffer of the window's size; each graphics handed out is one draw operation.
 * A flush sends the buffer to the client as a frame when something was drawn since the last one.
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val adapter: LuxComponentAdapter) {
  private var buffer: BufferedImage? = null
  private var operations = 0
  private var color: Color? = null
  private var background: Color? = null
  private var font: Font? = null

  @Synchronized
  fun getBackBuffer(): Image? = buffer

  @Synchronized
  fun createGraphics(): Graphics2D {
    val width = maxOf(1, adapter.window.width)
    val height = maxOf(1, adapter.window.height)
    val image = buffer?.takeIf { it.width == width && it.height == height }
                ?: BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also { buffer = it }
    operations++
    return image.createGraphics().apply {
      this@LuxGraphicsAdapter.color?.let { color = it }
      this@LuxGraphicsAdapter.background?.let { background = it }
      this@LuxGraphicsAdapter.font?.let { font = it }
    }
  }

  /** Measuring draws nothing, so it is no draw operation. */
  fun getFontMetrics(font: Font): FontMetrics {
    val g = BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()
    return g.getFontMetrics(font).also { g.dispose() }
  }

  fun setColor(c: Color) { color = c }

  fun setBackground(c: Color) { background = c }

  fun setFont(f: Font) { font = f }

  /** The back buffer follows the window's size only, so a new screen configuration changes nothing in it. */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration) {}

  @Synchronized
  fun drawOperationsCollected(): Int = operations

  @Synchronized
  fun clear() { operations = 0 }

  fun flush() {
    val image = synchronized(this) {
      if (operations == 0) return
      operations = 0
      buffer ?: return
    }
    if (connection.lifetime.isAlive) connection.frames.fire(LuxHostConnection.Frame(adapter.luxId, image))
    com.jetbrains.rdserver.lux.services.LuxHostService.getInstance().notifyFlush(adapter.luxId)
  }

  @Synchronized
  fun dispose() {
    buffer = null
    operations = 0
  }
}
