// Working replacement for the rd platform: removes a temporary file or directory with its content.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Path

fun Path.deleteTempDirectory(): Boolean = toFile().deleteRecursively()
