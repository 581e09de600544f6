// Stand-in for the host IDE platform: an application starter whose start is a coroutine.
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import kotlinx.coroutines.runBlocking

abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)

  open fun isHeadless(): Boolean = true

  open fun canProcessExternalCommandLine(): Boolean = false

  open suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    error("${javaClass.name} does not process external command lines")

  /** The host runs a starter as premain, then start. */
  final override fun main(args: List<String>) {
    premain(args)
    runBlocking { start(args) }
  }
}
