package com.jetbrains.thinclient

import com.intellij.cwm.plugin.common.bundleMessage

/** Messages of the bundle messages.PlatformFrontendSplitBundle; a key the bundle lacks stands for itself. */
object PlatformFrontendSplitBundle {
  fun message(key: String, vararg params: Any): String = bundleMessage("messages.PlatformFrontendSplitBundle", key, *params)
}
