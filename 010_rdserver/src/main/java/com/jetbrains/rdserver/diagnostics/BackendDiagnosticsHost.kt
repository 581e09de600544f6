package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import java.io.File
import java.util.Optional

/** A client's diagnostics on the host: asks the client for its log archive. */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  /** The client's log archive; no client transport is joined here, so none arrives. */
  suspend fun getLog(): ClientLog? = null

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.getService(BackendDiagnosticsHost::class.java)
  }
}

/** A log archive a client sent. */
class ClientLog(private val file: File) {
  fun use(): Optional<File> = Optional.of(file)
}

/** A received archive without extension gets the zip one. */
fun File.normalizeNameAndExt(): File = if (extension.isNotEmpty()) this else File("$path.zip").also { renameTo(it) }
