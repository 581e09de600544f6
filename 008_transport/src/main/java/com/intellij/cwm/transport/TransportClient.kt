/*
 * Sends session calls and payloads from a client to a remote server as HTTP requests built against
 * the configured server URL. Each public method wraps its data in a request object, passes it to
 * the inherited performRequest and takes the first element of the result, turning a 404 response
 * into NotFoundException. Connect and disconnect need server connection params and fall back to a
 * reduced request on I/O errors, while the token exchange needs one-time-token params. Message
 * text for the argument checks and log lines comes from a companion decoder that fills its lookup
 * tables once, in its static initializer.
 */
package com.intellij.cwm.transport

import com.intellij.cwm.server.transport.requests.BasicConnectRequest
import com.intellij.cwm.server.transport.requests.BasicDisconnectRequest
import com.intellij.cwm.server.transport.requests.CommandRequest
import com.intellij.cwm.server.transport.requests.ConnectRequest
import com.intellij.cwm.server.transport.requests.DisconnectRequest
import com.intellij.cwm.server.transport.requests.PayloadRequest
import com.intellij.cwm.server.transport.requests.ReconnectRequest
import com.intellij.cwm.server.transport.requests.ServerRequest
import com.intellij.cwm.server.transport.requests.TokenExchangeRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.BasicConnectInfo
import com.jetbrains.codeWithMe.model.BasicDisconnectInfo
import com.jetbrains.codeWithMe.model.ClientIdentifier
import com.jetbrains.codeWithMe.model.CommandPayload
import com.jetbrains.codeWithMe.model.CommandResult
import com.jetbrains.codeWithMe.model.ConnectInfo
import com.jetbrains.codeWithMe.model.DisconnectInfo
import com.jetbrains.codeWithMe.model.ReconnectInfo
import com.jetbrains.codeWithMe.model.RequestPayload
import com.jetbrains.codeWithMe.model.RequestResult
import com.jetbrains.codeWithMe.model.TokenExchangeResult
import com.jetbrains.codeWithMe.model.Transport
import java.io.IOException
import java.net.URI

/**
 * The subtype of connectionParams decides which calls may run: connect, disconnect and reconnect
 * require ServerConnectionParams, exchangeOneTimeToken requires OneTimeTokenConnectionParams, and
 * sendRequest and sendCommand accept either.
 */
