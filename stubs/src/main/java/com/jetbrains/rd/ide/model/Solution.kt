// Host-side stand-in for the protocol model: the client's solution; message delivery to it starts paused.
package com.jetbrains.rd.ide.model

class Solution {
  class Delivery {
    @Volatile var isResumed: Boolean = false
      private set

    fun resume() {
      isResumed = true
    }
  }

  val startDelivery = Delivery()
}
