// Stand-in for the host IDE platform: one named group of log folders.
package com.intellij.ide.logsUploader;

import java.nio.file.Path;
import java.util.List;

public final class LogsEntry {
  public final String entryName;
  public final List<Path> files;

  public LogsEntry(String entryName, List<Path> files) {
    this.entryName = entryName;
    this.files = files;
  }

  @Override
  public String toString() {
    return entryName + "=" + files;
  }
}