// Host-side stand-in for the protocol model: quick documentation sessions and hover tooltips asked for by a client editor.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdEndpoint
import java.util.WeakHashMap

data class TextControlId(val id: String)
data class SessionRequest(val editorId: TextControlId, val targetElementPointerId: Int)
data class HoverTooltipRequest(val editorId: TextControlId, val offset: Int)
data class QuickDocSession(val initialInfo: QuickDocElementInfo) {
  /** The documentation a link of this session's documentation leads to. */
  val fetchInfoByLink = RdEndpoint<String, QuickDocElementInfo?>()
}
data class HoverTooltip(val html: String)

class QuickDocHostModel {
  val startQuickDocSession = RdEndpoint<SessionRequest, QuickDocSession?>()
  val calcHoverTooltip = RdEndpoint<HoverTooltipRequest, HoverTooltip?>()
}

private val quickDocHostModels = WeakHashMap<IProtocol, QuickDocHostModel>()

/** The model of this protocol (one per protocol). */
val IProtocol.quickDocHostModel: QuickDocHostModel
  get() = synchronized(quickDocHostModels) { quickDocHostModels.getOrPut(this) { QuickDocHostModel() } }
