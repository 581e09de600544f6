// Stand-in for the host IDE platform: handles a command line handed to the running application.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CommandLineProcessorResult(val future: Deferred<CliResult>)

object CommandLineProcessor {
  /** Hands [args] to the starter named by the first argument, if it takes external command lines. */
  @JvmStatic
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val starter = args.firstOrNull()?.let { ApplicationStarter.findStarter(it) }
    val result = if (starter is ModernApplicationStarter && starter.canProcessExternalCommandLine()) starter.processExternalCommandLine(args, currentDirectory)
    else CliResult(1, "no starter takes the command line $args")
    return CommandLineProcessorResult(CompletableDeferred(result))
  }
}
