/*
 * Retries a connection with the latest settings from a state flow until one attempt succeeds, then
 * reports the total elapsed time and logs it with messages that the companion decodes from packed
 * strings. Each attempt runs under its own nested lifetime, taken from one definition that the
 * owner supplies per call, and a failed attempt's lifetime is terminated. A separate coroutine
 * observes connection state while attempts run. Failures other than FatalConnectionException or
 * ConnectionException wait a backoff delay and retry. Those two types retry at once only if the
 * host changed meanwhile; otherwise they are logged and rethrown.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.frontend.errors.FatalConnectionException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.errors.ConnectionException
import com.jetbrains.thinclient.connection.policy.ReconnectPolicy
import com.jetbrains.thinclient.connection.service.ConnectionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.time.measureTime

/**
 * Auto-reconnect loop: keeps trying to connect with the current value of [stateFlow] until an
 * attempt succeeds, then reports how long the reconnection took.
 */
internal class ReconnectLoop(
    private val stateFlow: StateFlow<ConnectionSettings>,
    private val owner: ConnectionController,
) {
    /**
     * Returns normally only after a successful connect. It rethrows cancellation, and it rethrows
     * fatal or connection errors when the host has not changed. aScope both hosts the observer job
     * and is checked for cancellation.
     */
    suspend operator fun invoke(aScope: CoroutineScope) {
        // This snapshot is taken once and passed to the observer, while each attempt rereads the
        // flow on its own.
        val initialSettings = stateFlow.value
        owner.logInfo(ConnectionController.LOG, decrypt(-1567935558, 1567927516) + initialSettings.host)

        // Runs concurrently on Dispatchers.Default. It is cancelled only on the success path
        // below, so when the loop throws, its lifetime is left to aScope.
        val stateObserverJob = aScope.launch(Dispatchers.Default) {
            owner.observeConnectionState(initialSettings, aScope)
        }

        // Every attempt nests under this one definition, so a failed attempt's teardown does not
        // end the definition itself.
        val definition = owner.lifetimes.next()
        // After the loop this holds the settings of the attempt that succeeded, which the final
        // log line uses.
        var lastSettings = stateFlow.value

        // The measured block covers every attempt and every backoff wait, so elapsed is the whole
        // reconnection time. For example, two failures with 1 s and 2 s of backoff before a 300 ms
        // success give at least 3.3 s.
        val elapsed = measureTime {
            // Loop until success
            while (true) {
                // Checks for cancellation on every pass, so a cancelled scope stops before another
                // attempt starts, even if the previous attempt and the retry path never suspended.
                aScope.ensureActive()
                // Rereads the flow on each pass so that settings published during a failed attempt
                // or a backoff are used next.
                lastSettings = stateFlow.value
                ConnectionService.reporter.report(ConnectionStateKind.Connecting)

                // Each attempt gets a fresh nested lifetime, so whatever a failed attempt attached
                // to it is torn down by terminate.
                val nestedDef = definition.createNested()
                try {
                    // On success the loop breaks without terminating nestedDef, so the connection
                    // keeps that lifetime.
                    owner.connect(nestedDef.lifetime, lastSettings)
                    break
                } catch (e: CancellationException) {
                    nestedDef.terminate()
                    throw e
                } catch (t: Throwable) {
                    nestedDef.terminate()

                    // Every failed attempt, whatever its type, is recorded with the current direct
                    // and UI-thread ping values before the retry decision.
                    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                        owner.clientId, true, owner.connectionType,
                        owner.host.pingTracker.pingDirect.value, owner.host.pingTracker.pingUiThread.value
                    )

                    // Any throwable outside these two exception types is treated as retryable
                    // after a delay, without the host check below.
                    if (t !is FatalConnectionException && t !is ConnectionException) {
                        // Backoff before next attempt
                        val reconnectDelay = ReconnectPolicy.instance.backoff().nextDelay()
                        owner.logInfo(
                            ConnectionController.LOG,
                            decrypt(-1567935566, 1567939582) + t.message + decrypt(-1567935565, 1567939251) + reconnectDelay,
                            t
                        )
                        // delay is cancellable, so cancelling aScope during the wait ends invoke
                        // with a CancellationException.
                        delay(reconnectDelay)
                        continue
                    }

                    // The settings may have changed while the attempt was running; retry with the new ones
                    val newHost = stateFlow.value.host
                    // Only the host is compared, so a change to other settings alone does not earn
                    // a retry of a fatal or connection error.
                    if (lastSettings.host != newHost) {
                        owner.logInfo(
                            ConnectionController.LOG,
                            decrypt(-1567935557, 1567927031) + newHost + decrypt(-1567935560, -1567933033) +
                                lastSettings.host + decrypt(-1567935559, -1567933868)
                        )
                        // Retries at once, with no backoff, against the new host read from the
                        // flow at the top of the loop.
                        continue
                    }

                    // Both branches only choose the log message; either way the same throwable is
                    // rethrown afterwards.
                    if (t is FatalConnectionException) {
                        owner.logInfo(
                            ConnectionController.LOG,
                            decrypt(-1567935554, -1567934755) + t.message + decrypt(-1567935553, 1567933032),
                            t
                        )
                    } else {
                        owner.logInfo(
                            ConnectionController.LOG,
                            decrypt(-1567935556, -1567930293) + t.message + decrypt(-1567935555, -1567946760),
                            t
                        )
                    }
                    // Ends invoke with the original error, skipping the observer cancellation and
                    // the reconnection report below.
                    throw t
                }
            }
        }

        // Stops the state observer before reporting, because the connection has been established.
        stateObserverJob.cancel()

        // If the scope was cancelled right after a successful connect, this throws and nothing is
        // reported.
        aScope.ensureActive()

        owner.reportReconnection(elapsed)
        owner.logInfo(
            ConnectionController.LOG,
            decrypt(-1567935568, 1567940521) + lastSettings.host + decrypt(-1567935567, 1567944045) +
                elapsed.inWholeMilliseconds + decrypt(-1567935562, 1567948255)
        )
    }

    /**
     * Holds the tables that decrypt reads; packed must be filled by init before any decrypt call
     * indexes into it.
     */
    private companion object {
        /**
         * decrypt uses only the low 32 bits of this constant, through toInt.
         */
        private const val STRING_KEY = 111100646081694L

        /**
         * Both arrays have 14 slots, so every index that decrypt computes and every count that
         * unpack reaches must stay below 14.
         */
        private val packed: Array<String?> = arrayOfNulls(14)
        private val cache: Array<String?> = arrayOfNulls(14)

        init {
            // The second call starts storing at the slot count that the first call returned, so
            // the two batches fill consecutive slots.
            val count = unpack("", 43, 86, 0)
            unpack("", 3, 22, count)
        }

        /** Splits length-prefixed segments out of [data], unmasks them and stores them from [start] on. */
        private fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
            var count = start
            var pos = 0
            var length = firstLength
            // The first segment's length is firstLength. After each segment, the next char's code
            // gives the following segment's length. Each char is XORed with key xor saltAt(i % 7),
            // where i restarts at 0 per segment. For example, with key 86 the first char's mask is
            // 86 xor 15 = 89.
            while (true) {
                val chars = data.substring(pos, pos + length).toCharArray()
                for (i in chars.indices) {
                    chars[i] = (chars[i].code xor (key xor saltAt(i % 7))).toChar()
                }
                packed[count++] = String(chars).intern()
                pos += length
                // Returns the next free slot index once the read position reaches the end of data.
                if (pos >= data.length) return count
                length = data[pos].code
                pos++
            }
        }

        /**
         * Supplies one value for each of the seven positions that i % 7 can produce; position 6
         * takes the else branch.
         */
        private fun saltAt(position: Int): Int = when (position) {
            0 -> 15
            1 -> 125
            2 -> 93
            3 -> 29
            4 -> 73
            5 -> 55
            else -> 7
        }

        /** Decodes one of the packed strings, caching the result. */
        private fun decrypt(id: Int, seed: Int): String {
            // The slot index mixes id with the key's low bits and 0x7724, masked to 16 bits.
            // Repeated calls with the same id hit the same cache slot.
            val key = STRING_KEY.toInt()
            val index = (id xor key xor 0x7724) and 0xffff
            cache[index]?.let { return it }
            // Throws a NullPointerException if the slot was never filled by unpack.
            val chars = packed[index]!!.toCharArray()
            // Only the low byte of the first char selects the base. That char is itself decoded by
            // the loop below like every other char.
            val base = keyFor(chars[0].code and 0xff)
            val mixed = seed xor key
            // even starts from the low byte of seed xor key and odd from the second byte, each
            // minus base and wrapped into 0..255. For example, a low byte of 10 and a base of 30
            // give -20 + 256 = 236.
            var even = (mixed and 0xff) - base
            if (even < 0) even += 256
            var odd = ((mixed and 0xffff) ushr 8) - base
            if (odd < 0) odd += 256
            // Even and odd positions use separate running keys. After each char is decoded, its
            // key is rotated right by 3 within 8 bits and XORed with the decoded char. For
            // example, a key of 1 becomes 32 before that XOR.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor even).toChar()
                    even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            // Caching means each slot is decoded at most once on a single thread; later calls
            // return the stored interned string.
            cache[index] = decoded
            return decoded
        }

        /**
         * Maps a byte value to another byte. decrypt passes only values 0..255, so the else branch
         * covers 255.
         */
        private fun keyFor(value: Int): Int = when (value) {
            0 -> 187
            1 -> 221
            2 -> 77
            3 -> 23
            4 -> 111
            5 -> 12
            6 -> 184
            7 -> 127
            8 -> 198
            9 -> 4
            10 -> 117
            11 -> 249
            12 -> 137
            13 -> 96
            14 -> 134
            15 -> 48
            16 -> 86
            17 -> 129
            18 -> 210
            19 -> 13
            20 -> 166
            21 -> 116
            22 -> 63
            23 -> 118
            24 -> 236
            25 -> 219
            26 -> 11
            27 -> 150
            28 -> 17
            29 -> 185
            30 -> 53
            31 -> 209
            32 -> 217
            33 -> 42
            34 -> 24
            35 -> 192
            36 -> 193
            37 -> 0
            38 -> 110
            39 -> 170
            40 -> 180
            41 -> 20
            42 -> 102
            43 -> 232
            44 -> 98
            45 -> 51
            46 -> 33
            47 -> 142
            48 -> 84
            49 -> 195
            50 -> 37
            51 -> 61
            52 -> 174
            53 -> 66
            54 -> 16
            55 -> 114
            56 -> 68
            57 -> 133
            58 -> 112
            59 -> 234
            60 -> 213
            61 -> 199
            62 -> 203
            63 -> 3
            64 -> 105
            65 -> 138
            66 -> 186
            67 -> 168
            68 -> 47
            69 -> 36
            70 -> 100
            71 -> 87
            72 -> 159
            73 -> 126
            74 -> 153
            75 -> 45
            76 -> 44
            77 -> 254
            78 -> 27
            79 -> 207
            80 -> 208
            81 -> 106
            82 -> 242
            83 -> 103
            84 -> 152
            85 -> 89
            86 -> 73
            87 -> 30
            88 -> 101
            89 -> 146
            90 -> 145
            91 -> 244
            92 -> 200
            93 -> 162
            94 -> 143
            95 -> 147
            96 -> 131
            97 -> 240
            98 -> 252
            99 -> 169
            100 -> 59
            101 -> 228
            102 -> 28
            103 -> 156
            104 -> 226
            105 -> 220
            106 -> 29
            107 -> 190
            108 -> 7
            109 -> 243
            110 -> 49
            111 -> 94
            112 -> 171
            113 -> 206
            114 -> 197
            115 -> 122
            116 -> 179
            117 -> 67
            118 -> 115
            119 -> 144
            120 -> 9
            121 -> 65
            122 -> 21
            123 -> 70
            124 -> 222
            125 -> 177
            126 -> 194
            127 -> 88
            128 -> 230
            129 -> 10
            130 -> 176
            131 -> 92
            132 -> 178
            133 -> 64
            134 -> 157
            135 -> 212
            136 -> 74
            137 -> 201
            138 -> 40
            139 -> 165
            140 -> 231
            141 -> 160
            142 -> 82
            143 -> 255
            144 -> 251
            145 -> 46
            146 -> 250
            147 -> 202
            148 -> 15
            149 -> 246
            150 -> 72
            151 -> 139
            152 -> 18
            153 -> 113
            154 -> 57
            155 -> 31
            156 -> 229
            157 -> 60
            158 -> 58
            159 -> 71
            160 -> 189
            161 -> 140
            162 -> 26
            163 -> 69
            164 -> 41
            165 -> 149
            166 -> 183
            167 -> 85
            168 -> 123
            169 -> 25
            170 -> 35
            171 -> 211
            172 -> 124
            173 -> 245
            174 -> 120
            175 -> 248
            176 -> 81
            177 -> 6
            178 -> 14
            179 -> 128
            180 -> 158
            181 -> 239
            182 -> 78
            183 -> 32
            184 -> 155
            185 -> 79
            186 -> 135
            187 -> 205
            188 -> 91
            189 -> 50
            190 -> 175
            191 -> 43
            192 -> 164
            193 -> 119
            194 -> 19
            195 -> 151
            196 -> 1
            197 -> 54
            198 -> 75
            199 -> 5
            200 -> 196
            201 -> 163
            202 -> 182
            203 -> 130
            204 -> 181
            205 -> 109
            206 -> 121
            207 -> 108
            208 -> 233
            209 -> 247
            210 -> 216
            211 -> 56
            212 -> 227
            213 -> 99
            214 -> 173
            215 -> 141
            216 -> 223
            217 -> 52
            218 -> 238
            219 -> 39
            220 -> 224
            221 -> 167
            222 -> 237
            223 -> 218
            224 -> 136
            225 -> 161
            226 -> 83
            227 -> 148
            228 -> 125
            229 -> 132
            230 -> 8
            231 -> 97
            232 -> 80
            233 -> 225
            234 -> 38
            235 -> 235
            236 -> 253
            237 -> 104
            238 -> 107
            239 -> 204
            240 -> 90
            241 -> 214
            242 -> 55
            243 -> 22
            244 -> 215
            245 -> 188
            246 -> 172
            247 -> 76
            248 -> 241
            249 -> 95
            250 -> 191
            251 -> 154
            252 -> 2
            253 -> 62
            254 -> 93
            else -> 34
        }
    }
}
