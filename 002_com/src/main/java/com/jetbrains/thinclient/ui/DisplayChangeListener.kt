package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import javax.swing.Timer

/** Calls [listener] on the EDT whenever the client's screens (their number, bounds or scale) change, while [lifetime] lives; nothing without screens. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  var last = screens()
  val timer = Timer(1000) {
    val now = screens()
    if (now != last) {
      last = now
      listener()
    }
  }
  if (lifetime.onTerminationIfAlive { timer.stop() }) timer.start()
}

private fun screens(): List<Pair<Rectangle, Double>> =
  GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.let { gc -> gc.bounds to gc.defaultTransform.scaleX } }
