// Stand-in for the host IDE platform: archive writer (zip), closed after use.
package com.intellij.util.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

public abstract class Compressor implements Closeable {
  public static class Zip extends Compressor {
    private final ZipOutputStream myStream;

    public Zip(File file) throws IOException {
      myStream = new ZipOutputStream(new FileOutputStream(file));
    }

    public void addFile(String entryName, byte[] content) throws IOException {
      myStream.putNextEntry(new java.util.zip.ZipEntry(entryName));
      myStream.write(content);
      myStream.closeEntry();
    }

    @Override
    public void close() throws IOException {
      myStream.close();
    }
  }
}
