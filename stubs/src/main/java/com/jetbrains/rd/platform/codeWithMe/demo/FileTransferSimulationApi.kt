// Stand-in for the host IDE platform: tells the backend that a simulated file transfer starts.
package com.jetbrains.rd.platform.codeWithMe.demo

class FileTransferSimulationApi {
  val launched = java.util.concurrent.CopyOnWriteArrayList<Triple<Boolean, String, Long>>()

  fun launchTransfer(front2Back: Boolean, fileName: String, fileSize: Long) {
    launched += Triple(front2Back, fileName, fileSize)
  }

  companion object {
    private val instance = FileTransferSimulationApi()
    fun getInstance(): FileTransferSimulationApi = instance
  }
}
