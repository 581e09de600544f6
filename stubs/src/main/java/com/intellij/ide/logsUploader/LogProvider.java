// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.ide.logsUploader;

import com.intellij.openapi.project.Project;
import java.nio.file.Path;
import java.util.List;

/** Adds log folders to what the host collects when logs are uploaded. */
public interface LogProvider {
  List<LogsEntry> getAdditionalLogFiles(Project project);
}
