package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * The project's tool window manager on the host: keeps the host's own tool windows and, per client, the tool windows
 * shown on that client. Calls act on the current client ([ClientId.current]); the window's state is its model's state.
 */
class BackendServerToolWindowManager(val project: Project) : ToolWindowManager() {
  private class ClientToolWindow(val window: BackendToolWindow, val model: BeToolWindow)

  private val clientWindows = ConcurrentHashMap<ClientId, MutableMap<String, ClientToolWindow>>()
  private val activeIds = ConcurrentHashMap<ClientId, String>()

  private fun entry(id: String): ClientToolWindow? = clientWindows[ClientId.current]?.get(id)

  /** Registers the tool window [id] of [session], shown on the client by [model]; it goes when [lifetime] ends. */
  internal fun registerClientToolWindow(id: String, session: ClientProjectSession, model: BeToolWindow,
                                        factory: ToolWindowFactory?, lifetime: Lifetime): BackendToolWindow {
    val window = BackendToolWindow(id, session, model, factory, lifetime)
    clientWindows.getOrPut(session.clientId) { ConcurrentHashMap() }[id] = ClientToolWindow(window, model)
    lifetime.onTermination { ClientId.withClientId(session.clientId) { unregisterToolWindow(id) } }
    window.init()
    return window
  }

  /** The current client's tool window [id], else the host's. */
  override fun getToolWindow(id: String): ToolWindow? = entry(id)?.window ?: super.getToolWindow(id)

  fun getHostToolWindow(id: String): ToolWindow? = super.getToolWindow(id)

  fun isActiveToolWindow(id: String): Boolean = activeIds[ClientId.current] == id

  fun showToolWindow(id: String) {
    val entry = entry(id) ?: return
    entry.window.createContentIfNeeded()
    if (entry.model.state.valueOrNull != BeToolWindowState.Active) entry.model.state.set(BeToolWindowState.Visible)
  }

  fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val entry = entry(id) ?: return
    entry.window.createContentIfNeeded()
    entry.model.state.set(BeToolWindowState.Active)
    activeIds.put(ClientId.current, id)?.takeIf { it != id }?.let { previous ->
      entry(previous)?.model?.state?.set(BeToolWindowState.Visible)
    }
    runnable?.run()
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    val entry = entry(id) ?: return
    entry.model.state.set(BeToolWindowState.Hidden)
    activeIds.remove(ClientId.current, id)
  }

  fun unregisterToolWindow(id: String) {
    val entry = clientWindows[ClientId.current]?.remove(id) ?: return
    activeIds.remove(ClientId.current, id)
    entry.model.state.set(BeToolWindowState.Hidden)
    Disposer.dispose(entry.window.disposable)
  }
}
