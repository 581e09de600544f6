package com.intellij.platform.split.connection.buffering

import kotlinx.coroutines.channels.consumeEach

/**
 * Drains the pages of a [ChannelSource], waiting on each entry's timestamp before
 * handing its page to the [PageConsumer]. The channel is cancelled once consumed.
 */
private class PageCollector(private val source: ChannelSource, private val consumer: PageConsumer) {

    suspend fun collect() {
        source.openPages().consumeEach { entry ->
            source.delayFor(timestamp = entry.timestamp)
            consumer.accept(page = entry.page)
        }
    }
}
