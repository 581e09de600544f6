/*
 * Prepares and launches an unattended remote-development host. premain decides whether to force
 * the new UI for this one session and switches unattended mode on. The suspend function start then
 * applies initial configuration, parses the port and bind-address options, records restart
 * arguments and initializes the host inside a telemetry span. The log messages, option names and
 * restart arguments come from an encoded string table built in init and decoded lazily by
 * decryptString, and some calls go through invokeResolved, which calls a method looked up by a
 * numeric key. premain sets needsToStoreNewUiInStart and start reads it, so premain has to run
 * first for the UI override to be stored.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import app.strings.MemberResolver
import com.jetbrains.rdserver.ports.PortNumber
import com.jetbrains.rdserver.ports.PortSettings
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl

import io.opentelemetry.api.trace.StatusCode

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

/**
 * Singleton, so needsToStoreNewUiInStart and the string caches keep their values between premain
 * and start.
 */
internal object UnattendedStarterUtil {

  /**
   * Thirty-two encoded entries filled once by init; afterwards they are only read, through
   * decryptString.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Cache parallel to encryptedStrings; a null entry means that slot has not been decoded yet.
   */
  private val decryptedStrings: Array<String?>

  // Strings are kept encoded and decoded on first use
  init {
    val table = arrayOfNulls<String>(32)
    var count = 0
    var blob = ""
    var blobLength = blob.length
    // The first chunk has a fixed length; each later length is read from the char just before its
    // chunk.
    var chunkLength = 25
    // Starts at -1 because every pass increments offset first, which lands on 0 for the first
    // chunk and otherwise steps over the length char.
    var offset = -1
    var xorKey = 76
    var lastBlob = false
    while (true) {
      offset++
      val chars = blob.substring(offset, offset + chunkLength).toCharArray()
      var position = 0
      do {
        // Each char is XORed with xorKey combined with a mask that cycles through seven values by
        // position.
        val mask = when (position % 7) {
          0 -> 37
          1 -> 16
          2 -> 107
          3 -> 42
          4 -> 13
          5 -> 18
          else -> 112
        }
        chars[position] = (chars[position].code xor (xorKey xor mask)).toChar()
        position++
      } while (position < chars.size)
      // The blobs together must yield at most 32 chunks, the size of the table.
      table[count++] = String(chars).intern()
      offset += chunkLength
      // A new length is read only while the current blob has data left; otherwise the loop ends
      // after the second blob or switches to it.
      if (offset < blobLength) {
        chunkLength = blob[offset].code
      }
      else if (lastBlob) {
        break
      }
      else {
        blob = ""
        blobLength = blob.length
        // The second blob starts with its own first-chunk length and xorKey, and lastBlob makes
        // its exhaustion end the loop.
        chunkLength = 4
        offset = -1
        xorKey = 92
        lastBlob = true
      }
    }
    encryptedStrings = table
    decryptedStrings = arrayOfNulls(32)
  }

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)
  /**
   * Set only by premain when the session's UI mode was overridden; start then has ExperimentalUI
   * record this on the EDT.
   */
  private var needsToStoreNewUiInStart: Boolean = false

  internal fun premain() {
    // Every decryptString call in this function receives the Int truncation of this key.
    val key = 34422202565255L

    // A null result means no explicit choice was found, so the config-directory check below
    // decides instead.
    var newUiEnabledOnStart: Boolean? = UnattendedModeManagerImpl.toBooleanWithNumerics(
      invokeResolved(27660219381981115L, key,
                     MemberResolver.singleArg(decryptString(-1960300957, -1960290841, key.toInt()))) as String?)
    if (newUiEnabledOnStart != null) {
      logger.info(decryptString(-1960300958, 1960297716, key.toInt()) + newUiEnabledOnStart +
                  decryptString(-1960300959, -1960293681, key.toInt()))
    }
    else {
      // When that path is absent under the config directory, the new UI is forced on.
      val isInstalled = PathManager.getConfigDir().resolve(decryptString(-1960300960, 1960285623, key.toInt())).exists()
      if (!isInstalled) {
        logger.info(decryptString(-1960300954, 1960282453, key.toInt()))
        newUiEnabledOnStart = true
      }
    }
    // The override is applied only when the wanted mode differs from the current one, so a
    // matching mode leaves the flag false.
    if (newUiEnabledOnStart != null && newUiEnabledOnStart != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(newUiEnabledOnStart)
      needsToStoreNewUiInStart = true
    }

    // Unattended mode is enabled whether or not the UI was overridden.
    UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
  }

  /**
   * Logs a decoded message, then calls the same reflectively resolved method with a pair of
   * decoded arguments two or three times; the first call happens only when shouldTrustAllProjects
   * is set.
   */
  private fun setupInitialConfiguration() {
    val key = 30082276452785L
    logger.info(decryptString(325502291, 325495213, key.toInt()))
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      invokeResolved(-1371945922814785969L, key,
                     MemberResolver.pairArgs(decryptString(325502290, 325500115, key.toInt()),
                                                   decryptString(325502301, 325485303, key.toInt())))
    }
    invokeResolved(-1371945922814785969L, key,
                   MemberResolver.pairArgs(decryptString(325502300, -325504678, key.toInt()),
                                                 decryptString(325502303, -325505877, key.toInt())))
    invokeResolved(-1371945922814785969L, key,
                   MemberResolver.pairArgs(decryptString(325502302, -325513601, key.toInt()),
                                                 decryptString(325502297, 325491903, key.toInt())))
  }

  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    // With stopAtNonOption true, parsing halts at the first token it does not recognize, and that
    // token and everything after it are returned as they are, while recognized options and their
    // values are dropped.
    val parser = DefaultParser()
    val options = buildCommonRemoteModeCliOptions()
    // Returns the arguments that are not recognized as common remote-mode options
    return parser.parse(options, args.toTypedArray(), true).getArgs()
  }

  /**
   * Runs after premain. It applies setup, stores a pending UI override, parses the arguments, and
   * initializes unattended mode while printing and logging the direct link.
   */
  internal suspend fun start(defaultPort: PortSettings, args: List<String> ,
                             overrideOptionSet: Options? = null) {
    val key = 94476199209262L
    if (application.isHeadlessEnvironment()) {
      IconManager.activate(null)
    }

    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()

    if (needsToStoreNewUiInStart) {
      // ModalityState.any() lets this block run on the EDT even while a modal dialog is open.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        ExperimentalUI.getInstance().onStartRemoteDevelopmentSessionOnBackend()
      }
    }

    val parser = DefaultParser()
    val options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
    // With an override set, stopAtNonOption is false, so an unknown option raises a parse error
    // instead of stopping the parse quietly.
    val commandLine = parser.parse(options, args.toTypedArray(), overrideOptionSet == null)

    // A non-numeric port value makes Integer.parseInt throw NumberFormatException, which
    // propagates out of start.
    val port: PortSettings = commandLine.getOptionValue('p')?.let { PortNumber(Integer.parseInt(it)) }
      ?: defaultPort
    // Without the option, bindAddress stays null; a name that cannot be resolved makes getByName
    // throw.
    val bindAddress = commandLine.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // The restart arguments repeat the bind and port options so that a restart keeps them; for
    // example, a port of 5990 appends the decoded port flag followed by "5990".
    val mainAppArgs = mutableListOf(decryptString(-196409894, 196389659, key.toInt()))
    commandLine.getOptionValue('l')?.let {
      mainAppArgs.addAll(listOf(decryptString(-196409893, -196404354, key.toInt()), it))
    }
    commandLine.getOptionValue('p')?.let {
      mainAppArgs.addAll(listOf(decryptString(-196409896, 196400983, key.toInt()), it))
    }
    Restarter.setMainAppArgs(mainAppArgs)



    // initUnattendedMode and the link lookup run under this parent span from the RDCT tracer.
    val tracer = TelemetryManager.getTracer(RDCT)
    val customParentSpan = tracer.spanBuilder(decryptString(-196409895, 196385871, key.toInt()))

    val span = customParentSpan.startSpan()
    try {
      // makeCurrent makes nested spans children of this one, and use closes that scope before
      // span.end runs in finally.
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(bindAddress, port)

        // The !! throws if no link is available, and the catch below then marks the span as an
        // error.
        val remoteDevDirectLink: String = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        println(decryptString(-196409892, 196390599, key.toInt()) + remoteDevDirectLink)

        logger.info(decryptString(-196409891, -196409020, key.toInt()) + remoteDevDirectLink);
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown without flagging the span, so a cancelled start is not recorded
      // as an error.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // The span is ended on every path: success, cancellation or failure.
      span.end()
    }
  }

  /**
   * Returns a new Options on each call, holding two options that each take one argument; their
   * names, descriptions and argument labels are decoded strings.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val key = 106837817627192L
    val options = Options()

    options.addOption(Option.builder("")
                        .longOpt(decryptString(506150597, 506151036, key.toInt()))
                        .desc(decryptString(506150598, -506163002, key.toInt()))
                        .hasArg()
                        .argName(decryptString(506150599, -506143165, key.toInt()))
                        .build())

    options.addOption(Option.builder("")
                        .longOpt(decryptString(506150592, -506137357, key.toInt()))
                        .desc(decryptString(506150593, -506136644, key.toInt()))
                        .hasArg()
                        .argName(decryptString(506150594, -506148173, key.toInt()))
                        .build())
    return options
  }

  // Invokes the static method resolved for the given key, rethrowing what the target throws
  private fun invokeResolved(methodKey: Long, key: Long, arguments: Array<out Any?>): Any? {
    val method = MemberResolver.resolveMethod(methodKey, key)
    // The null receiver requires the resolved method to be static. Other reflection failures, such
    // as IllegalAccessException, pass through without being unwrapped.
    try {
      return method.invoke(null, *arguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Decodes a slot on first use and caches it. Two byte keys for even and odd positions come from
   * seed xor key, each reduced by a shift taken from the first encoded char, and each key evolves
   * from the chars already decoded at its parity.
   */
  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // Masking with 0xffff keeps the slot non-negative, but only slots below 32 fit the arrays.
    val slot = (index xor key xor 0x2ce4) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = substitutionFor(chars[0].code and 0xff)
      val mixed = seed xor key
      // Worked example: a low byte of 10 with a shift of 30 gives -20, which wraps to 236, so both
      // keys stay in 0..255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key comes from bits 8 to 15 of mixed.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        val current = chars[position]
        if (position % 2 == 0) {
          chars[position] = (current.code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the decoded char; for example, key 1
          // becomes 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (current.code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Because of the cache, seed matters only on the first call for a slot; later calls return
      // the cached text whatever seed they pass.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }

  /**
   * Maps a byte value to the shift used by decryptString; inputs 0 to 254 each have their own
   * entry, and any other value falls to the else branch.
   */
  private fun substitutionFor(value: Int): Int = when (value) {
    0 -> 38
    1 -> 215
    2 -> 243
    3 -> 19
    4 -> 83
    5 -> 74
    6 -> 169
    7 -> 0
    8 -> 43
    9 -> 90
    10 -> 228
    11 -> 12
    12 -> 157
    13 -> 159
    14 -> 77
    15 -> 227
    16 -> 111
    17 -> 176
    18 -> 122
    19 -> 219
    20 -> 185
    21 -> 144
    22 -> 186
    23 -> 182
    24 -> 112
    25 -> 225
    26 -> 128
    27 -> 110
    28 -> 150
    29 -> 46
    30 -> 34
    31 -> 101
    32 -> 153
    33 -> 47
    34 -> 244
    35 -> 239
    36 -> 233
    37 -> 251
    38 -> 21
    39 -> 121
    40 -> 104
    41 -> 27
    42 -> 218
    43 -> 147
    44 -> 250
    45 -> 226
    46 -> 14
    47 -> 98
    48 -> 158
    49 -> 223
    50 -> 65
    51 -> 172
    52 -> 123
    53 -> 4
    54 -> 25
    55 -> 149
    56 -> 173
    57 -> 114
    58 -> 1
    59 -> 62
    60 -> 205
    61 -> 145
    62 -> 115
    63 -> 51
    64 -> 72
    65 -> 13
    66 -> 255
    67 -> 105
    68 -> 33
    69 -> 175
    70 -> 138
    71 -> 130
    72 -> 42
    73 -> 15
    74 -> 230
    75 -> 196
    76 -> 234
    77 -> 202
    78 -> 210
    79 -> 6
    80 -> 18
    81 -> 188
    82 -> 132
    83 -> 102
    84 -> 103
    85 -> 2
    86 -> 163
    87 -> 220
    88 -> 203
    89 -> 71
    90 -> 76
    91 -> 54
    92 -> 229
    93 -> 247
    94 -> 252
    95 -> 213
    96 -> 95
    97 -> 11
    98 -> 113
    99 -> 5
    100 -> 237
    101 -> 8
    102 -> 184
    103 -> 238
    104 -> 80
    105 -> 134
    106 -> 107
    107 -> 179
    108 -> 22
    109 -> 99
    110 -> 96
    111 -> 137
    112 -> 156
    113 -> 117
    114 -> 24
    115 -> 133
    116 -> 41
    117 -> 151
    118 -> 131
    119 -> 70
    120 -> 208
    121 -> 45
    122 -> 187
    123 -> 75
    124 -> 204
    125 -> 94
    126 -> 63
    127 -> 195
    128 -> 171
    129 -> 139
    130 -> 167
    131 -> 146
    132 -> 53
    133 -> 222
    134 -> 126
    135 -> 177
    136 -> 49
    137 -> 221
    138 -> 68
    139 -> 20
    140 -> 249
    141 -> 109
    142 -> 245
    143 -> 89
    144 -> 129
    145 -> 189
    146 -> 48
    147 -> 242
    148 -> 84
    149 -> 52
    150 -> 119
    151 -> 124
    152 -> 26
    153 -> 216
    154 -> 181
    155 -> 170
    156 -> 217
    157 -> 88
    158 -> 120
    159 -> 31
    160 -> 180
    161 -> 97
    162 -> 28
    163 -> 79
    164 -> 209
    165 -> 235
    166 -> 152
    167 -> 190
    168 -> 198
    169 -> 162
    170 -> 207
    171 -> 81
    172 -> 32
    173 -> 78
    174 -> 168
    175 -> 118
    176 -> 141
    177 -> 73
    178 -> 135
    179 -> 57
    180 -> 40
    181 -> 214
    182 -> 55
    183 -> 127
    184 -> 86
    185 -> 59
    186 -> 200
    187 -> 206
    188 -> 201
    189 -> 92
    190 -> 10
    191 -> 161
    192 -> 199
    193 -> 3
    194 -> 231
    195 -> 241
    196 -> 253
    197 -> 61
    198 -> 82
    199 -> 174
    200 -> 236
    201 -> 29
    202 -> 106
    203 -> 212
    204 -> 91
    205 -> 125
    206 -> 165
    207 -> 85
    208 -> 37
    209 -> 197
    210 -> 194
    211 -> 140
    212 -> 17
    213 -> 154
    214 -> 100
    215 -> 211
    216 -> 7
    217 -> 160
    218 -> 240
    219 -> 193
    220 -> 248
    221 -> 192
    222 -> 143
    223 -> 69
    224 -> 23
    225 -> 166
    226 -> 36
    227 -> 64
    228 -> 246
    229 -> 136
    230 -> 148
    231 -> 178
    232 -> 9
    233 -> 183
    234 -> 164
    235 -> 232
    236 -> 35
    237 -> 191
    238 -> 16
    239 -> 67
    240 -> 87
    241 -> 30
    242 -> 44
    243 -> 142
    244 -> 116
    245 -> 39
    246 -> 224
    247 -> 93
    248 -> 58
    249 -> 155
    250 -> 254
    251 -> 50
    252 -> 108
    253 -> 66
    254 -> 60
    else -> 56
  }
}
