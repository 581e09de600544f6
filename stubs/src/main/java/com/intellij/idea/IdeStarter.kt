// Stand-in for the host IDE platform: the starter that opens the IDE; start runs the openProjectIfNeeded hook.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

open class IdeStarter : ApplicationStarter {
  open suspend fun start(args: List<String>) {
    coroutineScope {
      openProjectIfNeeded(args, ApplicationManager.getApplication(), this, object : AppLifecycleListener {})
    }
  }

  protected open suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {
  }

  /** The host runs a starter as premain, then start. */
  override fun main(args: List<String>) {
    premain(args)
    runBlocking { start(args) }
  }
}
