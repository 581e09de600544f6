/*
 * Defers expanding a node by integer id until the task is invoked.
 */
package com.jetbrains.rdserver.projectView

internal class ExpandByIdTask(private val owner: BackendProjectViewPaneBinding, private val id: Int) {
  @Suppress("DEPRECATION")
  suspend operator fun invoke() {
    owner.expandByIdSuspending(id)
  }
}
