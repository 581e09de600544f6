package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.application.PathManager
import java.nio.file.Path

/** Where the client keeps the SSH tools it runs on Windows (ssh-agent, ssh-add). */
object MsysSshAgentBinariesLocator {
  val msysSshAgentDirectory: Path get() = Path.of(PathManager.getHomePath(), "lib", "msys", "usr", "bin")
}
