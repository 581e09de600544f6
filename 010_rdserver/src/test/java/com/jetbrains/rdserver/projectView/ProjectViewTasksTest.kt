package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ProjectViewTasksTest {
  @Test
  fun expandAndNavigateTasksReachThePane() = runBlocking {
    val pane = BackendProjectViewPaneBinding()
    val id = ExpandByPathTask(pane, "src/Main.kt")()
    assertEquals(id, ExpandByFileIdTask(pane, RdFileId("src/Main.kt"))())
    ExpandByIdTask(pane, 7)()
    assertEquals(listOf(id, id, 7), pane.expanded)
    val navigation = RdProjectViewNavigation("src/Main.kt", true)
    NavigateTask(pane, navigation)()
    assertEquals(navigation, pane.lastNavigation)
  }
}
