// Stand-in for the host IDE platform: removes the selected modules from their project.
package com.intellij.openapi.roots.ui.configuration.actions;

import com.intellij.ide.DeleteProvider;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;

/**
 * Removes each context module at once by disposing it through the module manager, with no
 * confirmation dialog, unlike the platform's provider, which asks first.
 */
public final class ModuleDeleteProvider implements DeleteProvider {
  private static final ModuleDeleteProvider INSTANCE = new ModuleDeleteProvider();

  public static ModuleDeleteProvider getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean canDeleteElement(DataContext dataContext) {
    Module[] modules = LangDataKeys.MODULE_CONTEXT_ARRAY.getData(dataContext);
    return modules != null && modules.length > 0 && CommonDataKeys.PROJECT.getData(dataContext) != null;
  }

  @Override
  public void deleteElement(DataContext dataContext) {
    if (!canDeleteElement(dataContext)) return;
    Project project = CommonDataKeys.PROJECT.getData(dataContext);
    for (Module module : LangDataKeys.MODULE_CONTEXT_ARRAY.getData(dataContext)) {
      ModuleManager.getInstance(project).disposeModule(module);
    }
  }
}
