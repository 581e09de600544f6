package com.intellij.platform.split.connection.session

/** A marker that the connection code sets once its state handling has started. */
object Errors {
  @Volatile
  var marker: String? = null
    private set

  fun setMarker(value: String) {
    marker = value
  }
}
