package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Tells the host how the client renders text: settings and font metrics for a control session. */
interface ThinClientFontMetricsReporterBase {
  /** Sends the rendering properties now and again whenever screens, look and feel, editor scheme or settings change. */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Called when text drawn with [g] came out another size than the host expected: sends that font's metrics. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