class TransportClient(private val connectionParams: ConnectionParams) :
    BaseTransportClient(connectionParams), ClientApi {
    /**
     * Rebuilt from serverUrl on every read, so a malformed URL surfaces as URISyntaxException at
     * whichever call first builds a request.
     */
    override val uri: URI
        get() = URI(connectionParams.serverUrl)

    override fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
        // The type check sits outside the try, so a wrong params type always reaches the caller as
        // IllegalArgumentException. It also smart-casts connectionParams, so sessionId and
        // authToken can be read below.
        if (connectionParams !is ServerConnectionParams) throw IllegalArgumentException(decodeString(-1407931064, -1407910153, 3995727517279L).toString())
        try {
            // The optional moniker and subject are wrapped in ClientIdentifier only when non-null,
            // and a null stays null in ConnectInfo.
            val request = ConnectRequest(
                uri, ConnectInfo(
                    connectionParams.sessionId,
                    connectionParams.authToken,
                    transport,
                    connectionClientId,
                    connectedClientMoniker?.let { ClientIdentifier(it) },
                    connectedUserSubject?.let { ClientIdentifier(it) },
                )
            )
            try {
                performRequest<EmptyResponse>(request).first
            } catch (e: ErrorHttpResponseException) {
                // Only 404 is remapped to NotFoundException, keeping the server's presentable
                // message and the original cause; every other status is rethrown unchanged.
                if (e.responseCode == 404) {
                    throw NotFoundException(e.presentableMessage, e)
                } else throw e
            }
        } catch (e: IOException) {
            // Any IOException escaping the inner block is logged at info level before the fallback
            // request is sent.
            BaseTransportClient.logger.info(decodeString(-1407931057, 1407914417, 3995727517279L), e)

            // on an I/O failure the basic connect request is sent instead
            val request = BasicConnectRequest(uri, BasicConnectInfo(transport, connectionClientId))
            // This call sits inside a catch clause, so a failure here is not caught by the
            // Throwable handler below and propagates to the caller.
            performRequest<EmptyResponse>(request)

        } catch (e: Throwable) {
            // Every other Throwable from the full request, such as a rethrown non-404 error that
            // is not an IOException, is logged as a warning and swallowed, so connect then returns
            // normally.
            BaseTransportClient.logger.warn(decodeString(-1407931058, 1407921593, 3995727517279L), e)
        }
    }

    /**
     * Mirrors connect. The full DisconnectInfo with session credentials and optional identifiers
     * goes first. On an IOException a BasicDisconnectInfo with only transport, duration, reason
     * and client id is sent, and other failures are logged and swallowed.
     */
    override fun disconnect(
        transport: Transport,
        connectionTimeMs: Long,
        disconnectReason: String,
        connectionClientId: String,
        disconnectedClientMoniker: String?,
        disconnectedUserSubject: String?) {
        if (connectionParams !is ServerConnectionParams) throw IllegalArgumentException(decodeString(1981655490, -1981671745, 5796224193247L).toString())
        try {
            val request = DisconnectRequest(
                uri, DisconnectInfo(
                    connectionParams.sessionId,
                    connectionParams.authToken,
                    transport,
                    connectionTimeMs,
                    disconnectReason,
                    connectionClientId,
                    disconnectedClientMoniker?.let { ClientIdentifier(it) },
                    disconnectedUserSubject?.let { ClientIdentifier(it) },
                )
            )
            try {
                performRequest<EmptyResponse>(request).first
            } catch (e: ErrorHttpResponseException) {
                if (e.responseCode == 404) {
                    throw NotFoundException(e.presentableMessage, e)
                } else throw e
            }
        } catch (e: IOException) {
            BaseTransportClient.logger.info(decodeString(1981655489, 1981647781, 5796224193247L), e)

            // on an I/O failure the basic disconnect request is sent instead
            val request = BasicDisconnectRequest(
                uri,
                BasicDisconnectInfo(
                    transport,
                    connectionTimeMs,
                    disconnectReason,
                    connectionClientId,
                )
            )

            // As in connect, an exception from this fallback call escapes to the caller.
            performRequest<EmptyResponse>(request)

        } catch (e: Throwable) {
            BaseTransportClient.logger.warn(decodeString(1981655488, -1981661198, 5796224193247L), e)
        }
    }

    /**
     * Unlike the session calls, this has no params check, fallback or logging: the RequestResult
     * is returned, and any non-404 error propagates as thrown.
     */
    override fun sendRequest(request: RequestPayload): RequestResult {
        val r = PayloadRequest(uri, request)
        return try {
            performRequest<RequestResult>(r).first
        } catch (e: ErrorHttpResponseException) {
            if (e.responseCode == 404) {
                throw NotFoundException(e.presentableMessage, e)
            } else throw e
        }
    }

    /**
     * Same flow as sendRequest, but the payload is wrapped in CommandRequest and a CommandResult
     * is expected.
     */
    override fun sendCommand(request: CommandPayload): CommandResult {
        val r = CommandRequest(uri, request)
        return try {
            performRequest<CommandResult>(r).first
        } catch (e: ErrorHttpResponseException) {
            if (e.responseCode == 404) {
                throw NotFoundException(e.presentableMessage, e)
            } else throw e
        }
    }

    /**
     * Sends only the session id and auth token, with no fallback and no catch-all, so any failure
     * other than the 404 remapping reaches the caller.
     */
    override fun reconnect() {
        if (connectionParams !is ServerConnectionParams) throw IllegalArgumentException(decodeString(1283854104, -1283870619, 120841915986949L).toString())
        val request = ReconnectRequest(
            uri, ReconnectInfo(
                connectionParams.sessionId,
                connectionParams.authToken
            )
        )
        try {
            performRequest<EmptyResponse>(request).first
        } catch (e: ErrorHttpResponseException) {
            if (e.responseCode == 404) {
                throw NotFoundException(e.presentableMessage, e)
            } else throw e
        }
    }

    /**
     * There is no 404 remapping here: an ErrorHttpResponseException of any status propagates
     * unchanged, and the result is the server's TokenExchangeResult.
     */
    override fun exchangeOneTimeToken(oneTimeToken: String): TokenExchangeResult {
        if (connectionParams !is OneTimeTokenConnectionParams) throw IllegalArgumentException(decodeString(-1348361694, 1348350582, 448024959289L).toString())
        val request = TokenExchangeRequest(uri, oneTimeToken)
        return performRequest<TokenExchangeResult>(request).first
    }


    private inline fun <reified TResp : Any?> execute(
        request: ServerRequest,
    ): TResp {
        return try {
            performRequest<TResp>(request).first
        } catch (e: ErrorHttpResponseException) {
            if (e.responseCode == 404) {
                throw NotFoundException(e.presentableMessage, e)
            } else throw e
        }
    }


    private companion object {

      /**
       * Substitution table read by decodeString: the low byte of an encoded string's first char
       * selects the entry that is subtracted from both starting keys.
       */
      val CASE_VALUES: IntArray = intArrayOf(136, 41, 144, 75, 31, 174, 21, 165, 97, 55, 5, 92, 111, 251, 220,
                                                                            119, 108, 162, 244, 15, 219, 70, 22, 181, 34, 200,
                                                                            128, 29, 73, 176, 237, 16, 249, 201, 209, 10, 93, 253,
                                                                            48, 138, 51, 238, 245, 184, 159, 43, 229, 145, 156, 19,
                                                                            59, 193, 100, 235, 105, 202, 158, 74, 3, 36, 188, 178,
                                                                            226, 76, 186, 46, 79, 69, 151, 199, 210, 250, 163, 179,
                                                                            78, 121, 88, 13, 239, 173, 63, 157, 61, 132, 198, 68,
                                                                            56, 90, 126, 101, 7, 24, 109, 243, 102, 167, 2, 205, 81,
                                                                            64, 139, 232, 207, 197, 187, 254, 166, 72, 82, 223, 95,
                                                                            215, 234, 32, 20, 112, 252, 177, 47, 134, 196, 98, 191,
                                                                            169, 161, 114, 208, 62, 118, 120, 104, 9, 135, 33, 106,
                                                                            127, 182, 130, 137, 168, 58, 228, 150, 80, 129, 213, 87,
                                                                            67, 248, 246, 71, 85, 4, 40, 96, 211, 99, 27, 143, 146,
                                                                            122, 26, 131, 218, 194, 65, 154, 149, 38, 217, 54, 14,
                                                                            12, 11, 175, 185, 8, 83, 231, 35, 1, 49, 236, 53, 183,
                                                                            222, 141, 172, 242, 94, 37, 241, 170, 28, 164, 116, 17,
                                                                            153, 123, 117, 42, 30, 255, 224, 107, 189, 103, 203,
                                                                            160, 89, 91, 44, 57, 124, 86, 212, 113, 84, 227, 23,
                                                                            216, 18, 45, 221, 52, 148, 147, 110, 190, 240, 206,
                                                                            195, 60, 140, 66, 0, 77, 180, 133, 6, 230, 152, 115,
                                                                            142, 247, 233, 125, 192, 204, 171, 50, 214, 225, 39,
                                                                            155, 25)
      /**
       * Filled once by the init block and indexed by the value decodeString derives from its first
       * and third arguments.
       */
      private val encodedStrings: Array<String?>
      /**
       * Lazy cache parallel to encodedStrings; an entry stays null until its string is first
       * decoded.
       */
      private val decodedStrings: Array<String?>

        /**
         * Turns three call-site constants into a cached plain string. It derives an index into
         * encodedStrings and two one-byte starting keys, then runs a char-by-char xor whose key
         * changes with each decoded char.
         */
        private fun decodeString(
            encodedStringIndexFragment: Int,
            decodeKeyFragment: Int,
            decodeKey: Long
        ): String {
            // The xor mixes in a fixed constant and the low 32 bits of decodeKey, and masking with
            // 0xFFFF keeps 16 bits, so the result must fall within the 17 table entries for the
            // lookups to succeed.
            val index =
                (encodedStringIndexFragment xor decodeKey.toInt() xor 0xFFFFFB14.toInt()) and 0x0000FFFF
            // Decoding happens only on the first request for an index; any later call mapping to
            // the same index returns the cached string, whatever key fragments it passes.
            if (decodedStrings[index] == null) {
                val charData = encodedStrings[index]!!.toCharArray()
                val caseParameter = CASE_VALUES[(charData[0].code and 0x000000FF)]
                // The low byte of the mixed key, minus the table entry, gives the even-position
                // key; the odd-position key is taken the same way from bits 8 to 15.
                val longKeyFragment = ((decodeKeyFragment xor decodeKey.toInt()) and 0x00FF) - caseParameter
                // Wraps a negative difference back into 0..255; for example, a masked byte of 10
                // and a table entry of 30 give -20, which becomes 236.
                var evenKeyFragment = if (longKeyFragment < 0) longKeyFragment + 256 else longKeyFragment
                val oddKeyFragment =
                    (((decodeKeyFragment xor decodeKey.toInt()) and 0xFFFF) ushr 8) - caseParameter
                var oddKeyFragment1 = if (oddKeyFragment < 0) oddKeyFragment + 256 else oddKeyFragment
                // even and odd positions use separate rolling keys fed by the decoded chars
                for (i in charData.indices) {
                    // Index 0 counts as even, so the first char is decoded with the key taken from
                    // the low byte.
                    if (i % 2 == 0) {
                        charData[i] = (charData[i].code xor evenKeyFragment).toChar()
                        // Kotlin infix operators share one precedence and apply left to right, so
                        // this is ((key shl 5) or (key ushr 3)) xor decodedChar, then masked to 8
                        // bits; for example, key 1 and decoded 'A' (65) give 32 xor 65 = 97.
                        evenKeyFragment =
                            (evenKeyFragment shl 5 or (evenKeyFragment ushr 3)) xor charData[i].code and 0x000000FF
                    } else {
                        charData[i] = (charData[i].code xor oddKeyFragment1).toChar()
                        oddKeyFragment1 =
                            (oddKeyFragment1 shl 5 or (oddKeyFragment1 ushr 3)) xor charData[i].code and 0x000000FF
                    }
                }
                // Interned so that equal decoded strings share one instance.
                decodedStrings[index] = String(charData).intern()
            }
            return decodedStrings[index]!!
        }

        init {
            // the encoded strings come in two blocks of length-prefixed chunks, each block with its own mask
            val stringsData = arrayOfNulls<String>(17)
            var stringIndex = 0
            var data = ""
            var dataLength = "".length
            var chunkLength = 13
            // pos starts at -1 because the loop increments it before reading, so the first chunk
            // begins at offset 0 with no length prefix.
            var pos = -1
            var maskKey = 59
            var inSecondBlock = false
            while (true) {
                pos++
                val value = unmask(data.substring(pos, pos + chunkLength), maskKey)
                stringsData[stringIndex++] = value
                // After a chunk, pos points at the next length char. For example, a first chunk of
                // 13 covers offsets 0 to 12, offset 13 holds the next length, and the following
                // pos++ starts that chunk at 14.
                pos += chunkLength
                if (pos < dataLength) {
                    chunkLength = data[pos].code
                    continue
                }
                // The first time a block runs out, the state resets for the second block with its
                // own starting length and mask; the second time, the loop ends.
                if (inSecondBlock) {
                    break
                }
                data = ""
                dataLength = "".length
                // The second block's first chunk length is the code of '6', which is 54.
                chunkLength = '6'.code
                pos = -1
                maskKey = 73
                inSecondBlock = true
            }
            // Assigned only after both blocks have been read.
            encodedStrings = stringsData
            decodedStrings = arrayOfNulls<String>(17)
        }

        /**
         * Applies a position-dependent xor: each char is xored with maskKey combined with one of
         * seven salts chosen by its index modulo 7, so the salts repeat every seven chars.
         */
        private fun unmask(chunk: String, maskKey: Int): String {
            val chars = chunk.toCharArray()
            var i = 0
            // the first char is unmasked before any bounds check
            do {
                val salt = when (i % 7) {
                    0 -> 82
                    1 -> 118
                    2 -> 31
                    3 -> 104
                    4 -> 87
                    5 -> 12
                    else -> 65
                }
                // Because xor is its own inverse, applying the same mask twice restores the input.
                chars[i] = (chars[i].code xor (maskKey xor salt)).toChar()
                i++
            } while (i < chars.size)
            // Interning lets equal chunks share one String instance.
            return String(chars).intern()
        }
    }
}
