/*
 * Bundles a ChannelHolder page with a Long timestamp so both travel together as one value.
 */
package com.intellij.platform.split.connection.buffering

import com.intellij.platform.split.connection.transport.buffering.pages.ChannelHolder

internal class PageEntry(val page: ChannelHolder, val timestamp: Long)
