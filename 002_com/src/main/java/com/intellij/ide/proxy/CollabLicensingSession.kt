package com.intellij.ide.proxy

import com.intellij.ide.license.Item
import com.intellij.ide.license.LinkListener
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.model.ProductPlugin
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

/** Licensing session of a collaborative (client) session: what the connection set-up hands the licensing backend. */
class CollabLicensingSession(
  descriptor: Item,
  isEnabled: Boolean,
  plugins: List<ProductPlugin>,
  version: String,
  buildNumber: String,
  backendPlugins: List<LinkListener>,
  licenseServerUrl: String,
  project: CompletableFuture<Project>,
  disconnectHandler: (Project, Boolean) -> Unit,
  licensingHandler: (Project, LicensingFacade) -> Unit,
  configDir: File,
  salt: Long,
) : StringTable(), CollabSession

/** Creates the licensing session of a collaborative session (the connection set-up calls it by the session type's name). */
fun CollabSession(
  descriptor: Item, isEnabled: Boolean, plugins: List<ProductPlugin>, version: String, buildNumber: String,
  backendPlugins: List<LinkListener>, licenseServerUrl: String, project: CompletableFuture<Project>,
  disconnectHandler: (Project, Boolean) -> Unit, licensingHandler: (Project, LicensingFacade) -> Unit, configDir: File, salt: Long,
): CollabLicensingSession = CollabLicensingSession(descriptor, isEnabled, plugins, version, buildNumber, backendPlugins,
                                                   licenseServerUrl, project, disconnectHandler, licensingHandler, configDir, salt)
