package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId

/** The project view pane of one client: node ids by path, the expanded nodes and the last navigation. */
class BackendProjectViewPaneBinding {
  private val ids = LinkedHashMap<String, Int>()
  val expanded: MutableList<Int> = ArrayList()
  var lastNavigation: RdProjectViewNavigation? = null
    private set

  suspend fun expandByPathSuspending(path: String): Int {
    val id = synchronized(ids) { ids.getOrPut(path) { ids.size + 1 } }
    expanded += id
    return id
  }

  suspend fun expandByIdSuspending(id: Int) {
    expanded += id
  }

  suspend fun expandByIdSuspending(fileId: RdFileId): Int = expandByPathSuspending(fileId.path)

  suspend fun navigateSuspending(navigation: RdProjectViewNavigation) {
    lastNavigation = navigation
  }
}
