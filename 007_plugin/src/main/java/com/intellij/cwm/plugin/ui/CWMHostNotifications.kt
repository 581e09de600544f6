package com.intellij.cwm.plugin.ui

/** Notifications that the host shows. */
object CWMHostNotifications {
  /** The display ids of the host's balloons; the tree shows none of its own yet. */
  enum class DisplayId(val value: String)
}
