package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.session.buffering.frames.ChannelHolder
import com.intellij.platform.split.connection.session.buffering.frames.ControlFrame
import com.intellij.platform.split.connection.session.buffering.frames.FrameFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.nio.channels.ByteChannel
import java.nio.channels.Channels
import kotlin.time.Duration

/** Writes frames to a transport's byte channel and reads the peer's frames from it. */
class TransportSender(private val channel: ByteChannel) {
  /** The transport's incoming bytes. */
  val frameSource: InputStream = Channels.newInputStream(channel)
  private val output = DataOutputStream(BufferedOutputStream(Channels.newOutputStream(channel)))

  @Volatile
  private var frames: FrameFactory = FrameFactory.create(frameSource)

  /** Artificial delay before every frame sent (set from the internal connection widget). */
  @Volatile
  private var delay: Duration = Duration.ZERO

  fun isOpen(): Boolean = channel.isOpen

  fun send(frame: ChannelHolder) {
    if (delay.isPositive()) Thread.sleep(delay.inWholeMilliseconds)
    synchronized(output) {
      frame.writeTo(output)
      output.flush()
    }
  }

  /** Reads the next frame with the attached reader. */
  suspend fun receiveFrame(): ChannelHolder = runInterruptible(Dispatchers.IO) { frames.read() }

  suspend fun receiveControlFrame(): ControlFrame = receiveFrame() as ControlFrame

  /** Hands the reading of further frames to [factory]. */
  fun attach(factory: FrameFactory) {
    frames = factory
  }

  fun close() {
    channel.close()
  }

  fun applyDelay(delay: Duration) {
    this.delay = delay
  }
}
