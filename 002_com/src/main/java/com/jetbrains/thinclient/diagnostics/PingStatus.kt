package com.jetbrains.thinclient.diagnostics

/** Quality of the measured ping. */
class PingStatus {
  companion object {
    sealed class Status {
      object Normal : Status()
      object Warning : Status()
      object Danger : Status()
    }
  }
}
