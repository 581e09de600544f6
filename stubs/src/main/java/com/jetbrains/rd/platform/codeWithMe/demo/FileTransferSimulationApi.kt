// Stand-in for the host IDE platform: tells the backend that a simulated file transfer starts.
package com.jetbrains.rd.platform.codeWithMe.demo

class FileTransferSimulationApi {
  /** No backend simulates transfers here. */
  fun launchTransfer(front2Back: Boolean, fileName: String, fileSize: Long) {
  }

  companion object {
    private val instance = FileTransferSimulationApi()
    fun getInstance(): FileTransferSimulationApi = instance
  }
}
