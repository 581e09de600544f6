// Host-side stand-in for the protocol model: plain data holders with the members the plug-in uses.
package com.jetbrains.rd.ide.model

import java.util.UUID

data class FileTransmissionRequest(val fileName: String) {
  lateinit var uuid: UUID
    private set

  val name: String get() = fileName

  constructor(name: String, uuid: UUID) : this(name) {
    this.uuid = uuid
  }
}
