/*
 * Wraps the steps of a simulated file transfer as separate helpers: making a temporary file of a
 * given size, launching the transfer, awaiting futures, receiving the file and deleting files.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import kotlinx.coroutines.future.await
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.CompletableFuture

// Steps of the simulated file transfer.

internal fun createTransferFile(fileSize: Long): File =
  File.createTempFile("transfer", ".bin").apply { RandomAccessFile(this, "rw").use { it.setLength(fileSize) } }

internal suspend fun awaitTransferFuture(future: CompletableFuture<*>) {
  future.await()
}

internal fun cleanUpFile(file: File) {
  file.delete()
}

internal fun prepareTransfer(fileName: String, fileSize: Long) {
  FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
}

/**
 * Suspends until the receive completes; a failed future rethrows its exception here, and the
 * result may be null.
 */
internal suspend fun transmitFile(service: ThinClientFileTransmission, request: FileTransmissionRequest): File? =
  service.receiveFileAsync(request).await()

internal fun finishTransfer(file: File) {
  file.delete()
}
