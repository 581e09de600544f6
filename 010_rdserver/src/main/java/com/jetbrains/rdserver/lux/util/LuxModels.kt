package com.jetbrains.rdserver.lux.util

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import java.awt.GraphicsConfiguration

/** The host graphics configuration for the client screen the model describes. */
fun LxGraphicsConfiguration.fromModel(): GraphicsConfiguration = LuxGraphicsConfiguration(this)

/** The guard LuxFlushAwareAlarm asks before watching flushes; set on the host. */
internal fun controlFlowKey(): String? = LuxFlushAwareAlarm::class.java.name
