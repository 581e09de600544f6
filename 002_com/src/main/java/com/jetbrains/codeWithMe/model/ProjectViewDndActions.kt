package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdserver.clipboard.RemoteFileAddress

/** A drag and drop in a project view that the backend runs. */
abstract class AbstractRdProjectViewDndAction

/** Nodes of the backend dragged out of the IDE onto the client's file system. */
data class DndFileFromBackendToClientFs(val ids: List<Int>, val action: RdDndActionType, val orderType: RdDndOrderType) : AbstractRdProjectViewDndAction()

/** Files of the client's file system dropped onto the backend node [target]. */
data class DndFileFromClientFsToBackend(val sources: List<RemoteFileAddress>, val target: Int, val action: RdDndActionType, val orderType: RdDndOrderType) : AbstractRdProjectViewDndAction()

/** Nodes dropped onto another node of the same view. */
data class DndItemsInsideSelf(val sourceIds: List<Int>, val target: Int, val action: RdDndActionType, val orderType: RdDndOrderType) : AbstractRdProjectViewDndAction()
