package com.jetbrains.rdserver.unattendedHost

/** Message texts of the unattended host; without a bundle file the key and its parameters are returned. */
object CodeWithMeUnattendedHostBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = if (params.isEmpty()) key else "$key ${params.joinToString()}"
}
