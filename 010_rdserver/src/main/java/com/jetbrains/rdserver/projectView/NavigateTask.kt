/*
 * Forwards one stored navigation request to the owner's suspending navigation when invoked.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation

internal class NavigateTask(private val owner: BackendProjectViewPaneBinding, private val navigationRequest: RdProjectViewNavigation) {
  /**
   * Silences deprecation warnings on the owner call.
   */
  @Suppress("DEPRECATION")
  suspend operator fun invoke() {
    owner.navigateSuspending(navigationRequest)
  }
}
