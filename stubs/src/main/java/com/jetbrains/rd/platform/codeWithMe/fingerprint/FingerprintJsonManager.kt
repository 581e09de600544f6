// Stand-in for the host IDE platform: reads the session fingerprints kept in a log folder's sessions file.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.nio.file.Files
import java.nio.file.Path

class FingerprintJsonManager {
  val projectFingerprintFilePath: Path get() = Path.of(com.intellij.openapi.application.PathManager.getLogPath(), SESSIONS_JSON)

  fun getFingerprints(file: Path, create: Boolean): List<Fingerprint> =
    Regex("\"fingerprint\"\\s*:\\s*\"([^\"]*)\"").findAll(Files.readString(file)).map { Fingerprint(it.groupValues[1]) }.toList()

  /** Appends the session's fingerprint to the sessions file of the log folder. */
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    val file = projectFingerprintFilePath
    Files.createDirectories(file.parent)
    Files.writeString(file, "{\"fingerprint\": \"${fingerprint.fingerprint}\"}\n",
                      java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND)
  }

  companion object {
    const val SESSIONS_JSON = "sessions.json"
  }
}
