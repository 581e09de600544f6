/*
 * Gathers diagnostic logs on the backend and sends them to a requesting client. getLogsFromBackend
 * gets consent unless the session is the owner, then calls collectLogsBackend. That call fetches
 * logs from the other connected remote clients concurrently and merges them into one temporary
 * zip, with a unique folder per client. The zip is handed to the session's FileTransmissionService
 * and deleted once sending finishes. All literal text comes from decodeString or
 * decodeDialogString, which decode entries of two encoded arrays on first use and cache each
 * result in a matching decoded array.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.currentSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.options.projectSessions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// Strings of this file are kept encoded and decoded on first use
private val STRING_SHIFTS = intArrayOf(
  105, 202, 191, 66, 48, 216, 253, 192, 97, 93, 129, 134, 113, 236, 51, 119,
  237, 142, 69, 167, 187, 110, 82, 8, 34, 77, 196, 213, 103, 218, 148, 162,
  155, 161, 21, 147, 133, 209, 18, 107, 165, 96, 59, 98, 228, 240, 109, 154,
  41, 102, 158, 49, 177, 75, 164, 126, 84, 252, 174, 168, 68, 184, 207, 189,
  137, 10, 112, 89, 173, 217, 178, 128, 190, 87, 14, 238, 9, 32, 104, 64,
  60, 169, 22, 243, 58, 20, 200, 95, 42, 62, 227, 76, 80, 203, 124, 4,
  125, 235, 31, 210, 166, 245, 90, 74, 163, 198, 181, 26, 195, 212, 71, 132,
  54, 0, 63, 244, 194, 122, 56, 248, 50, 13, 222, 86, 36, 40, 46, 232,
  145, 44, 186, 141, 127, 214, 70, 15, 11, 160, 91, 208, 53, 153, 180, 176,
  100, 201, 73, 108, 193, 206, 239, 139, 199, 85, 185, 150, 138, 38, 39, 72,
  123, 233, 223, 1, 16, 5, 45, 92, 152, 197, 65, 37, 3, 17, 24, 94,
  43, 205, 224, 229, 78, 114, 7, 179, 247, 215, 159, 12, 146, 55, 225, 234,
  241, 231, 230, 6, 172, 175, 220, 131, 151, 30, 99, 211, 101, 204, 242, 157,
  117, 29, 136, 61, 52, 171, 246, 140, 251, 83, 144, 149, 250, 116, 130, 106,
  221, 120, 182, 79, 33, 121, 88, 25, 143, 254, 111, 57, 118, 81, 135, 183,
  19, 23, 219, 255, 226, 2, 249, 170, 47, 35, 67, 115, 27, 156, 28, 188
)

/**
 * Lookup table of 256 starting shifts for the dialog strings; decodeEntry indexes it with the low
 * byte of an entry's first character, so any character code gives a valid index.
 */
private val DIALOG_STRING_SHIFTS = intArrayOf(
  103, 24, 151, 50, 180, 33, 92, 176, 136, 172, 197, 203, 214, 190, 59, 209,
  213, 188, 146, 154, 102, 53, 196, 48, 77, 159, 83, 73, 65, 31, 238, 150,
  40, 208, 2, 198, 211, 130, 249, 194, 13, 237, 127, 109, 60, 140, 118, 7,
  242, 11, 228, 233, 76, 29, 157, 191, 147, 202, 27, 117, 193, 254, 74, 113,
  133, 181, 177, 229, 247, 70, 192, 175, 81, 141, 89, 173, 217, 5, 179, 44,
  45, 12, 67, 132, 129, 245, 212, 221, 219, 26, 232, 91, 88, 55, 69, 32,
  138, 164, 199, 216, 171, 58, 178, 114, 124, 20, 84, 41, 90, 234, 204, 185,
  251, 201, 126, 49, 215, 153, 189, 231, 34, 52, 246, 220, 75, 57, 18, 36,
  10, 15, 35, 108, 148, 241, 156, 119, 51, 143, 68, 47, 243, 158, 111, 244,
  135, 66, 137, 61, 96, 162, 98, 46, 142, 123, 6, 99, 0, 23, 85, 253,
  168, 3, 62, 28, 206, 95, 160, 149, 240, 22, 239, 230, 86, 145, 134, 42,
  167, 16, 223, 101, 14, 106, 4, 63, 195, 80, 252, 169, 152, 236, 71, 205,
  248, 187, 250, 170, 144, 139, 8, 128, 115, 19, 30, 78, 186, 64, 200, 182,
  97, 43, 255, 120, 38, 94, 131, 235, 1, 226, 155, 9, 163, 37, 104, 225,
  93, 105, 207, 82, 116, 79, 166, 100, 184, 161, 110, 218, 87, 222, 72, 227,
  165, 21, 107, 39, 17, 25, 210, 174, 125, 54, 183, 224, 56, 121, 122, 112
)

