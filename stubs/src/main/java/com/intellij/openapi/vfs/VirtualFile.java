// Stand-in for the host IDE platform: a file of the IDE's virtual file system.
package com.intellij.openapi.vfs;

public abstract class VirtualFile {
}
