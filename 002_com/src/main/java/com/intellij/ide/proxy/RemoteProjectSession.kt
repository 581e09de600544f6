package com.intellij.ide.proxy

import com.intellij.ide.license.Item
import com.intellij.ide.license.LinkListener
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.model.ProductPlugin
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

/** Licensing session for a host whose product one of its plug-ins licenses: what the connection set-up hands the licensing backend. */
class RemoteProjectSession(
  descriptor: Item,
  plugins: List<ProductPlugin>,
  version: String,
  backendPlugins: List<LinkListener>,
  licenseServerUrl: String,
  salt: Long,
  project: CompletableFuture<Project>,
  disconnectHandler: (Project, Boolean) -> Unit,
  licensingHandler: (Project, LicensingFacade) -> Unit,
  configDir: File,
) : StringTable()
