// Stand-in for the rd platform: the last request the client queued to the patch engine, sent with RPC calls.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

@Serializable
data class PatchEngineSynchronizationData(val lastQueuedRequest: Long)
