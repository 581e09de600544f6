/*
 * Wraps an Int as a ValueSource; toString joins labelPrefix with the value.
 */
package com.jetbrains.rdserver.session

data class IntWrapper(val value: Int) : ValueSource {
  override fun toString(): String = labelPrefix + value + ""

  companion object {
    private val labelPrefix = ""
  }
}
