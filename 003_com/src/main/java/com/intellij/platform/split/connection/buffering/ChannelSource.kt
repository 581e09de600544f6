package com.intellij.platform.split.connection.buffering

import com.intellij.platform.split.connection.transport.buffering.pages.ChannelHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * A source of buffered data that hands each item on at its time: a value after its delay, to its
 * handler; a page at its timestamp, to a [PageConsumer].
 */
internal class ChannelSource(private val clock: () -> Long = System::currentTimeMillis) {
  class Entry(val value: Any?, val delayMillis: Long)
  class Delivery(val entry: Entry, val handler: (Any?) -> Unit)

  private val values = Channel<Delivery>(Channel.UNLIMITED)
  private val pages = Channel<PageEntry>(Channel.UNLIMITED)

  @Suppress("UNCHECKED_CAST")
  fun <T> send(value: T, delayMillis: Long, handler: (T) -> Unit) {
    values.trySend(Delivery(Entry(value, delayMillis), handler as (Any?) -> Unit))
  }

  fun sendPage(page: ChannelHolder, timestamp: Long) {
    pages.trySend(PageEntry(page, timestamp))
  }

  /** No more values or pages come. */
  fun close() {
    values.close()
    pages.close()
  }

  fun openChannel(): ReceiveChannel<Delivery> = values

  fun openPages(): ReceiveChannel<PageEntry> = pages

  suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)

  /** Waits until [timestamp] on this source's clock. */
  suspend fun delayFor(timestamp: Long) = kotlinx.coroutines.delay(timestamp - clock())
}

/** Takes the pages of a [ChannelSource]. */
internal fun interface PageConsumer {
  fun accept(page: ChannelHolder)
}
