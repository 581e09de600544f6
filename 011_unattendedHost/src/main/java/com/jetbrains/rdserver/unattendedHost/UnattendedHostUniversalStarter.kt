/*
 * Strips remote-dev arguments and hands the launch to another application starter, chosen by the
 * first remaining argument, with the IDE starter as the fallback. Both premain and start run
 * UnattendedStarterUtil setup first, then clean the arguments and forward them to the delegate.
 * Start also calls a subclass hook and picks a coroutine context for starters that are not modern.
 * External command lines are cleaned the same way and passed to CommandLineProcessor.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.PortConstants
import com.jetbrains.rdserver.ports.PortSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  private val defaultPort: PortSettings = PortConstants

  private var isHeadless = false
  /**
   * Drops the first element, then removes remote-dev arguments; for example, ["a", "cmd", "x"]
   * becomes ["cmd", "x"] when neither is a remote-dev argument.
   */
  private fun getCleanedArguments(args: List<String>): List<String> {
    val unstripped = args.drop(1)
    return UnattendedStarterUtil.stripRemoteDevArguments(unstripped).toList()
  }

  /**
   * The first cleaned argument is looked up as a starter name, and an empty list also falls back
   * to the IDE starter.
   */
  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    val commandName = args.getOrNull(0)
    if (commandName != null) {
      val result = ApplicationStarter.findStarter(commandName)
      if (result != null) {
        return result
      }
    }
    // No starter is registered for the first argument, so the IDE starter is used
    return IdeStarter()
  }

  /**
   * Open so subclasses can supply other port settings; only start reads it.
   */
  open fun getDefaultPort(): PortSettings {
    return defaultPort
  }

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val cleanedArguments = getCleanedArguments(args)
    getDelegateStarter(cleanedArguments).premain(cleanedArguments)
  }

  /**
   * Hook invoked before the start is delegated; does nothing by default.
   */
  open suspend fun beforeDelegatingInStart(args: List<String>) = Unit

  override suspend fun start(args: List<String>) {
    // The setup receives the arguments before remote-dev ones are stripped, so it still sees them.
    UnattendedStarterUtil.start(getDefaultPort(), args.drop(1))
    val cleanedArguments = getCleanedArguments(args)
    beforeDelegatingInStart(cleanedArguments)

    val delegateStarter = getDelegateStarter(cleanedArguments)
    // A modern starter picks its own context and is awaited directly, so the hook and the modality
    // switch do not apply to it.
    if (delegateStarter is ModernApplicationStarter) {
      return delegateStarter.start(cleanedArguments)
    }

    // 3: run outside the EDT, 2: run on the EDT in any modality, otherwise run on the EDT
    val context = when (delegateStarter.requiredModality) {
      3 -> EmptyCoroutineContext
      2 -> Dispatchers.EDT + ModalityState.any().asContextElement()
      else -> Dispatchers.EDT
    }

    withContext(context) {
      delegateStarter.main(cleanedArguments)
    }
  }

  override fun isHeadless(): Boolean = isHeadless

  override fun canProcessExternalCommandLine(): Boolean {
    return true
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedArguments = getCleanedArguments(args)
    // Suspends until the processor's future completes and returns its CliResult.
    return CommandLineProcessor.processExternalCommandLine(cleanedArguments, currentDirectory).future.await()
  }
}
