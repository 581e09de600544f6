// Stand-in for the rd platform: a message bus subscription that lasts as long as a lifetime.
package com.jetbrains.rd.platform.util

import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

fun <L : Any> MessageBus.subscribe(lifetime: Lifetime, topic: Topic<L>, listener: L) {
  if (!lifetime.isAlive) return
  connect().subscribe(topic, listener)
  lifetime.onTermination { unsubscribe(topic, listener) }
}
