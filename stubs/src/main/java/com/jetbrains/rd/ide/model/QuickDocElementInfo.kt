// Host-side stand-in for the protocol model: the quick documentation of one element sent to the client.
package com.jetbrains.rd.ide.model

data class QuickDocElementInfo(
  val targetId: Int,
  val presentableText: String?,
  val descriptionHtml: String? = null,
  val locationText: String? = null,
  val locationIcon: com.jetbrains.rd.ui.icons.IconModel? = null,
)
