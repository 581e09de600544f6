package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.n.n.g.C
import com.intellij.platform.split.connection.n.n.g.a
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Waits until [config] has connected within [lifetime]. */
internal suspend fun awaitConnection(config: C, lifetime: LifetimeDefinition): a = SessionStartCoroutine(config, lifetime).start()
