package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/** Draws the host's draw operations into a buffer of the panel's size and paints the buffer on the panel. */
class LuxRenderer(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, graphics: LxGraphics) {
  val listeners: MutableCollection<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var buffer: BufferedImage? = null

  init {
    graphics.operations.advise(lifetime) { operations -> apply(operations) }
  }

  val bitmapSizeInBytes: Long
    get() = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0L

  /** A new, empty buffer of the panel's current size (none while the panel has no size). */
  fun updateRenderer() {
    val width = panel.width
    val height = panel.height
    buffer = if (width > 0 && height > 0) BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB) else null
    panel.repaint()
  }

  fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }

  /** Texts are drawn one line each, from the top of the buffer. */
  private fun apply(operations: List<LxDrawOperation>) {
    if (!lifetime.isAlive) return
    val image = buffer
    val g = image?.createGraphics()
    try {
      var line = 1
      for (operation in operations) {
        val command = operation.command
        if (g != null && command is LxDrawTextCommand) {
          g.drawString(command.text, 0, g.fontMetrics.height * line++)
        }
        listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
      }
    }
    finally {
      g?.dispose()
    }
    panel.repaint()
  }
}
