/*
 * Collects extra log directories for a log upload by splitting the subdirectories of the IDE log
 * directory into two LogsEntry groups. When a project is given, it asks the host, through the
 * project's diagnostics protocol model, for its fingerprints and waits at most ten seconds. It
 * then reads each candidate directory's sessions JSON for client fingerprints and compares the two
 * lists. The directory-name pattern, the entry names and the error message all come from
 * decryptString, which decodes entries of a string table that the companion's init builds.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ThinClientProtocols
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds

class ThinClientLogProvider : LogProvider {
  companion object {
    private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(ThinClientLogProvider::class.java)
    /**
     * Measured in seconds; it becomes a Duration through `.seconds` when the host call is made.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    private const val STRING_KEY = 87856065741419L

    private val SEGMENT_MASKS = intArrayOf(20, 107, 94, 6, 35, 47, 105)

    private val CHAR_SHIFTS = intArrayOf(
      76, 165, 119, 84, 18, 166, 16, 3, 184, 237,
      231, 55, 217, 74, 62, 45, 240, 253, 198, 227,
      186, 202, 90, 65, 40, 28, 116, 126, 27, 213,
      249, 105, 235, 58, 243, 172, 66, 200, 35, 11,
      242, 197, 250, 146, 92, 135, 85, 225, 104, 94,
      5, 34, 69, 214, 6, 37, 148, 220, 95, 234,
      121, 93, 111, 24, 153, 122, 206, 10, 192, 139,
      2, 48, 108, 101, 107, 219, 71, 162, 203, 41,
      241, 239, 168, 209, 181, 8, 143, 87, 25, 98,
      96, 233, 17, 86, 100, 23, 141, 78, 194, 207,
      21, 60, 211, 113, 196, 123, 12, 222, 39, 127,
      1, 177, 19, 20, 97, 83, 56, 145, 117, 46,
      134, 180, 210, 38, 175, 205, 189, 204, 128, 140,
      53, 72, 160, 63, 179, 173, 13, 178, 91, 150,
      230, 75, 129, 190, 50, 167, 110, 61, 221, 158,
      81, 152, 29, 164, 183, 49, 106, 193, 246, 228,
      170, 154, 115, 244, 149, 54, 26, 255, 68, 120,
      252, 136, 82, 223, 89, 245, 114, 199, 64, 155,
      137, 215, 15, 9, 118, 171, 125, 248, 176, 33,
      59, 188, 132, 251, 42, 133, 36, 130, 7, 67,
      201, 43, 88, 30, 232, 156, 182, 147, 169, 254,
      102, 70, 216, 142, 174, 52, 187, 103, 185, 0,
      99, 14, 229, 57, 112, 31, 44, 191, 161, 51,
      79, 159, 32, 151, 208, 131, 22, 109, 238, 218,
      80, 163, 144, 77, 226, 247, 73, 124, 236, 4,
      47, 212, 224, 138, 195, 157
    )

    /**
     * Holds the five unpacked entries, filled once in init; decryptedStrings starts all null and
     * is filled lazily, one slot per decoded entry.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the length-prefixed string segments of both tables
    init {
      val strings = arrayOfNulls<String>(5)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var segmentLength = '5'.code
      var position = -1
      var mask = 6
      var lastTable = false
      while (true) {
        position++
        val chars = packed.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          // Each char is XORed with the table's mask combined with a per-position value from
          // SEGMENT_MASKS, which repeats every seven chars.
          chars[index] = (chars[index].code xor (mask xor SEGMENT_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < packedLength) {
          // The char just after a segment gives the length of the next segment.
          segmentLength = packed[position].code
          continue
        }
        // Two tables are unpacked in sequence; the second pass resets the position and length and
        // uses a different mask.
        if (lastTable) break
        packed = ""
        packedLength = packed.length
        segmentLength = 5
        position = -1
        mask = 52
        lastTable = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(5)
    }

    // Decodes a table entry once and caches it
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The result must fall within the five slots, otherwise the array access throws.
      val index = (id xor key xor 0x5522) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first char selects the shift that both running keys start
        // from.
        val shift = CHAR_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the shift can go below zero, so 256 is added to keep the key a byte; for
        // example, a low byte of 10 with a shift of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys; after each char, its key is rotated
        // right by three within a byte and XORed with the decoded char, so each result depends on
        // the earlier chars of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching means later calls with the same index return the stored string without decoding
        // it again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    val fingerprintsFileRegex = Regex(decryptString(-1785243831, 1785240611, STRING_KEY.toInt()))
    val currentLogDir: Path = PathManager.getLogDir()
    // Set only when the process already logs into a directory that matches the pattern; scanning
    // then starts from that directory's parent.
    val clientSessionLogDir =
      if (currentLogDir.name.matches(fingerprintsFileRegex)) currentLogDir
      else null
    val currentIdeLogDir =
      if (clientSessionLogDir != null) currentLogDir.parent
      else currentLogDir

    try {
      val hostFingerprints: FingerprintsData? = if (project != null) {
        runBlockingCancellable {
          // On timeout this yields null instead of throwing, which the code treats the same as
          // having no host fingerprints.
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            val model = ThinClientProtocols.forProject(project).codeWithMeDiagnosticsModel
            model.getFingerprints.startSuspending(Unit)
          }
        }
      } else {
        null
      }

      val hostFps: List<String>? = if (hostFingerprints != null) {
        hostFingerprints.fingerprints
      } else null

      // `listFiles` returns null when the directory can't be listed; in that case the method
      // returns one entry holding only the IDE log directory.
      val (sessionLogDirs, nonSessionLogDir) = currentIdeLogDir.toFile().listFiles()?.filter {
        it.isDirectory && it.name.matches(fingerprintsFileRegex)
      }?.let { rawLogDirs ->
        val sessionLogDirsLocal = ArrayList<Path>()
        val nonSessionLogDirLocal = ArrayList<Path>()
        rawLogDirs.forEach { rawLogDir ->
          val sessionsJson = rawLogDir.resolve(FingerprintJsonManager.SESSIONS_JSON)
          // A directory without a sessions JSON gets an empty fingerprint list and can never
          // match.
          val clientFps = if (sessionsJson.exists()) FingerprintJsonManager().getFingerprints(sessionsJson.toPath(), false) else emptyList()
          val matchingFp = hasMatchingFp(clientFps, hostFps)
          if (!matchingFp) {
            // Without host fingerprints, only the directory the process currently logs into counts
            // as a session directory, and every other directory goes to the second list.
            if (hostFps == null && rawLogDir.name == clientSessionLogDir?.name) {
              sessionLogDirsLocal.add(rawLogDir.toPath())
            }
            else {
              nonSessionLogDirLocal.add(rawLogDir.toPath())
            }
          }
          else {
            sessionLogDirsLocal.add(rawLogDir.toPath())
          }
        }
        Pair(sessionLogDirsLocal, nonSessionLogDirLocal)
      } ?: return listOf(LogsEntry("", listOf(currentIdeLogDir)))

      // The first entry holds the matched session directories, and the second holds the rest.
      val sessionLogEntry = LogsEntry(decryptString(-1785243829, -1785265409, STRING_KEY.toInt()), sessionLogDirs)
      val fallbackEntry = LogsEntry(decryptString(-1785243830, -1785236236, STRING_KEY.toInt()), nonSessionLogDir)
      return listOf(sessionLogEntry, fallbackEntry)
    }
    catch (e: Exception) {
      // Any failure is logged as an error, and no extra log files are reported.
      LOG.error(decryptString(-1785243827, 1785255289, STRING_KEY.toInt()), e)
      return emptyList()
    }
  }

  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?): Boolean {
    // A null or empty host list means no directory can match, whatever the client fingerprints
    // are.
    if (hostFingerprints == null || hostFingerprints.isEmpty()) return false
    clientFingerprints?.forEach {
      if (it.fingerprint in hostFingerprints) return true
    }
    return false
  }
}
