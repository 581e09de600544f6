package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** Passes a page's top-component requests to the client's model while the component lives. */
internal class TopComponentControllerImpl(
  private val model: TopComponentControllerModel,
  private val lifetime: Lifetime,
  private val host: BackendRemoteSettingsHost,
) : Configurable.TopComponentController {
  override fun showProgress(start: Boolean) {
    if (lifetime.isAlive) model.progress.set(start)
  }
}
