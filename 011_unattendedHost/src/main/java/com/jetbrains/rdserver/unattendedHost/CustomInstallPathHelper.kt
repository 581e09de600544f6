/*
 * Checks that the IDE home path is an existing folder. If it is not, it only logs a warning, so
 * startup goes on either way.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

/** Checks the folder the host is installed in. */
internal object CustomInstallPathHelper {
  private val logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  fun checkPath() {
    val home = Path.of(PathManager.getHomePath())
    // A path that exists but is a file also triggers the warning, because isDirectory is false for
    // it.
    if (!Files.isDirectory(home)) logger.warn("the install folder $home does not exist")
  }
}
