/*
 * Expands the pane by a string path on invocation, returning the owner's Int.
 */
package com.jetbrains.rdserver.projectView

internal class ExpandByPathTask(private val owner: BackendProjectViewPaneBinding, private val path: String) {
  @Suppress("DEPRECATION")
  suspend operator fun invoke(): Int {
    return owner.expandByPathSuspending(path)
  }
}
