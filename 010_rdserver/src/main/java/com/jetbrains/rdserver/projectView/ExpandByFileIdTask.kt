/*
 * Wraps one file-id expansion as a suspend callable that returns the owner's Int result.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.ide.model.RdFileId

internal class ExpandByFileIdTask(private val owner: BackendProjectViewPaneBinding, private val path: RdFileId) {
  @Suppress("DEPRECATION")
  suspend operator fun invoke(): Int {
    return owner.expandByIdSuspending(path)
  }
}
