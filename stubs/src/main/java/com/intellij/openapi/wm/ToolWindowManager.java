// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/** The tool windows of a project, by id; the host registers them. */
public class ToolWindowManager {
  private static final Map<Project, ToolWindowManager> managers = new WeakHashMap<>();
  private final Map<String, ToolWindow> toolWindows = new ConcurrentHashMap<>();

  public static synchronized ToolWindowManager getInstance(Project project) {
    ToolWindowManager service = project.getService(ToolWindowManager.class);
    if (service != null) return service;
    return managers.computeIfAbsent(project, p -> new ToolWindowManager());
  }

  public void registerToolWindow(ToolWindow toolWindow) {
    toolWindows.put(toolWindow.getId(), toolWindow);
  }

  public String[] getToolWindowIds() {
    return toolWindows.keySet().toArray(new String[0]);
  }

  public ToolWindow getToolWindow(String id) {
    return toolWindows.get(id);
  }
}
