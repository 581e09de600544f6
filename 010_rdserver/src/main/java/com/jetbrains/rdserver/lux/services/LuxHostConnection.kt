package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter
import java.awt.image.BufferedImage

/** The Lux connection to one client: host windows bound to it send their painted frames through it while [lifetime] lives. */
class LuxHostConnection(val lifetime: Lifetime, val session: ClientAppSession) {
  /** A painted frame of the panel with [luxId]. */
  class Frame(val luxId: Int, val image: BufferedImage)

  val frames: Signal<Frame> = Signal()

  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(this, adapter)
}
