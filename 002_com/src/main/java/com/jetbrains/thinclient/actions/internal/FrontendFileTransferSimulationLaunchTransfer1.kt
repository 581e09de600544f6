/*
 * Runs one simulated file transfer in either direction, wrapping each phase in an IDE background
 * progress task whose title comes from a bundle message key. Sending to the back end creates a
 * local file, sends it, tells the simulation API, waits, and always cleans the file up. Receiving
 * prepares, waits for the file, and finishes with it. The message keys live in an encoded table
 * built once in the companion object, and each slot is decoded on first use and cached for later
 * calls.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission

private class FrontendFileTransferSimulationLaunchTransfer1(
  private val front2Back: Boolean,
  private val project: Project,
  private val fileTransmissionService: ThinClientFileTransmission,
  private val request: FileTransmissionRequest,
  private val fileName: String,
  private val fileSize: Long,
) {
  suspend fun run() {
    // Only the low 32 bits of this value are used, as the seed passed to every decodeString call.
    val stringKey = 5408476702178L
    if (front2Back) {
      // File creation is not cancellable, so the later cleanup always has a file to act on.
      val file = withBackgroundProgress(
        project,
        PlatformFrontendSplitBundle.message(decodeString(-1112915370 - -23289, -1112915370 - -26184, stringKey.toInt())),
        cancellable = false
      ) {
        createTransferFile(fileSize)
      }

      try {
        // The send starts first and the simulation API is told afterwards. Only the wait for the
        // future runs under a cancellable progress.
        val future = fileTransmissionService.sendFileAsync(file, request)
        val fileTransferSimulationApi = FileTransferSimulationApi.getInstance()
        fileTransferSimulationApi.launchTransfer(true, fileName, fileSize)

        withBackgroundProgress(
          project, PlatformFrontendSplitBundle.message(decodeString(-1112915370 - -23288, -1112915370 - -27179, stringKey.toInt())),
          cancellable = true
        ) {
          awaitTransferFuture(future)
        }

      }
      catch (e: Throwable) {
        withBackgroundProgress(
          project, PlatformFrontendSplitBundle.message(decodeString(-1112915370 - -23286, -1112915370 - -31077, stringKey.toInt())),
          cancellable = false
        ) {
          cleanUpFile(file)
        }
        throw e
      }
      // This cleanup runs only on success, because the catch block has already cleaned up and
      // rethrown on failure.
      withBackgroundProgress(
        project, PlatformFrontendSplitBundle.message(decodeString(-1112915370 - -23287, 1112915370 - (-27412).toChar().code, stringKey.toInt())),
        cancellable = false
      ) {
        cleanUpFile(file)
      }
    } else {
      withBackgroundProgress(
        project, PlatformFrontendSplitBundle.message(decodeString(-1112915370 - -23285, 1112915370 - 22530, stringKey.toInt())),
        cancellable = false
      ) {
        prepareTransfer(fileName, fileSize)
      }

      // A null result from transmitFile returns early, so finishTransfer is skipped.
      val file = withBackgroundProgress(
        project, PlatformFrontendSplitBundle.message(decodeString(-1112915370 - -23284, 1112915370 - 24461, stringKey.toInt())),
        cancellable = true
      ) {
        transmitFile(fileTransmissionService, request)
      } ?: return

      withBackgroundProgress(
        project, PlatformFrontendSplitBundle.message(decodeString(-1112915370 - -23286, -1112915370 - -31077, stringKey.toInt())),
        cancellable = false
      ) {
        finishTransfer(file)
      }
    }
  }

  private companion object {
    /**
     * These are filled once in init and shared by every instance. decodedStrings starts all null
     * and caches each slot on first use.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * This table has 256 entries. It is indexed by the low byte of an entry's first char and gives
     * the shift subtracted from both decode keys.
     */
    private val substitution = intArrayOf(
      145, 249, 100, 225, 166, 94, 202, 4, 132, 58,
      15, 11, 196, 57, 251, 35, 223, 66, 0, 239,
      54, 38, 62, 52, 163, 226, 176, 105, 165, 152,
      183, 78, 115, 189, 25, 186, 167, 215, 142, 31,
      220, 254, 154, 98, 71, 187, 113, 184, 235, 8,
      106, 51, 86, 101, 247, 20, 201, 151, 69, 177,
      253, 37, 214, 210, 242, 119, 233, 126, 246, 147,
      135, 43, 122, 218, 172, 65, 159, 209, 73, 164,
      44, 250, 18, 99, 206, 89, 110, 74, 134, 90,
      200, 156, 197, 17, 116, 87, 36, 158, 40, 190,
      24, 171, 59, 195, 168, 234, 47, 124, 60, 175,
      9, 137, 102, 121, 149, 39, 155, 212, 125, 112,
      160, 10, 238, 22, 16, 174, 211, 29, 194, 33,
      70, 14, 237, 72, 117, 49, 182, 227, 34, 75,
      229, 61, 169, 46, 133, 97, 208, 228, 107, 192,
      245, 81, 232, 241, 139, 104, 80, 55, 108, 67,
      205, 216, 178, 64, 6, 63, 240, 199, 198, 231,
      252, 140, 219, 161, 248, 50, 41, 148, 19, 82,
      224, 53, 95, 138, 243, 5, 45, 222, 130, 207,
      230, 162, 221, 181, 173, 23, 48, 120, 127, 109,
      13, 170, 28, 180, 93, 68, 157, 217, 141, 193,
      111, 203, 236, 84, 42, 30, 79, 255, 83, 143,
      188, 1, 27, 88, 129, 191, 92, 77, 32, 150,
      144, 136, 12, 85, 21, 131, 118, 244, 204, 153,
      114, 123, 76, 26, 179, 213, 3, 185, 103, 91,
      128, 96, 2, 56, 146, 7
    )

    init {
      val strings = arrayOfNulls<String>(7)
      var count = 0
      // These seven masks are used in turn by char index modulo 7, each XORed with the blob's key.
      val masks = intArrayOf(40, 2, 100, 120, 53, 32, 125)
      // Each blob holds length-prefixed segments; the first segment's length is fixed per blob
      for ((blob, firstLength, key) in listOf(Triple("", 32, 67), Triple("", 35, 103))) {
        var position = 0
        var length = firstLength
        while (true) {
          val chars = blob.substring(position, position + length).toCharArray()
          var index = 0
          do {
            chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
            index++
          } while (index < chars.size)
          strings[count++] = String(chars).intern()
          position += length
          if (position >= blob.length) break
          // The char after each segment gives the next segment's length and is then skipped.
          // Parsing stops once the position reaches the end of the blob.
          length = blob[position].code
          position++
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(7)
    }

    // Decodes one entry of the string table on first use and caches it
    fun decodeString(indexKey: Int, charKey: Int, seed: Int): String {
      // Only the low 16 bits select the slot, so the result must fall within the seven table
      // entries.
      val slot = (indexKey xor seed xor 0xffffb8ad.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = substitution[chars[0].code and 0xff]
        val mixed = charKey xor seed
        // A negative result wraps into 0..255. For example, a low byte of 10 and a shift of 30
        // give -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-index key starts from the second byte of the mixed value, shifted down by 8
        // bits.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // For a key in 0..255, this is an 8-bit rotate right by 3, XORed with the char just
            // decoded. Each key therefore depends on the decoded text before it, and chars must be
            // processed in order.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is stored, so later calls for the same slot skip decoding. The shared arrays
        // have no synchronization.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