/**
 * Filled once at class initialisation by two unpackStrings calls; the second call starts at the
 * index the first returned, so together they must fill all 24 slots.
 */
private val encodedStrings: Array<String?> = arrayOfNulls<String>(24).also {
  val mask = intArrayOf(63, 89, 23, 105, 34, 32, 114)
  val next = unpackStrings(it, 0, "", 34, 115, mask)
  unpackStrings(it, next, "", 32, 54, mask)
}

/**
 * Cache parallel to encodedStrings: a slot stays null until decodeEntry first decodes it, then
 * holds the interned result for later calls.
 */
private val decodedStrings = arrayOfNulls<String>(24)

/**
 * Same two-pass unpacking as encodedStrings, with its own mask, filling the 5 dialog-string slots.
 */
private val encodedDialogStrings: Array<String?> = arrayOfNulls<String>(5).also {
  val mask = intArrayOf(32, 16, 111, 119, 104, 10, 103)
  val next = unpackStrings(it, 0, "", 47, 90, mask)
  unpackStrings(it, next, "", 24, 58, mask)
}

/**
 * Cache parallel to encodedDialogStrings, filled lazily by decodeEntry.
 */
private val decodedDialogStrings = arrayOfNulls<String>(5)

/**
 * Uses BackendDiagnosticsHost as the log category, so messages from these top-level functions
 * appear under that class's logger.
 */
private val logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

/**
 * Collects logs into a temporary zip archive, optionally including the logs of connected clients.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // toInt keeps only the low 32 bits of the literal; every decodeString call in this function
  // passes this key, and it also takes part in choosing the slot.
  val stringKey = 38141078082173L.toInt()
  // Client logs are gathered only on request, under a cancellable progress; otherwise the list is
  // empty and nothing from clients reaches the zip.
  val userLogs = if (collectClientLogs) {
    withProgress(project, IdeBundle.message(decodeString(1768527510 - 38532, 1768527510 - 21024, stringKey)), true) {
      collectClientLogs()
    }
  }
  else emptyList()
  // The file name prefix depends on whether the process runs as a remote development host.
  val prefix = if (AppMode.isRemoteDevHost()) decodeString(1768527510 - 38534, 1768527510 - 20643, stringKey)
  else decodeString(1768527510 - 38533, -1768527510 + 7217, stringKey)
  val date = SimpleDateFormat(decodeString(1768527510 - 38528, 1768527510 - 7353, stringKey)).format(Date())
  // The third argument asks for deletion on JVM exit, so the archive does not outlive the process
  // if the later cleanup never runs.
  val resultFile = FileUtil.createTempFile(prefix + decodeString(1768527510 - 38527, -1768527510 + 23454, stringKey) + date,
                                           decodeString(1768527510 - 38530, -1768527510 + 31806, stringKey), true)
  // Archiving runs under a non-cancellable progress and on Dispatchers.IO, because zip writing
  // blocks; use closes the compressor even if archiving throws.
  withProgress(project, IdeBundle.message(decodeString(1768527510 - 38524, -1768527510 + 36227, stringKey)), false) {
    withContext(Dispatchers.IO) {
      Compressor.Zip(resultFile).use { compressor ->
        archiveUserLogs(userLogs, UniqueNameGenerator(), compressor)
      }
    }
  }
  return resultFile
}

/**
 * With no project there is no place to show a progress indicator, so the action runs in a plain
 * coroutineScope and the title is ignored.
 */
private suspend fun <T> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T = if (project == null) coroutineScope(action) else withBackgroundProgress(project, title, cancellable, action)

/**
 * Returns one Triple per remote client: the fetched log file or null, the session name, and an
 * error message or null.
 */
