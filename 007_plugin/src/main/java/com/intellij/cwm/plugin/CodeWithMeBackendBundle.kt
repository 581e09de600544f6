package com.intellij.cwm.plugin

import com.intellij.cwm.plugin.common.bundleMessage

/** Messages of the bundle messages.CodeWithMeBackendBundle; a key the bundle lacks stands for itself. */
object CodeWithMeBackendBundle {
  fun message(key: String, vararg params: Any): String = bundleMessage("messages.CodeWithMeBackendBundle", key, *params)
}
