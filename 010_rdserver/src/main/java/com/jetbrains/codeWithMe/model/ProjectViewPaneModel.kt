package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdFileId
import java.util.Collections
import java.util.WeakHashMap

/** What a client's project view pane asks the host: expand a node by path, id or file id (the answer is the node's id), select a file. */
class ProjectViewPaneModel {
  val expandByPath: RdCall<String, Int> = RdCall()
  val expandById: RdCall<Int, Unit> = RdCall()
  val expandByFileId: RdCall<RdFileId, Int> = RdCall()
  val navigate: RdCall<RdProjectViewNavigation, Unit> = RdCall()
}

private val models: MutableMap<IProtocol, ProjectViewPaneModel> = Collections.synchronizedMap(WeakHashMap())

val IProtocol.projectViewPaneModel: ProjectViewPaneModel get() = synchronized(models) { models.getOrPut(this) { ProjectViewPaneModel() } }
