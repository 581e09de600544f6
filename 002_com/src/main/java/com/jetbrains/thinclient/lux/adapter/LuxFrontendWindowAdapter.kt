package com.jetbrains.thinclient.lux.adapter

/** Window side of the Lux frontend adapter: the guard flag its EDT launch reads (non-zero skips the launch). */
internal object LuxFrontendWindowAdapter {
  @Volatile
  var guard: Int = 0

  fun guardFlag(): Int = guard
}
