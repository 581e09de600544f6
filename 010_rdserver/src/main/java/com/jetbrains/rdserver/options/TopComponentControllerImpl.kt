/*
 * Forwards a settings page's top-component calls (left component, progress, project flag) into the
 * client's TopComponentControllerModel, and ignores every call once the given lifetime has ended.
 * Each left component is transferred under its own lifetime, taken from a sequence nested in the
 * page's lifetime.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import java.awt.Component
import javax.swing.JComponent

/** Passes a page's top-component requests to the client's model while the component lives. */
internal class TopComponentControllerImpl(
  private val model: TopComponentControllerModel,
  private val lifetime: Lifetime,
  private val host: BackendRemoteSettingsHost,
) : Configurable.TopComponentController {
  /**
   * Calling next() ends the lifetime it returned before, so at most one left component transfer is
   * alive at a time.
   */
  private val leftComponentLifetimes = SequentialLifetimes(lifetime)

  override fun setLeftComponent(component: Component?) {
    if (!lifetime.isAlive) return
    // The previous left component's transfer ends here even when the new component is null.
    val componentLifetime = leftComponentLifetimes.next()
    // A null or non-JComponent value clears the client's left component.
    model.topLeftComponent.set((component as? JComponent)?.let { createDirectTransferComponent(componentLifetime, host.session, it) })
  }

  override fun showProgress(start: Boolean) {
    if (lifetime.isAlive) model.showProgress.set(start)
  }

  override fun showProject(hasProject: Boolean) {
    if (lifetime.isAlive) model.showProject.set(hasProject)
  }
}
