package com.intellij.cwm.license

/** The plug-ins whose licence counts for this one: the plug-in itself (its descriptor id). */
object ModuleRegistry {
  fun getIds(): List<String> = listOf("cwm.remote.development")
}
