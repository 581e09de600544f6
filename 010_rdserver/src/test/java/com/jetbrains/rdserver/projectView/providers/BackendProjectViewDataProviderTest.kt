/*
 * Tests the project view data provider by giving it a snapshot with a client's project session and
 * a selection of nodes, and recording every key it sets. snapshot builds the session with the
 * given controller flag, wraps each value in a Node, and keeps the first value given for each key.
 * The tests cover a source file selected with the flag on and off, a folder that holds a module's
 * file, and a module group.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.projectView.BackendProjectViewSelection
import hostexample.HostApplication
import hostexample.HostProject
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class BackendProjectViewDataProviderTest {
  private val project = HostProject(java.io.File("."), HostApplication())

  /**
   * A virtual file that knows only its path and whether it is a directory; the base class supplies
   * the rest.
   */
  private class File(private val path: String, private val dir: Boolean) : VirtualFile() {
    override fun getPath() = path
    override fun isDirectory() = dir
  }

  /**
   * An inner class so that it can return the test's project; delete and add do nothing.
   */
  private inner class Dir(path: String) : PsiDirectory {
    private val file = File(path, true)
    override fun getVirtualFile(): VirtualFile = file
    override fun getProject(): Project = this@BackendProjectViewDataProviderTest.project
    override fun delete() {}
    override fun add(element: PsiElement): PsiElement = element
  }

  /**
   * A valid file whose containing directory is the given Dir, which is where the expected paste
   * target and IDE view directory come from.
   */
  private inner class SourceFile(path: String, private val dir: PsiDirectory) : PsiFile {
    private val file = File(path, false)
    override fun getVirtualFile(): VirtualFile = file
    override fun getProject(): Project = this@BackendProjectViewDataProviderTest.project
    override fun delete() {}
    override fun isValid() = true
    override fun getContainingDirectory() = dir
  }

  /**
   * The node reports no virtual file, so the file the provider returns for a selection comes from
   * the wrapped value.
   */
  private inner class Node(value: Any) : ProjectViewNode<Any>(project, value) {
    override fun getVirtualFile(): VirtualFile? = null
  }

  private fun snapshot(controller: Boolean, vararg values: Any): Map<DataKey<*>, Any?> {
    // The flag given here decides whether the copy and delete providers are expected, as the tests
    // below check.
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("c"), "client", controller), project)
    val input = mapOf(BackendDataKeys.PROJECT_SESSION to session,
                      BackendDataKeys.PROJECT_VIEW_SELECTION to BackendProjectViewSelection(values.map { Node(it) }))
    // Collects what the provider sets, so the tests can read each key back as a plain value.
    val result = HashMap<DataKey<*>, Any?>()
    BackendProjectViewDataProvider().dataSnapshot(object : DataSink {
      // The first value given for a key holds, as DataSink says.
      override fun <T : Any> set(key: DataKey<T>, data: T?) { if (key !in result) result[key] = data }
      // Lazy data is evaluated at once, but only while the key is still free, following the same
      // first-wins rule.
      override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) { if (key !in result) result[key] = data() }
    }, object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: DataKey<T>): T? = input[key] as T?
    })
    return result
  }

  @Test
  fun selectionGivesFilesTargetAndProvidersOnlyWithWriteAccess() {
    val src = Dir("/p/src")
    val main = SourceFile("/p/src/Main.kt", src)
    val data = snapshot(true, main)
    assertSame(main.virtualFile, data[com.intellij.openapi.actionSystem.CommonDataKeys.VIRTUAL_FILE])
    // The paste target is the folder that contains the file, not the file.
    assertSame(src, data[LangDataKeys.PASTE_TARGET_PSI_ELEMENT])
    assertArrayEquals(arrayOf(src), (data[LangDataKeys.IDE_VIEW] as com.intellij.ide.IdeView).directories)
    assertNotNull(data[PlatformDataKeys.COPY_PROVIDER])
    assertSame(BackendProjectViewDeleteElementProvider, data[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
    // One selected node gives exactly one selected item.
    assertEquals(1, (data[PlatformCoreDataKeys.SELECTED_ITEMS] as Array<*>).size)

    // The same selection with the flag off gives neither the copy nor the delete provider.
    val guest = snapshot(false, main)
    assertNull(guest[PlatformDataKeys.COPY_PROVIDER])
    assertNull(guest[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
  }

  @Test
  fun moduleFolderIsDeletedAsAModule() {
    val module = object : Module {
      override fun getName() = "app"
      override fun getModuleFilePath() = "/p/app/app.iml"
    }
    // The module's file lies in /p/app, which is the folder selected below, so that folder is
    // handled as the module.
    ModuleManager.getInstance(project).addModule(module)
    val data = snapshot(true, Dir("/p/app"))
    // Deleting the folder goes through the module delete provider instead of the element provider
    // used for files.
    assertSame(ModuleDeleteProvider.getInstance(), data[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
    assertArrayEquals(arrayOf(module), data[LangDataKeys.MODULE_CONTEXT_ARRAY] as Array<*>)
    assertSame(module, data[LangDataKeys.MODULE_CONTEXT])
  }

  @Test
  fun selectedModuleGroupIsGiven() {
    val group = ModuleGroup(listOf("libs"))
    // A module group given as the selected value comes back as the only element of the module
    // group array.
    assertArrayEquals(arrayOf(group), snapshot(true, group)[ModuleGroup.ARRAY_DATA_KEY] as Array<*>)
  }
}
