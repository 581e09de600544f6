// Stand-in for the rd platform: per-session file sender; no client is attached here, so the transfer ends at once.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.concurrent.CompletableFuture

open class FileTransmissionService {
  open fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> = CompletableFuture.completedFuture(Unit)
}
