package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the bundle messages.PlatformFrontendSplitBundle; a key the bundle lacks stands for itself. */
object PlatformFrontendSplitBundle {
  fun message(key: String, vararg params: Any): String {
    val pattern = try {
      ResourceBundle.getBundle("messages.PlatformFrontendSplitBundle").getString(key)
    }
    catch (e: MissingResourceException) {
      key
    }
    return MessageFormat.format(pattern, *params)
  }
}
