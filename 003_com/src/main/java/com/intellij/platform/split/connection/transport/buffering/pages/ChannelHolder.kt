package com.intellij.platform.split.connection.transport.buffering.pages

/** One page of buffered channel data. */
class ChannelHolder(val bytes: ByteArray)