private suspend fun collectClientLogs() : List<Triple<File?, String, String?>> {
  val localSession = application.currentSession
  // When this code runs for a remote client, that client is left out, since it is the one asking
  // for logs.
  val clientId = if (localSession.isRemote) localSession.clientId else null
  // A client connected to several projects appears once per project, so mapping to app sessions
  // and calling distinct leaves one fetch per client.
  val sessions = localSession.projectSessions
    .flatMap { ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE) }
    .filter { it.clientId != clientId }
    .map { it.appSession }
    .distinct()
  // The progress total equals the number of clients, and each fetch advances it by one item;
  // mapConcurrent runs the fetches in parallel.
  return reportProgress(sessions.size) { reporter: ProgressReporter ->
    sessions.mapConcurrent { session ->
      reporter.itemStep {
        try {
          Triple(getLogsFromClient(session), session.name, null)
        }
        catch (e: LogTransmissionException) {
          // Only LogTransmissionException becomes an error entry; any other exception propagates
          // and aborts the whole collection.
          Triple(null, session.name, e.message)
        }
      }
    }
  }.toList()
}

/**
 * Merges separately collected logs into one file archive.
 */
private fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>,
                            prefixGenerator: UniqueNameGenerator,
                            compressor: Compressor.Zip) {
  // Key for this function's decodeString calls, truncated to 32 bits.
  val stringKey = 108067725893983L.toInt()
  for ((archive, clientDescription, error) in userLogs) {
    // Sanitising makes the session name usable as a path; the generator appends a suffix when two
    // clients sanitise to the same name, so their entries stay in separate folders.
    val prefix = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(clientDescription))
    if (archive != null) {
      // Entries of the client's zip are copied under the prefix; afterwards the temporary client
      // archive is deleted.
      compressor.addAllFromZip(archive.toPath(), prefix)
      archive.toPath().deleteTempDirectory()
    }
    if (error != null) {
      // A failed client is logged but does not stop the others from being archived.
      logger.error(decodeString(2053735830 + 28072, -2053735830 - 29269, stringKey) + clientDescription +
                   decodeString(2053735830 + 28073, 2053735830 + 16184, stringKey) + error)
    }
  }
}

fun getFingerprints(): FingerprintsData {
  val manager = FingerprintJsonManager()
  // Reads the stored fingerprints from the project fingerprint file and keeps only each entry's
  // fingerprint value.
  val projectFingerprintData = manager.getFingerprints(manager.projectFingerprintFilePath, true)
  return FingerprintsData(projectFingerprintData.map {
    it.fingerprint
  })
}

/**
 * Returns null when the user declines or when any step throws; on success it returns the name and
 * UUID under which the zip is being sent.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val stringKey = 1625733719144L.toInt()
  logger.info(decodeString(-2058847560 - 33953, -2058847560 - 52330, stringKey))

  val clientDescription = session.name
  val confirmed = askForLogCollection(projectId, session, clientDescription)
  // Declining the dialog ends the request before any logs are gathered.
  if (!confirmed) {
    return null
  }

  return try {
    val rdProject = projectId?.toProject()
    // Passing true also pulls logs from the other connected clients; a null project skips the
    // progress UI.
    val resultFile = collectLogsBackend(rdProject, true)

    // The service is looked up on the EDT, and only the lookup runs there.
    val transmissionHost = withContext(Dispatchers.EDT) {
      session.getService(FileTransmissionService::class.java)
    }

    // A fresh random UUID identifies this transfer; the same name and UUID go back in LogFileData
    // so the receiver can match the incoming file.
    val fileTransmissionRequest = FileTransmissionRequest(decodeString(-2058847560 - 33954, -2058847560 - 34365, stringKey), UUID.randomUUID())
    val completionFuture = transmissionHost.sendFileAsync(resultFile, fileTransmissionRequest)
    // handleAsync runs whether the send succeeds or fails, so the temporary zip is removed in both
    // cases.
    completionFuture.handleAsync { _, _ -> resultFile.toPath().deleteTempDirectory() }

    LogFileData(fileTransmissionRequest.name, fileTransmissionRequest.uuid)
  }
  catch (e: Throwable) {
    logger.warn(decodeString(-2058847560 - 33956, 2058847560 + 55690, stringKey), e)
    null
  }
}

/**
 * The owner is asked nothing; other sessions need an explicit OK from the dialog shown on the
 * host.
 */
private suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean {
  if (session.isOwner) return true
  // Runs on the EDT with the local client id, so the dialog appears on the host's own UI rather
  // than on the requesting client.
  return withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val stringKey = 17670808115628L.toInt()
      val project = projectId?.toProject()
      // The message shows the requesting client's name and the local log directory; only the OK
      // button yields true, and Cancel or closing the dialog yields false.
      Messages.showOkCancelDialog(project,
                                  SplitBackendBundle.message(decodeDialogString(1312666050 - 5770, 1312666050 + 1522, stringKey),
                                                             clientDescription, PathManager.getLogPath()),
                                  PlatformSplitBundle.message(decodeDialogString(1312666050 - 5768, 1312666050 + 19644, stringKey)),
                                  SplitBackendBundle.message(decodeDialogString(1312666050 - 5765, 1312666050 + 18463, stringKey)),
                                  CommonBundle.getCancelButtonText(),
                                  Messages.getWarningIcon()
      ) == Messages.OK
    }
  }
}

/**
 * Throws LogTransmissionException when the client offers no log, which collectClientLogs records
 * as an error for that client.
 */
private suspend fun getLogsFromClient(session: ClientAppSession) : File? {
  val stringKey = 114761697374048L.toInt()
  val diagnosticsHost = BackendDiagnosticsHost.getInstance(session)
  val clientDescription = session.name

  val request = diagnosticsHost.getLog() ?: throw LogTransmissionException(decodeString(171177420 + 51022, -171177420 - 41974, stringKey))
  return indeterminateStep(IdeBundle.message(decodeString(171177420 + 51021, 171177420 + 56275, stringKey))) {
    // use runs in the session's context; get blocks until every file is copied, and each copy goes
    // to a new temp file named after the client, keeps the source extension and overwrites any
    // existing target.
    with(session) { request.use() }.map { sourceFile ->
      sourceFile.normalizeNameAndExt()
        .copyTo(FileUtil.createTempFile(clientDescription, "." + sourceFile.extension, false), true)
    }.get()
  }
}

/**
 * The slot is index XOR key XOR 0x126f, cut to 16 bits, and must land below 24 or the array access
 * throws.
 */
private fun decodeString(index: Int, seed: Int, key: Int): String =
  decodeEntry(encodedStrings, decodedStrings, STRING_SHIFTS, (index xor key xor 0x126f) and 0xffff, seed, key)

/**
 * Same as decodeString, but with the dialog tables, the constant 0x295 and a slot below 5.
 */
private fun decodeDialogString(index: Int, seed: Int, key: Int): String =
  decodeEntry(encodedDialogStrings, decodedDialogStrings, DIALOG_STRING_SHIFTS, (index xor key xor 0x295) and 0xffff, seed, key)

/**
 * Two 8-bit key streams alternate over the characters: even positions use one, odd positions the
 * other. Their start values are the low and next bytes of seed XOR key, each minus the shift
 * chosen by the first character and wrapped into 0..255. For example, with a low byte of 0x34 and
 * a shift of 0x40, the result is -12 and then 244.
 */
private fun decodeEntry(encoded: Array<String?>, decoded: Array<String?>, shifts: IntArray, slot: Int, seed: Int, key: Int): String {
  decoded[slot]?.let { return it }
  val chars = encoded[slot]!!.toCharArray()
  val shift = shifts[chars[0].code and 0xff]
  val mixed = seed xor key
  var even = (mixed and 0xff) - shift
  if (even < 0) even += 256
  var odd = ((mixed and 0xffff) ushr 8) - shift
  if (odd < 0) odd += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor even).toChar()
      // After each character the key is rotated right by 3 bits within a byte and XORed with the
      // decoded character, so each later character depends on all earlier ones. For example, 9
      // rotates to 33.
      even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor odd).toChar()
      odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
    }
  }
  // Interning and caching mean each slot is decoded once; later calls return the cached string.
  val result = String(chars).intern()
  decoded[slot] = result
  return result
}

// Splits a packed blob of length-prefixed parts and unmasks each part
private fun unpackStrings(target: Array<String?>, start: Int, packed: String, firstLength: Int, key: Int, mask: IntArray): Int {
  var index = start
  var length = firstLength
  var position = 0
  while (true) {
    val chars = packed.substring(position, position + length).toCharArray()
    for (i in chars.indices) {
      chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
    }
    target[index++] = String(chars).intern()
    position += length
    if (position >= packed.length) return index
    // After a part, the next character gives the following part's length and is then skipped;
    // reaching the end of packed stops the loop.
    length = packed[position].code
    position++
  }
}
