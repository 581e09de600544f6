package com.intellij.platform.split.connection.buffering

import kotlinx.coroutines.channels.consumeEach

/**
 * Service function to properly consume everything from the [ChannelSource]
 */
internal suspend fun ChannelSource.consumeChannel() {
  openChannel().consumeEach {
    // waits through the source's own delay before handing the value over
    delay(it.entry.delayMillis)
    it.handler.invoke(it.entry.value)
  }
}
