/*
 * Publishes action data for a backend project view selection. It reads the client session and the
 * selected nodes from a data snapshot, then writes IDE view, clipboard, delete, selection,
 * navigation, file, PSI and module entries into a data sink. Most entries are computed lazily from
 * the same captured node list. The file-based entries go through psiItems, which resolves each
 * node to a PSI file or directory. Copy, cut, paste and delete providers are supplied only when
 * the client has file write access; otherwise those keys get null.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.DeleteProvider
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

internal class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    // If the session or the selection is missing, nothing at all is put into the sink.
    val session = snapshot.get(BackendDataKeys.PROJECT_SESSION) ?: return
    val selection = snapshot.get(BackendDataKeys.PROJECT_VIEW_SELECTION) ?: return
    // ifEmpty { null } turns an empty selection into null, so every key below publishes null
    // rather than an empty array.
    val nodes = selection.getNodes(session).filterIsInstance<ProjectViewNode<*>>().ifEmpty { null }

    // PSI files and directories behind the selected nodes; null when none resolve
    fun psiItems(): List<PsiFileSystemItem>? =
      nodes?.mapNotNull { findPsiFileSystemItem(it) }?.ifEmpty { null }

    val project = session.project
    val panel = JPanel()
    // The delegator is given a fresh panel that is never shown, and its selected elements are
    // recomputed from psiItems on each call.
    val delegator = object : CopyPasteDelegator(project, panel) {
      override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> {
        return psiItems()?.toTypedArray() ?: emptyArray()
      }
    }
    // This is null both when nothing is selected and when two or more nodes are, so SELECTED_ITEM
    // and MODULE_CONTEXT are only filled for a single-node selection.
    val singleNode = nodes?.singleOrNull()

    /* ideView       */ sink[LangDataKeys.IDE_VIEW] = BackendIdeView { psiItems() }
    /* copyProvider  */ sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { delegator.copyProvider }
    /* cutProvider   */ sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { delegator.cutProvider }
    /* pasteProvider */ sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { delegator.pasteProvider }
    /* dltElemProv   */ sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions<DeleteProvider>(session) {
      val psiElements = psiItems() ?: emptyList()
      val moduleContexts = moduleContexts(session.project, psiElements.toTypedArray())
      val unloadedModules = getUnloadedModules(session.project, psiElements)

      // When moduleContexts finds nothing and no selected directory is the content root of an
      // unloaded module, deletion goes to the project-view provider; otherwise it goes to
      // ModuleDeleteProvider. For example, selecting only an ordinary source file picks
      // BackendProjectViewDeleteElementProvider.
      if (moduleContexts.isEmpty() && unloadedModules.isEmpty()) {
        BackendProjectViewDeleteElementProvider
      }
      else ModuleDeleteProvider.getInstance()
    }
    /* selectedItem  */ sink[PlatformCoreDataKeys.SELECTED_ITEM] = singleNode
    /* selectedItems */ sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes?.toTypedArray()

    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) { nodes?.toTypedArray<Navigatable>() }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) { psiItems()?.map { it.virtualFile }?.toTypedArray() }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) { psiItems()?.firstOrNull()?.virtualFile }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) { nodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray() }
    sink.lazy(LangDataKeys.PSI_ELEMENT) { nodes?.firstNotNullOfOrNull { it.value as? PsiElement } }
    // The first selected directory is preferred; if only files are selected, the first file's
    // containing directory is used.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      psiItems()?.let { psiItems ->
        psiItems.firstNotNullOfOrNull { it as? PsiDirectory } ?: psiItems.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
      }
    }

    // Items with no module are dropped first, so a module is reported only when every remaining
    // item shares it; items from two different modules give null through singleOrNull.
    sink.lazy(PlatformCoreDataKeys.MODULE) { psiItems()?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull() }
    sink.lazy(LangDataKeys.MODULE_CONTEXT) { singleNode?.let { moduleContext(session.project, it.value) } }
    // Unlike the delete provider, this passes raw node values rather than resolved PSI items.
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) { moduleContexts(session.project, nodes?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()).toTypedArray() }
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) { nodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray() }
  }

  /**
   * The permission check runs while the snapshot is built, and the getter runs only when write
   * access is granted.
   */
  private fun <T : Any> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?): T? {
    return if (ClientPermissionManager.getInstance(session).hasFileWriteAccess()) getter() else null
  }

  private fun getUnloadedModules(project: Project, psiItems: List<PsiFileSystemItem>): List<UnloadedModuleDescription> =
    psiItems.filterIsInstance<PsiDirectory>().mapNotNull { directory ->
      val moduleName = ProjectRootsUtil.findUnloadedModuleByContentRoot(directory.virtualFile, project)
      // A directory is dropped when it is not a content root of an unloaded module or when no
      // description is found for that module name.
      ModuleManager.getInstance(project).getUnloadedModuleDescription(moduleName ?: return@mapNotNull null)
    }

  /**
   * Resolution tries three steps in order: the value as a file system item, then the containing
   * file of a PSI value, then the node's virtual file.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    (node.value as? PsiFileSystemItem)?.let { return it }
    // Some trees store a plain PsiElement in value instead of a PsiFileSystemItem
    (node.value as? PsiElement)?.let { return it.containingFile }

    // Otherwise fall back to the node's virtual file
    val projectViewNode = node as? ProjectViewNode<*> ?: return null
    // Nodes that are not project view nodes, and nodes with no virtual file, give null, so
    // psiItems skips them.
    val virtualFile = projectViewNode.virtualFile ?: return null
    return PsiUtilCore.findFileSystemItem(projectViewNode.project, virtualFile)
  }
}
