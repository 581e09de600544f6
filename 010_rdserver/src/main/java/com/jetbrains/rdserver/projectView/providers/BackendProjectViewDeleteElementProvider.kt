/*
 * Deletes every parsed element in the data context's element array, one by one.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys

/** Deletes the parsed elements selected in a client's project view. */
internal object BackendProjectViewDeleteElementProvider : DeleteProvider {
  /**
   * Enabled only when the context holds at least one element; a missing or empty array disables
   * deletion.
   */
  override fun canDeleteElement(dataContext: DataContext): Boolean =
    !LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext).isNullOrEmpty()

  override fun deleteElement(dataContext: DataContext) {
    LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext)?.forEach { it.delete() }
  }
}
