// Stand-in for the host IDE platform: the modules of a project, loaded and unloaded.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Kept per project in a static weak map rather than as a project service; nothing fills the
 * unloaded map, so its lookups give empty or null.
 */
public class ModuleManager {
  private static final Map<Project, ModuleManager> managers = new WeakHashMap<>();
  private final List<Module> modules = new CopyOnWriteArrayList<>();
  private final Map<String, UnloadedModuleDescription> unloaded = new ConcurrentHashMap<>();

  public static synchronized ModuleManager getInstance(Project project) {
    return managers.computeIfAbsent(project, p -> new ModuleManager());
  }

  public List<Module> getModules() {
    return List.copyOf(modules);
  }

  public void addModule(Module module) {
    modules.add(module);
  }

  public void disposeModule(Module module) {
    modules.remove(module);
  }

  public List<UnloadedModuleDescription> getUnloadedModuleDescriptions() {
    return List.copyOf(unloaded.values());
  }

  public UnloadedModuleDescription getUnloadedModuleDescription(String moduleName) {
    return unloaded.get(moduleName);
  }
}
