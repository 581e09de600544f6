/*
 * Routes queries that arrive as RdCefQuery model objects to CEF message router handlers kept in an
 * ordered list. Each query is offered to the handlers in turn, and the call suspends until the
 * callback of the first handler that accepts it completes. Callbacks still waiting are tracked per
 * handler in a map guarded by its own monitor, so that removeHandler and cancelPending can cancel
 * them while handleQuery is suspended. The text for log lines and cancellation messages is built
 * at runtime: the companion object fills a string table when the class loads, and each entry is
 * decoded and cached on first use.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shared by every router instance; only log() writes to it, and only at debug level.
 */
private val LOG: Logger = Logger.getInstance(BackendCefMessageRouter::class.java)

/**
 * The config is passed unchanged to the CefMessageRouter superclass; this class keeps its own
 * handler list instead of relying on the superclass's state.
 */
class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
    companion object {
        /**
         * Both arrays have 18 slots, and a given index means the same entry in each. A slot stays
         * null in decodedStrings until decodeString first asks for it, and any slot that
         * decodeString computes must fall in 0..17.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls(18)
        private val decodedStrings: Array<String?> = arrayOfNulls(18)

        init {
            // The second call starts writing at the index the first call returned, so the two
            // batches fill consecutive slots.
            var count = 0
            count = unpackStrings("", 7, 92, count)
            unpackStrings("", 17, 89, count)
        }

        // Splits a packed string (length-prefixed chunks) into the encoded string table.
        private fun unpackStrings(packed: String, firstLength: Int, mask: Int, start: Int): Int {
            // Walks the packed text chunk by chunk. The first chunk's length comes from the
            // caller, and each later length is the code of the one character that follows the
            // previous chunk.
            var index = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = packed.substring(offset, offset + length).toCharArray()
                var j = 0
                // The do-while runs its body before checking the bound, so every chunk must be at
                // least one character long, or chars[0] is out of range.
                do {
                    // The salt cycles through seven values by position, so position 7 reuses the
                    // salt of position 0. Each character is XORed with mask xor salt.
                    val salt = when (j % 7) {
                        0 -> 25
                        1 -> 119
                        2 -> 110
                        3 -> 118
                        4 -> 67
                        5 -> 71
                        else -> 91
                    }
                    chars[j] = (chars[j].code xor (mask xor salt)).toChar()
                    j++
                } while (j < chars.size)
                encodedStrings[index++] = String(chars).intern()
                offset += length
                // Returns the next free slot once the chunks have used up all of the packed text,
                // and the caller continues from that slot.
                if (offset >= packed.length) return index
                length = packed[offset].code
                offset++
            }
        }

        // Decodes and caches an entry of the encoded string table.
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Masking with 0xffff keeps the slot non-negative, but the ids and keys passed in must
            // still produce a value in 0..17, or the array access fails.
            val slot = (id xor key xor 0x6e87) and 0xffff
            // The decoding work runs once per slot; every later call returns the cached interned
            // string.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first stored character selects a shift from a fixed 256-way
                // table. Byte 255 is the only value that reaches the else branch.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 233
                    1 -> 68
                    2 -> 47
                    3 -> 48
                    4 -> 200
                    5 -> 34
                    6 -> 74
                    7 -> 197
                    8 -> 95
                    9 -> 235
                    10 -> 80
                    11 -> 186
                    12 -> 54
                    13 -> 133
                    14 -> 151
                    15 -> 15
                    16 -> 131
                    17 -> 7
                    18 -> 45
                    19 -> 244
                    20 -> 196
                    21 -> 181
                    22 -> 201
                    23 -> 199
                    24 -> 49
                    25 -> 154
                    26 -> 174
                    27 -> 10
                    28 -> 175
                    29 -> 245
                    30 -> 180
                    31 -> 102
                    32 -> 5
                    33 -> 215
                    34 -> 221
                    35 -> 177
                    36 -> 94
                    37 -> 109
                    38 -> 91
                    39 -> 108
                    40 -> 38
                    41 -> 69
                    42 -> 85
                    43 -> 149
                    44 -> 234
                    45 -> 11
                    46 -> 64
                    47 -> 188
                    48 -> 189
                    49 -> 86
                    50 -> 75
                    51 -> 46
                    52 -> 166
                    53 -> 255
                    54 -> 191
                    55 -> 122
                    56 -> 217
                    57 -> 124
                    58 -> 63
                    59 -> 211
                    60 -> 213
                    61 -> 88
                    62 -> 103
                    63 -> 246
                    64 -> 247
                    65 -> 169
                    66 -> 135
                    67 -> 134
                    68 -> 203
                    69 -> 20
                    70 -> 62
                    71 -> 71
                    72 -> 35
                    73 -> 212
                    74 -> 240
                    75 -> 228
                    76 -> 185
                    77 -> 251
                    78 -> 222
                    79 -> 252
                    80 -> 24
                    81 -> 29
                    82 -> 160
                    83 -> 172
                    84 -> 57
                    85 -> 207
                    86 -> 220
                    87 -> 193
                    88 -> 98
                    89 -> 130
                    90 -> 238
                    91 -> 9
                    92 -> 139
                    93 -> 66
                    94 -> 218
                    95 -> 117
                    96 -> 126
                    97 -> 223
                    98 -> 79
                    99 -> 59
                    100 -> 89
                    101 -> 253
                    102 -> 39
                    103 -> 99
                    104 -> 194
                    105 -> 84
                    106 -> 137
                    107 -> 70
                    108 -> 216
                    109 -> 92
                    110 -> 192
                    111 -> 231
                    112 -> 229
                    113 -> 110
                    114 -> 113
                    115 -> 150
                    116 -> 183
                    117 -> 77
                    118 -> 226
                    119 -> 50
                    120 -> 112
                    121 -> 184
                    122 -> 14
                    123 -> 76
                    124 -> 182
                    125 -> 3
                    126 -> 161
                    127 -> 16
                    128 -> 104
                    129 -> 90
                    130 -> 120
                    131 -> 162
                    132 -> 236
                    133 -> 52
                    134 -> 168
                    135 -> 78
                    136 -> 142
                    137 -> 156
                    138 -> 176
                    139 -> 13
                    140 -> 100
                    141 -> 44
                    142 -> 178
                    143 -> 81
                    144 -> 187
                    145 -> 82
                    146 -> 96
                    147 -> 158
                    148 -> 250
                    149 -> 42
                    150 -> 67
                    151 -> 145
                    152 -> 148
                    153 -> 93
                    154 -> 87
                    155 -> 195
                    156 -> 18
                    157 -> 153
                    158 -> 138
                    159 -> 254
                    160 -> 28
                    161 -> 163
                    162 -> 143
                    163 -> 190
                    164 -> 157
                    165 -> 171
                    166 -> 17
                    167 -> 60
                    168 -> 147
                    169 -> 164
                    170 -> 106
                    171 -> 155
                    172 -> 248
                    173 -> 32
                    174 -> 146
                    175 -> 23
                    176 -> 33
                    177 -> 198
                    178 -> 105
                    179 -> 101
                    180 -> 0
                    181 -> 237
                    182 -> 26
                    183 -> 65
                    184 -> 230
                    185 -> 144
                    186 -> 19
                    187 -> 40
                    188 -> 205
                    189 -> 6
                    190 -> 209
                    191 -> 83
                    192 -> 53
                    193 -> 152
                    194 -> 8
                    195 -> 214
                    196 -> 58
                    197 -> 27
                    198 -> 115
                    199 -> 208
                    200 -> 51
                    201 -> 225
                    202 -> 116
                    203 -> 22
                    204 -> 36
                    205 -> 31
                    206 -> 129
                    207 -> 224
                    208 -> 1
                    209 -> 140
                    210 -> 206
                    211 -> 210
                    212 -> 55
                    213 -> 21
                    214 -> 125
                    215 -> 173
                    216 -> 249
                    217 -> 167
                    218 -> 132
                    219 -> 2
                    220 -> 170
                    221 -> 123
                    222 -> 204
                    223 -> 37
                    224 -> 119
                    225 -> 159
                    226 -> 202
                    227 -> 43
                    228 -> 111
                    229 -> 241
                    230 -> 232
                    231 -> 56
                    232 -> 72
                    233 -> 128
                    234 -> 219
                    235 -> 25
                    236 -> 73
                    237 -> 239
                    238 -> 41
                    239 -> 141
                    240 -> 136
                    241 -> 12
                    242 -> 114
                    243 -> 127
                    244 -> 4
                    245 -> 242
                    246 -> 30
                    247 -> 243
                    248 -> 165
                    249 -> 179
                    250 -> 121
                    251 -> 61
                    252 -> 118
                    253 -> 227
                    254 -> 97
                    else -> 107
                }
                // Two starting keys come from seed xor key, one from its low byte and one from its
                // second byte. Each is reduced by the shift and wrapped back into 0..255.
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - shift
                // Adds 256 to bring a negative result back into range; for example, a byte of 10
                // with a shift of 30 gives -20 + 256 = 236.
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) oddKey += 256
                // Even and odd positions each use their own running key. After each character is
                // decoded, that key is rotated right by 3 within 8 bits and XORed with the decoded
                // character, so each output depends on all earlier characters of the same parity.
                // For example, rotating 1 gives (1 ushr 3) or (1 shl 5) = 32 after masking.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    // Iteration in handleQuery reads a snapshot, so handlers added or removed during a suspended
    // query do not disturb the loop. The handler at index 0 gets the first chance to accept a
    // query.
    private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
    // One handler can hold several in-flight callbacks. Every read and write is synchronized on
    // this map, because handleQuery, removeHandler and cancelPending can run on different threads.
    private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

    // Left empty, so disposing the router neither clears the handlers nor cancels pending queries;
    // those end only through removeHandler, cancelPending or their own completion.
    override fun dispose() {
        // noop!
    }

    // Always reports success and does not check for duplicates. A handler added twice is offered
    // each query twice, and one removeHandler call removes only its first occurrence.
    override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
        if (first) handlers.add(0, handler)
        else handlers.add(handler)
        return true
    }

    override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
        // When the handler was not registered, the result is false and no queries are cancelled.
        val result = handlers.remove(handler)
        if (result) {
            // cancel all pending requests for this handler
            synchronized(pendingQueries) {
                // The callbacks are only cancelled here and stay in the map. Each one is taken out
                // by the finally block of the handleQuery call that registered it.
                for (q in pendingQueries[handler]) {
                    q.cancel(decodeString(-430442813, 430444788, 26967669184583L.toInt()))
                }
            }
        }
        return result
    }

    // A null browser or a null handler acts as a wildcard. For example, cancelPending(b, null)
    // cancels every pending query of browser b across all handlers, and cancelPending(null, null)
    // cancels everything.
    override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
        synchronized(pendingQueries) {
            for (v in pendingQueries.entrySet()) {
                if (handler != null && handler != v.key)
                    continue

                for (q in v.value) {
                    if (browser == null || browser == q.browser)
                        q.cancel(decodeString(201922573, 201926766, 91671983912588L.toInt()))
                }
            }
        }
    }

    /**
     * Offers the query to the registered handlers in order and waits for the response of the first one that accepts it.
     */
    suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
        log(browser, query) {
            decodeString(-1786287339, -1786295139, 52100461954457L.toInt()) + query.persistent +
                decodeString(-1786287342, 1786302057, 52100461954457L.toInt()) + query.request + ""
        }

        // Converted once, then reused for every handler's onQuery and for any cancel notification.
        val frame = query.frame.fromModel()
        for (handler in handlers) {
            // Each handler gets a fresh callback, so a callback handed to a handler that declined
            // is never awaited or reused.
            val callback = CompletableCefQueryCallback(browser)
            // The first handler whose onQuery returns true owns the query, and later handlers
            // never see it.
            if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
                log(browser, query) { decodeString(2112512639, 2112508127, 76834782448885L.toInt()) + handler }
                // Registered before awaiting, so that removeHandler and cancelPending can reach
                // the callback while this coroutine is suspended.
                synchronized(pendingQueries) {
                    pendingQueries.putValue(handler, callback)
                }
                // The finally block removes this exact handler–callback pair on every exit: a
                // normal response, a rethrown coroutine cancellation, or the early failure return.
                val response = try {
                    try {
                        callback.await()
                    } catch (e: CancellationException) {
                        handler.onQueryCanceled(browser, frame, query.queryId)
                        log(browser, query) { decodeString(-45239288, -45246240, 78889914063489L.toInt()) }
                        throw e
                    } catch (e: OurCancellationException) {
                        handler.onQueryCanceled(browser, frame, query.queryId)
                        log(browser, query) {
                            decodeString(-1429205831, 1429181484, 106307601326641L.toInt()) + e.message
                        }
                        return RdCefQueryFailure(-1, e.message)
                    }
                } finally {
                    synchronized(pendingQueries) {
                        pendingQueries.remove(handler, callback)
                    }
                }
                // The response of the accepting handler is final; the loop does not go on to other
                // handlers.
                log(browser, query) { decodeString(-1352559119, -1352552982, 132777561422694L.toInt()) + response }
                return response
            }
        }

        // Reached when no handler accepted the query, including when the list is empty; the
        // failure carries code -1 and a null message.
        log(browser, query) { decodeString(-1918148643, 1918157341, 103704362168651L.toInt()) }
        return RdCefQueryFailure(-1, null)
    }

    private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
        // Returns before messageProvider is invoked, so no string building or decoding happens
        // unless debug logging is on.
        if (!LOG.isDebugEnabled) return
        // Long.toInt keeps the low 32 bits, and the same key is shared by all three prefix lookups
        // below.
        val key = 34920538368945L.toInt()
        LOG.debug(
            decodeString(-1840741058, -1840720114, key) + browser.identifier +
                decodeString(-1840741057, -1840717715, key) + query.queryId +
                decodeString(-1840741060, 1840734779, key) + messageProvider()
        )
    }
}
