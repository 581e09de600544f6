// Stand-in for the host IDE platform: a file or folder of the host's file system, by path.
package com.intellij.openapi.vfs;

public abstract class VirtualFile {
  public abstract String getPath();

  public abstract boolean isDirectory();
}
