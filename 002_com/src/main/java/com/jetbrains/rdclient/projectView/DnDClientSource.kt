/*
 * Renders the drag image for drags that start on a project view pane: the subclass supplies a
 * name, which is laid out in a JLabel and painted onto a transparent ARGB image.
 */
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.openapi.util.Pair
import java.awt.Image
import java.awt.Point
import java.awt.image.BufferedImage
import javax.swing.JLabel

/** A drag source on a project view pane of the client; the drag shows the name of what is dragged. */
abstract class DnDClientSource(private val viewPane: AbstractProjectViewPane) : DnDSource {
  protected abstract fun getName(bean: DnDDragStartBean): String?

  override fun createDraggedImage(action: DnDAction?, dragOrigin: Point, bean: DnDDragStartBean): Pair<Image, Point>? {
    // A null name means no drag image is offered at all.
    val label = JLabel(getName(bean) ?: return null)
    viewPane.tree?.let { label.font = it.font }
    label.size = label.preferredSize
    // BufferedImage rejects a zero width or height, which an empty name can give, so no image is
    // returned then.
    if (label.width <= 0 || label.height <= 0) return null
    val image = BufferedImage(label.width, label.height, BufferedImage.TYPE_INT_ARGB)
    val graphics = image.createGraphics()
    try {
      label.paint(graphics)
    }
    finally {
      graphics.dispose()
    }
    return Pair.create(image, Point(0, 0))
  }
}
