package com.intellij.platform.split.connection.session.buffering.frames

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream

/**
 * A frame of the session protocol. On the wire: one type byte, then the frame's fields
 * (ints big-endian; a data frame's bytes after their length).
 */
abstract class ChannelHolder {
  internal abstract fun writeTo(out: DataOutputStream)
}

/** Application bytes with their frame number and the number of the last frame received from the peer. */
class DataFrame(private val number: Int, private val confirmedNumber: Int, val bytes: ByteArray) : ChannelHolder() {
  fun number(): Int = number
  fun confirmedNumber(): Int = confirmedNumber
  fun size(): Int = bytes.size

  override fun writeTo(out: DataOutputStream) {
    out.writeByte(DATA)
    out.writeInt(number)
    out.writeInt(confirmedNumber)
    out.writeInt(bytes.size)
    out.write(bytes)
  }

  override fun toString(): String = "Data(#$number, confirmed $confirmedNumber, ${bytes.size} bytes)"
}

/** Tells the peer which frame was received last. */
class ConfirmFrame(private val confirmedNumber: Int) : ChannelHolder() {
  fun confirmedNumber(): Int = confirmedNumber

  override fun writeTo(out: DataOutputStream) {
    out.writeByte(CONFIRM)
    out.writeInt(confirmedNumber)
  }

  override fun toString(): String = "Confirm($confirmedNumber)"
}

/** A frame that steers the channel; a sync frame asks the peer which frame it received last. */
open class ControlFrame(private val confirmedNumber: Int) : ChannelHolder() {
  fun confirmedNumber(): Int = confirmedNumber

  override fun writeTo(out: DataOutputStream) {
    out.writeByte(SYNC)
    out.writeInt(confirmedNumber)
  }

  override fun toString(): String = "Sync($confirmedNumber)"
}

/** The answer to a sync frame: the last frame received, so the rest is sent again. */
class NackFrame(confirmedNumber: Int) : ControlFrame(confirmedNumber) {
  override fun writeTo(out: DataOutputStream) {
    out.writeByte(NACK)
    out.writeInt(confirmedNumber())
  }

  override fun toString(): String = "Nack(${confirmedNumber()})"
}

/** The first frame of a new transport: whether its side is ready to carry the session. */
class ReadyFrame(val isReady: Boolean) : ChannelHolder() {
  override fun writeTo(out: DataOutputStream) {
    out.writeByte(READY)
    out.writeBoolean(isReady)
  }

  override fun toString(): String = "Ready($isReady)"
}

private const val DATA = 0
private const val CONFIRM = 1
private const val SYNC = 2
private const val NACK = 3
private const val READY = 4

/** Reads the frames of one transport from its byte source. */
class FrameFactory private constructor(private val input: DataInputStream) {
  fun read(): ChannelHolder = when (val type = input.readUnsignedByte()) {
    DATA -> DataFrame(input.readInt(), input.readInt(), ByteArray(input.readInt()).also { input.readFully(it) })
    CONFIRM -> ConfirmFrame(input.readInt())
    SYNC -> ControlFrame(input.readInt())
    NACK -> NackFrame(input.readInt())
    READY -> ReadyFrame(input.readBoolean())
    else -> throw java.io.IOException("Unknown frame type $type")
  }

  companion object {
    fun create(source: InputStream): FrameFactory = FrameFactory(DataInputStream(source))

    /** Asks the peer for the number of the last frame it received (answered by a [NackFrame]). */
    fun syncFrame(confirmedNumber: Int): ControlFrame = ControlFrame(confirmedNumber)
  }
}
