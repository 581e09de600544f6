package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.n.H
import com.intellij.platform.split.connection.n.f
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
  // Drops every H value and forwards everything else downstream.
  override suspend fun emit(value: T) {
    when {
      (value as f) == H -> return
      else -> downstream.emit(value)
    }
  }
}
