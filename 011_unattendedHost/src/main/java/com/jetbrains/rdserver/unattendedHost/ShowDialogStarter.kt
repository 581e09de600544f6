/*
 * An application starter whose start and external command line both go through
 * ShowDialogStarterProcessExternalCommandLine2. That call gets the argument naming the dialog and
 * this starter. invokeAction runs a registered action by its id.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ModernApplicationStarter

/** Starter that opens a dialog of the host (named by the first argument after the command). */
class ShowDialogStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    // start passes no current directory and prints the result's message, if there is one, to
    // standard output.
    val result = processExternalCommandLine(args, null)
    result.message?.let(::println)
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Index 0 is the command itself, so the dialog name is at index 1. getOrNull gives null when no
   * name follows.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    ShowDialogStarterProcessExternalCommandLine2(args.getOrNull(1), this).invoke()

  fun invokeAction(actionId: String) {
    // An unknown id fails here with IllegalStateException "no action <id>", before any action is
    // called.
    val action = checkNotNull(ActionManager.getInstance().getAction(actionId)) { "no action $actionId" }
    action.actionPerformed(AnActionEvent(null))
  }
}
