/*
 * Copying out and looking up both run on the common fork-join pool. The two sides meet only
 * through the request's fileName in one folder, which is read once per instance and falls back to
 * the JVM temp directory.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.concurrent.CompletableFuture

/** Moves files between client and host: here through a transfer folder (system property thinclient.transfer.dir). */
class ThinClientFileTransmission {
  private val transferDir = File(System.getProperty("thinclient.transfer.dir", System.getProperty("java.io.tmpdir")))

  /**
   * An existing file of the same name is overwritten, and a failed copy completes the future
   * exceptionally.
   */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<File> =
    CompletableFuture.supplyAsync { file.copyTo(File(transferDir, request.fileName), overwrite = true) }

  /**
   * The future holds null when nothing is under that name or when the name is a directory.
   */
  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File?> =
    CompletableFuture.supplyAsync { File(transferDir, request.fileName).takeIf { it.isFile } }
}
