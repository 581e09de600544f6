/*
 * Runs a local SSH-agent endpoint, a Unix domain socket or a Windows named pipe, on a daemon
 * thread and relays each request it accepts to a remote agent connection. start launches the
 * thread and suspends until the endpoint has opened or failed to open. The thread serves one
 * client at a time: it reads length-prefixed packets, answers identity listing and signing through
 * the remote proxy, and refuses extension requests. A ClosedChannelException, for example after
 * close or the end of the lifetime, ends the loop, and the thread then closes and cleans up the
 * endpoint. Log and error texts are decoded from stored data by the companion on first use and
 * then cached.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.*
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * ipcKeyToReuse is used as the endpoint key only when no endpoint with that key exists yet.
 */
class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?
) {
  /**
   * State here is shared by every instance: the platform factory and the decoded string tables.
   */
  companion object {
    // Per-character masks applied while unpacking the stored string chunks
    private val chunkMasks = intArrayOf(36, 70, 112, 59, 73, 3, 119)

    // Substitution table used to derive the per-string key from its first character
    private val substitutionTable = intArrayOf(
      117, 205, 94, 162, 73, 175, 209, 77, 51, 90,
      0, 208, 239, 62, 184, 202, 204, 251, 243, 68,
      164, 172, 165, 67, 236, 198, 193, 142, 247, 195,
      64, 185, 153, 8, 150, 34, 192, 122, 112, 119,
      158, 45, 95, 84, 75, 123, 4, 113, 42, 147,
      61, 102, 99, 222, 220, 118, 127, 189, 11, 190,
      213, 52, 21, 201, 206, 146, 139, 69, 250, 16,
      103, 227, 136, 108, 107, 2, 20, 35, 229, 31,
      231, 80, 234, 178, 188, 235, 154, 93, 116, 27,
      72, 28, 199, 76, 47, 70, 1, 18, 101, 54,
      120, 14, 63, 212, 92, 56, 210, 216, 60, 100,
      131, 82, 169, 176, 97, 30, 41, 65, 5, 155,
      115, 160, 157, 166, 125, 33, 83, 141, 177, 36,
      24, 138, 19, 25, 240, 98, 163, 91, 171, 241,
      244, 39, 211, 237, 129, 96, 49, 17, 143, 217,
      104, 126, 9, 145, 228, 183, 170, 159, 43, 23,
      148, 232, 59, 15, 44, 179, 254, 215, 167, 32,
      81, 85, 156, 253, 224, 74, 71, 37, 174, 22,
      135, 219, 79, 130, 13, 10, 207, 114, 46, 233,
      238, 180, 29, 140, 191, 57, 203, 221, 137, 128,
      252, 78, 152, 230, 245, 134, 124, 200, 86, 106,
      149, 88, 110, 144, 173, 7, 186, 187, 225, 168,
      214, 181, 194, 58, 242, 26, 6, 3, 50, 182,
      66, 40, 38, 248, 151, 87, 132, 226, 223, 12,
      255, 218, 249, 197, 111, 55, 105, 89, 133, 109,
      53, 246, 121, 48, 196, 161
    )

    /**
     * Companion initializers run in declaration order, so these arrays are ready before
     * ipcFactory, whose error branch calls decrypt.
     */
    private val packedStrings: Array<String?> = unpackStrings()
    /**
     * Has the same 34 slots as the unpacked array, so every index that decrypt derives must fall
     * below 34.
     */
    private val stringCache = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)
    /**
     * The factory is chosen once per JVM; on a platform that is neither Unix nor Windows,
     * companion initialization fails.
     */
    val ipcFactory: SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
      else -> error(decrypt(-975160800 - 30055, 975160800 + 33343, 101065850640070L.toInt()))
    }

    // Splits the stored data into length-prefixed chunks and unmasks each of them
    private fun unpackStrings(): Array<String?> {
      // count is not reset between the two inputs, so the strings of the second input take the
      // indices after those of the first.
      val strings = arrayOfNulls<String>(34)
      var count = 0
      for ((packed, firstLength, key) in listOf(Triple("", 8, 64), Triple("", 16, 127))) {
        var offset = 0
        var length = firstLength
        while (true) {
          // The first chunk has the fixed length given in the triple; each later chunk is preceded
          // by one char whose code is its length. For example, a length char of code 5 makes the
          // next five chars one string.
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (j in chars.indices) {
            // The mask cycle restarts at j = 0 in every chunk, so the mask depends only on a
            // char's position within its own chunk.
            chars[j] = (chars[j].code xor (key xor chunkMasks[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= packed.length) break
          length = packed[offset].code
          offset++
        }
      }
      return strings
    }

    // Decodes a stored string on first use and caches the result
    private fun decrypt(selector: Int, keyPart: Int, seed: Int): String {
      // The slot is the low 16 bits of selector, seed and the constant combined by XOR, and it
      // also serves as the cache key.
      val index = (selector xor seed xor 0xffff925e.toInt()) and 0xffff
      val cached = stringCache[index]
      if (cached != null) return cached
      val chars = packedStrings[index]!!.toCharArray()
      // The table entry for the low byte of the first stored char is subtracted from both running
      // keys.
      val shift = substitutionTable[chars[0].code and 0xff]
      val key = keyPart xor seed
      // The low byte of keyPart xor seed seeds the even positions and the next byte seeds the odd
      // ones, each wrapped into 0..255. For example, a byte of 10 with a shift of 20 gives -10,
      // which becomes 246.
      var evenKey = (key and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((key and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by 3 within 8 bits and is then mixed with the decoded char, so
          // each char depends on the earlier chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      stringCache[index] = result
      return result
    }
  }

  /**
   * Completed once the endpoint is open, or completed exceptionally if opening fails; start waits
   * on it.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  init {
    // Closing the endpoint when the lifetime ends is what stops the accept loop; a failure while
    // closing is only logged.
    lifetime.onTermination {
      runCatching { close() }.getOrLogException(logger)
    }
  }

  /**
   * Created without starting so that start controls when it runs; as a daemon it does not keep the
   * JVM alive.
   */
  private val forwardingThread = thread(start = false, isDaemon = true,
                                        name = decrypt(-222294720 + 40984, -222294720 + 58944, 10166409838340L.toInt())) {
    try {
      startForwarding()
    }
    catch (e: Throwable) {
      logger.error(decrypt(-1433643660 + 38450, -1433643660 + 43585, 27102677268967L.toInt()), e)
    }
  }

  /**
   * A null key or a key that is already in use yields a freshly generated key. The value is fixed
   * after the first access.
   */
  val ipcKey: String by lazy {
    if (ipcKeyToReuse != null) {
      if (!ipcFactory.exists(ipcKeyToReuse)) {
        return@lazy ipcKeyToReuse
      }
    }
    return@lazy ipcFactory.generateKey()
  }
  /**
   * Created on first access, which is normally the open call on the forwarding thread.
   */
  private val agentIpc by lazy {
    ipcFactory.create(ipcKey)
  }


  @TestOnly
  fun getSshAgentIpc(): SshAgentIpc = agentIpc


  private fun startForwarding() {
    val seed = 135069671470518L.toInt()
    try {
      // The deferred is completed only after open returns, so start resumes once clients can
      // connect.
      agentIpc.open()
      agentStarted.complete(Unit)
      logger.info(decrypt(-1539941430 - 13279, -1539941430 - 2228, seed))

      // Clients are served one after another: the next accept happens only after the previous
      // connection has finished.
      while (lifetime.isAlive && agentIpc.isOpen) {
        try {
          agentIpc.accept().use {
            logger.info(decrypt(-1539941430 - 13278, 1539941430 + 12356, seed))
            try {
              processAcceptedIPC(it)
            }
            catch (e: ClosedChannelException) {
              throw e
            }
            catch (e: Throwable) {
              logger.error(decrypt(-1539941430 - 13277, -1539941430 - 37, seed), e)
            }
          }
        }
        catch (closedChannelException: ClosedChannelException) {
          logger.info(decrypt(-1539941430 - 13276, 1539941430 - 89, seed) + agentIpc.key +
                      decrypt(-1539941430 - 13275, -1539941430 + 7763, seed) + closedChannelException.message)
          // Returning still runs the finally block, which releases the endpoint.
          return
        }
      }
    }
    catch (e: IOException) {
      logger.error(decrypt(-1539941430 - 13287, 1539941430 + 1278, seed), e)
      // This fails a pending start; if the deferred is already complete, it has no effect.
      agentStarted.completeExceptionally(e)
    }
    catch (e: Throwable) {
      logger.error(decrypt(-1539941430 - 13283, -1539941430 - 16985, seed), e)
      agentStarted.completeExceptionally(e)
    }
    finally {
      // Close and cleanup are guarded separately, so cleanup still runs when close throws.
      try {
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error(decrypt(-1539941430 - 13286, -1539941430 + 8670, seed), e)
      }
      logger.trace(decrypt(-1539941430 - 13285, -1539941430 - 8628, seed) + agentIpc.key)
      try {
        agentIpc.cleanup()
      } catch (e: Throwable) {
        logger.warn(decrypt(-1539941430 - 13284, -1539941430 - 22406, seed) + e.message)
      }
    }
  }

  /**
   * Each frame is a 4-byte big-endian length followed by that many bytes. Every frame is answered
   * before the next one is read. An EOFException means the client disconnected.
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val seed = 129432328828286L.toInt()
    DataInputStream(streams.inputStream).use { dataInputStream ->
      DataOutputStream(streams.outputStream).use { dataOutputStream ->
        try {
          while (true) {
            val packetLength = dataInputStream.readInt()
            if (logger.isTraceEnabled) logger.trace(decrypt(805687290 - 59594, -805687290 + 53635, seed) + packetLength)
            // Parsing a copy of the packet keeps a message from reading into the next frame. A
            // truncated message raises EOFException, which ends this connection through the
            // handler below.
            val incomingMessage = dataInputStream.readNBytes(packetLength)
            DataInputStream(ByteArrayInputStream(incomingMessage)).use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, dataOutputStream)
            }
          }
        } catch (eof: EOFException) {
          logger.info(decrypt(805687290 - 59593, -805556220 - 56237, seed))
        }
        catch (closedChannelException: ClosedChannelException) {
          logger.info(decrypt(805687290 - 59592, 805687290 - 53572, seed))
          // Passed up so that startForwarding stops serving rather than accepting again.
          throw closedChannelException
        }
        catch (e: Throwable) {
          logger.error(decrypt(805687290 - 59591, -805687290 + 61992, seed), e)
        }
      }
    }
  }

  /**
   * The first byte picks the command. The reply is built in a buffer so that its length can be
   * written before it.
   */
  private fun processIncomingMessage(
    incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream
  ) {
    val seed = 73583625346811L.toInt()
    val requestServerId = incomingMessageStream.readByte()
    val responseBytes = ByteArrayOutputStream()

    val responseStream = DataOutputStream(responseBytes)
    when (requestServerId) {
      SSH_AGENTC_EXTENSION.value.toByte() -> {
        if (logger.isTraceEnabled) logger.trace(decrypt(2049279450 + 34519, -2049279450 - 45808, seed))
        // The extension name is read with readUTF, which uses a 2-byte length prefix, and the
        // request is always answered with failure.
        val str = incomingMessageStream.readUTF()
        if (logger.isTraceEnabled) logger.trace(decrypt(2049279450 + 34518, -2049279450 - 35387, seed) + str)
        responseStream.writeByte(SSH_AGENT_FAILURE.value.toInt())
      }

      SSH_AGENTC_REQUEST_IDENTITIES.value.toByte() -> {
        if (logger.isTraceEnabled) logger.trace(decrypt(2049279450 + 34521, 2049279450 + 61173, seed))
        // If the remote call fails, the client still gets a valid answer, listing zero identities.
        val identitiesInfos = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        }
        catch (e: Throwable) {
          logger.warn(decrypt(2049279450 + 34520, -2049279450 - 50183, seed), e)
          emptyList()
        }
        if (logger.isTraceEnabled) logger.trace(decrypt(2049279450 + 34531, -2049279450 - 54833, seed))
        // The reply holds a type byte, a count, then each key as a length-prefixed blob and a
        // length-prefixed comment. One key with a 51-byte blob and a 10-byte comment gives
        // 1+4+4+51+4+10 = 74 bytes.
        responseStream.writeByte(SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        responseStream.writeInt(identitiesInfos.size)
        identitiesInfos.forEach { (keyBlob, keyComment) ->
          responseStream.writeInt(keyBlob.size)
          responseStream.write(keyBlob)
          responseStream.writeInt(keyComment.size)
          responseStream.write(keyComment)
        }
      }

      SSH_AGENTC_SIGN_REQUEST.value.toByte() -> {
        if (logger.isTraceEnabled) logger.trace(decrypt(2049279450 + 34530, -2049279450 - 37120, seed))
        // The request holds a length-prefixed key blob, length-prefixed data and 32-bit flags,
        // which are passed on as unsigned. An exception from sign reaches processAcceptedIPC's
        // Throwable handler, which ends the connection without a reply.
        val key = incomingMessageStream.readNBytes(incomingMessageStream.readInt())
        val data = incomingMessageStream.readNBytes(incomingMessageStream.readInt())
        val flags = incomingMessageStream.readInt()
        val result = sshRemoteAgentProxy.sign(SignRequestArg(key, data, flags.toUInt(), agentIpc.requesterProcessInfo))
        if (logger.isTraceEnabled) logger.trace(decrypt(2049279450 + 34533, 2049279450 + 44507, seed))
        when (result) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) logger.trace(decrypt(2049279450 + 34532, 2049279450 + 63051, seed))
            responseStream.writeByte(SSH_AGENT_SIGN_RESPONSE.value.toInt())
            responseStream.writeInt(result.signature.size)
            responseStream.write(result.signature)
          }

          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) logger.trace(decrypt(2049279450 + 34527, 2049279450 + 43575, seed))
            responseStream.writeByte(SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }

      else -> {
        // Nothing is written for an unknown command, so the client receives a frame of length 0.
        if (logger.isTraceEnabled) logger.trace(decrypt(2049279450 + 34526, 2049279450 + 39916, seed) + requestServerId)
      }
    }
    val responseData = responseBytes.toByteArray()
    // The frame is sent even when the buffer is empty: four zero bytes.
    dataOutputStream.writeInt(responseData.size)
    dataOutputStream.write(responseData)
  }


  // API

  suspend fun start() {
    // Calling start while the thread is running throws IllegalArgumentException rather than
    // starting it again.
    if (!forwardingThread.isAlive) {
      forwardingThread.start()
    }
    else {
      throw IllegalArgumentException(decrypt(1379380680 + 26997, -1379380680 - 52958, 65028720395645L.toInt()))
    }
    // Suspends until the endpoint is open, and rethrows the failure if opening failed.
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Uses Thread.join semantics: it returns after the timeout even if the thread is still
    // running, and 0 waits without limit.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive(): Boolean {
    return forwardingThread.isAlive
  }

  @Throws(IOException::class)
  fun close() {
    // Closing the endpoint makes the forwarding loop end, and its finally block then runs cleanup.
    agentIpc.close()
  }
}
