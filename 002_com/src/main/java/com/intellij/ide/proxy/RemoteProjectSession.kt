package com.intellij.ide.proxy

import com.intellij.ide.license.Item
import com.intellij.ide.license.LinkListener
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.model.ProductPlugin
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

/** Licensing session for a host whose product one of its plug-ins licenses: the values the licensing backend works with. */
class RemoteProjectSession(
  val descriptor: Item,
  val plugins: List<ProductPlugin>,
  val version: String,
  val backendPlugins: List<LinkListener>,
  val licenseServerUrl: String,
  val salt: Long,
  val project: CompletableFuture<Project>,
  val disconnectHandler: (Project, Boolean) -> Unit,
  val licensingHandler: (Project, LicensingFacade) -> Unit,
  val configDir: File,
) : StringTable()
