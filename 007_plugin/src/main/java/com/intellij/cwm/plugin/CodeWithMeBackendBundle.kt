package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the bundle messages.CodeWithMeBackendBundle; a key the bundle lacks stands for itself. */
object CodeWithMeBackendBundle {
  fun message(key: String, vararg params: Any): String {
    val pattern = try {
      ResourceBundle.getBundle("messages.CodeWithMeBackendBundle").getString(key)
    }
    catch (e: MissingResourceException) {
      key
    }
    return MessageFormat.format(pattern, *params)
  }
}
