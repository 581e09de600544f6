package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JPanel

/** Frontend panel that shows a host component: it applies the host's draw operations and tells its renderer listeners. */
class LuxFrontendPanel : JPanel() {
  private val rendererListeners = CopyOnWriteArrayList<LuxRendererListener>()
  private val repaintCallbacks = CopyOnWriteArrayList<() -> Unit>()

  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    rendererListeners += listener
    lifetime.onTermination { rendererListeners -= listener }
  }

  /** Asks the host for a full repaint; [afterRepaint] runs once its draw operations are applied. */
  fun forceHostToRepaint(afterRepaint: () -> Unit) {
    repaintCallbacks += afterRepaint
  }

  /** Applies one repaint of the host: each draw operation, then the callbacks waiting for it. */
  fun applyDrawOperations(operations: List<LxDrawOperation>) {
    for (operation in operations) rendererListeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
    val callbacks = repaintCallbacks.toList()
    repaintCallbacks.removeAll(callbacks)
    callbacks.forEach { it() }
    repaint()
  }

  /** The id of the host component this panel shows. */
  var luxId: Int = 0

  /** The adapter binding this panel to its host component's model. */
  var adapter: com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter? = null

  override fun paintComponent(g: java.awt.Graphics) {
    super.paintComponent(g)
    adapter?.paintComponent(g)
  }

  /** Told about each signal the panel gets from the host or sends to it. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, data: Any?)

    fun signalSent(name: String, data: Any?)
  }
}
