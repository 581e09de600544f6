package com.intellij.cwm.plugin.common

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the bundle messages.CodeWithMeCommonBundle; a key the bundle lacks stands for itself. */
object CodeWithMeCommonBundle {
  fun message(key: String, vararg params: Any): String = bundleMessage("messages.CodeWithMeCommonBundle", key, *params)
}

/** The message [key] of the resource bundle [bundle], formatted with [params]; a missing key stands for itself. */
fun bundleMessage(bundle: String, key: String, vararg params: Any): String {
  val pattern = try {
    ResourceBundle.getBundle(bundle).getString(key)
  }
  catch (e: MissingResourceException) {
    key
  }
  return MessageFormat.format(pattern, *params)
}
