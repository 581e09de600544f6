/*
 * Keeps one client's project view pane state on the host and hooks each of the pane model's four
 * calls to a task given this binding. Paths get numeric ids in first-seen order, every expansion
 * appends an id to expanded, and navigation only records the latest request.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.codeWithMe.model.projectViewPaneModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.core.protocolModel

/** The project view pane of one client: node ids by path, the expanded nodes and the last navigation; it answers the client's pane model (a per-client service). */
class BackendProjectViewPaneBinding(session: ClientProjectSession) {
  /**
   * Insertion-ordered map from path to id: the first path gets 1, the second 2, and so on.
   */
  private val ids = LinkedHashMap<String, Int>()
  val expanded: MutableList<Int> = ArrayList()
  var lastNavigation: RdProjectViewNavigation? = null
    private set

  init {
    session.protocolModel.projectViewPaneModel.apply {
      expandByPath.set { ExpandByPathTask(this@BackendProjectViewPaneBinding, it)() }
      expandById.set { ExpandByIdTask(this@BackendProjectViewPaneBinding, it)() }
      expandByFileId.set { ExpandByFileIdTask(this@BackendProjectViewPaneBinding, it)() }
      navigate.set { NavigateTask(this@BackendProjectViewPaneBinding, it)() }
    }
  }

  suspend fun expandByPathSuspending(path: String): Int {
    // Under the lock, a repeated path returns its old id and a new path gets size + 1; with no
    // removals, ids stay unique.
    val id = synchronized(ids) { ids.getOrPut(path) { ids.size + 1 } }
    // The id is appended even if already listed, so expanded can hold duplicates.
    expanded += id
    return id
  }

  suspend fun expandByIdSuspending(id: Int) {
    expanded += id
  }

  /**
   * A file id expands by its path, so it shares that path's id.
   */
  suspend fun expandByIdSuspending(fileId: RdFileId): Int = expandByPathSuspending(fileId.path)

  suspend fun navigateSuspending(navigation: RdProjectViewNavigation) {
    lastNavigation = navigation
  }
}
