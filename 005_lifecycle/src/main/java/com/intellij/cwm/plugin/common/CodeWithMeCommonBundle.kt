package com.intellij.cwm.plugin.common

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the bundle messages.CodeWithMeCommonBundle; a key the bundle lacks stands for itself. */
object CodeWithMeCommonBundle {
  fun message(key: String, vararg params: Any): String {
    val pattern = try {
      ResourceBundle.getBundle("messages.CodeWithMeCommonBundle").getString(key)
    }
    catch (e: MissingResourceException) {
      key
    }
    return MessageFormat.format(pattern, *params)
  }
}
