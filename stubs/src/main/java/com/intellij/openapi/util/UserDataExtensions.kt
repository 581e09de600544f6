// Stand-in for the host IDE platform: user-data helpers.
package com.intellij.openapi.util

/** Removes the value under [key] and returns it. */
fun <T> UserDataHolder.removeUserData(key: Key<T>): T? = getUserData(key).also { putUserData(key, null) }
