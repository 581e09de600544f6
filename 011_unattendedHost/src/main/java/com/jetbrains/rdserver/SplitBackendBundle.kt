package com.jetbrains.rdserver

/** Message texts of the backend; without a bundle file the key and its parameters are returned. */
object SplitBackendBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = if (params.isEmpty()) key else "$key ${params.joinToString()}"
}
