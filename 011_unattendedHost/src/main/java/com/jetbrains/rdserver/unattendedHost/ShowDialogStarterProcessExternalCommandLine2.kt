/*
 * Handles a command-line request to open one dialog in the unattended host. invoke first refreshes
 * the forwarded-port UI data. It then compares the requested name with strings taken from a masked
 * table in the companion object and opens the settings dialog, the plugin manager, or an action
 * through ShowDialogStarter. The companion's init fills encodedStrings once, when the class loads,
 * and decryptString unmasks each entry on first use and keeps it in decodedStrings. An unknown or
 * null name shows an error dialog and yields exit code 1, while every matched name yields
 * CliResult.OK.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

/**
 * Pairs the requested dialog name, which may be null, with the ShowDialogStarter whose
 * invokeAction opens the dialogs that are reached through actions.
 */
internal class ShowDialogStarterProcessExternalCommandLine2(
    private val requestedDialog: String?,
    private val showDialogStarter: ShowDialogStarter,
) {
    companion object {
        /**
         * Masked table entries built by init, indexed by the slot that decryptString derives from
         * its id and key.
         */
        private val encodedStrings: Array<String?>
        /**
         * Per-slot cache of unmasked text, the same size as encodedStrings; a null slot means that
         * entry has not been unmasked yet.
         */
        private val decodedStrings: Array<String?>

        // Builds the encoded string table from length-prefixed chunks in two parts.
        init {
            // Seventeen slots, matching decodedStrings; count advances once per chunk, so the two
            // parts together can hold at most 17 chunks.
            val strings = arrayOfNulls<String>(17)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first chunk's length is fixed here, and every later chunk's length is the char
            // code stored just before that chunk.
            var chunkLength = 8
            // Starts at -1 so that the increment at the top of the loop lands on the first chunk,
            // and on later passes steps over the length char.
            var position = -1
            // Each part is unmasked with its own mask, which is passed on to unmaskChunk.
            var mask = 89
            var lastPart = false
            while (true) {
                position++
                strings[count++] = unmaskChunk(data.substring(position, position + chunkLength), mask)
                position += chunkLength
                // More data remains, so the char at position gives the next chunk's length and the
                // loop continues.
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // Once both parts are consumed the loop stops; otherwise the state below switches
                // it to the second part.
                if (lastPart) {
                    break
                }
                // Resets the cursor, starting length and mask for the second part; setting
                // lastPart makes the next end of data leave the loop.
                data = ""
                dataLength = data.length
                chunkLength = 2
                position = -1
                mask = 80
                lastPart = true
            }
            // Publishes the filled table together with an empty cache of the same size.
            encodedStrings = strings
            decodedStrings = arrayOfNulls(17)
        }

        /**
         * Reverses the per-part masking: each char is XORed with mask XOR a key value picked by
         * its position modulo 7, so the key pattern repeats every seven chars, and the resulting
         * string is interned.
         */
        private fun unmaskChunk(chunk: String, mask: Int): String {
            val chars = chunk.toCharArray()
            var index = 0
            do {
                val xorValue = when (index % 7) {
                    0 -> 86
                    1 -> 58
                    2 -> 56
                    3 -> 66
                    4 -> 29
                    5 -> 41
                    else -> 83
                }
                // For index 9, 9 % 7 = 2, so that char is XORed with mask xor 56; applying the
                // same XOR twice gives back the input.
                chars[index] = (chars[index].code xor (mask xor xorValue)).toChar()
                index++
            } while (index < chars.size)
            return String(chars).intern()
        }

        // Decodes an entry of the string table and caches the result.
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // Maps the caller's id to a table slot by XOR with key and a constant, kept to 16
            // bits; the result has to land within the 17 slots.
            val index = (id xor key xor 0x6021) and 0xffff
            // The cache is keyed by slot alone, so the seed of the first call for a slot fixes the
            // text that every later call for that slot returns.
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The low byte of the first char picks an offset through a fixed 256-entry
                // substitution, and 255 falls to else.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 224
                    1 -> 10
                    2 -> 103
                    3 -> 205
                    4 -> 163
                    5 -> 254
                    6 -> 160
                    7 -> 7
                    8 -> 113
                    9 -> 50
                    10 -> 43
                    11 -> 183
                    12 -> 67
                    13 -> 37
                    14 -> 60
                    15 -> 127
                    16 -> 204
                    17 -> 231
                    18 -> 216
                    19 -> 98
                    20 -> 97
                    21 -> 132
                    22 -> 151
                    23 -> 157
                    24 -> 162
                    25 -> 27
                    26 -> 142
                    27 -> 115
                    28 -> 39
                    29 -> 47
                    30 -> 227
                    31 -> 88
                    32 -> 203
                    33 -> 30
                    34 -> 121
                    35 -> 245
                    36 -> 66
                    37 -> 24
                    38 -> 166
                    39 -> 51
                    40 -> 234
                    41 -> 21
                    42 -> 225
                    43 -> 255
                    44 -> 76
                    45 -> 233
                    46 -> 107
                    47 -> 164
                    48 -> 59
                    49 -> 63
                    50 -> 70
                    51 -> 138
                    52 -> 61
                    53 -> 167
                    54 -> 123
                    55 -> 62
                    56 -> 74
                    57 -> 73
                    58 -> 185
                    59 -> 176
                    60 -> 15
                    61 -> 188
                    62 -> 128
                    63 -> 25
                    64 -> 80
                    65 -> 136
                    66 -> 117
                    67 -> 54
                    68 -> 244
                    69 -> 108
                    70 -> 84
                    71 -> 172
                    72 -> 106
                    73 -> 238
                    74 -> 237
                    75 -> 251
                    76 -> 130
                    77 -> 154
                    78 -> 208
                    79 -> 77
                    80 -> 243
                    81 -> 28
                    82 -> 155
                    83 -> 153
                    84 -> 137
                    85 -> 145
                    86 -> 19
                    87 -> 191
                    88 -> 228
                    89 -> 13
                    90 -> 159
                    91 -> 111
                    92 -> 149
                    93 -> 41
                    94 -> 161
                    95 -> 114
                    96 -> 87
                    97 -> 104
                    98 -> 178
                    99 -> 156
                    100 -> 100
                    101 -> 93
                    102 -> 6
                    103 -> 199
                    104 -> 209
                    105 -> 212
                    106 -> 105
                    107 -> 200
                    108 -> 242
                    109 -> 181
                    110 -> 152
                    111 -> 79
                    112 -> 71
                    113 -> 250
                    114 -> 131
                    115 -> 75
                    116 -> 96
                    117 -> 33
                    118 -> 158
                    119 -> 229
                    120 -> 186
                    121 -> 94
                    122 -> 246
                    123 -> 210
                    124 -> 48
                    125 -> 58
                    126 -> 170
                    127 -> 86
                    128 -> 17
                    129 -> 249
                    130 -> 57
                    131 -> 232
                    132 -> 122
                    133 -> 173
                    134 -> 55
                    135 -> 102
                    136 -> 147
                    137 -> 40
                    138 -> 198
                    139 -> 118
                    140 -> 139
                    141 -> 195
                    142 -> 32
                    143 -> 135
                    144 -> 194
                    145 -> 8
                    146 -> 144
                    147 -> 109
                    148 -> 92
                    149 -> 214
                    150 -> 215
                    151 -> 91
                    152 -> 116
                    153 -> 112
                    154 -> 252
                    155 -> 222
                    156 -> 187
                    157 -> 78
                    158 -> 1
                    159 -> 193
                    160 -> 45
                    161 -> 12
                    162 -> 4
                    163 -> 143
                    164 -> 82
                    165 -> 125
                    166 -> 177
                    167 -> 182
                    168 -> 253
                    169 -> 207
                    170 -> 247
                    171 -> 148
                    172 -> 0
                    173 -> 192
                    174 -> 239
                    175 -> 2
                    176 -> 35
                    177 -> 36
                    178 -> 120
                    179 -> 34
                    180 -> 124
                    181 -> 213
                    182 -> 235
                    183 -> 26
                    184 -> 179
                    185 -> 53
                    186 -> 20
                    187 -> 146
                    188 -> 99
                    189 -> 65
                    190 -> 211
                    191 -> 218
                    192 -> 38
                    193 -> 169
                    194 -> 223
                    195 -> 29
                    196 -> 190
                    197 -> 141
                    198 -> 226
                    199 -> 219
                    200 -> 44
                    201 -> 217
                    202 -> 56
                    203 -> 16
                    204 -> 174
                    205 -> 236
                    206 -> 189
                    207 -> 140
                    208 -> 81
                    209 -> 69
                    210 -> 68
                    211 -> 101
                    212 -> 171
                    213 -> 202
                    214 -> 201
                    215 -> 95
                    216 -> 23
                    217 -> 168
                    218 -> 241
                    219 -> 83
                    220 -> 5
                    221 -> 49
                    222 -> 126
                    223 -> 31
                    224 -> 248
                    225 -> 129
                    226 -> 9
                    227 -> 184
                    228 -> 196
                    229 -> 133
                    230 -> 175
                    231 -> 46
                    232 -> 197
                    233 -> 11
                    234 -> 3
                    235 -> 220
                    236 -> 240
                    237 -> 18
                    238 -> 150
                    239 -> 64
                    240 -> 85
                    241 -> 119
                    242 -> 72
                    243 -> 90
                    244 -> 206
                    245 -> 134
                    246 -> 165
                    247 -> 22
                    248 -> 14
                    249 -> 52
                    250 -> 230
                    251 -> 89
                    252 -> 110
                    253 -> 180
                    254 -> 42
                    else -> 221
                }

                // Seed and key combine into two starting masks: the low byte for even positions
                // and the second byte for odd ones, each reduced by offset modulo 256.
                val mixed = seed xor key
                var evenMask = (mixed and 0xff) - offset
                // Wraps a negative difference back into 0..255; for a low byte of 5 and an offset
                // of 10, 5 - 10 = -5 becomes 251.
                if (evenMask < 0) {
                    evenMask += 256
                }
                var oddMask = ((mixed and 0xffff) ushr 8) - offset
                if (oddMask < 0) {
                    oddMask += 256
                }

                // Even and odd positions run two independent rolling masks, so the mask for each
                // char depends on every earlier char of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenMask).toChar()
                        // After a char is unmasked, the mask is rotated right by three bits within
                        // a byte and XORed with the recovered char; a mask of 1 becomes 32 before
                        // that XOR, and 8 becomes 1.
                        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddMask).toChar()
                        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned and stored, so later calls for this slot return the same instance
                // without repeating the loop.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }

    /**
     * Opens the dialog named by requestedDialog and reports the outcome as a CliResult: OK for any
     * matched name, and exit code 1 with the error text otherwise.
     */
    suspend operator fun invoke(): CliResult {
        // Only the low 32 bits of this value reach decryptString, through toInt.
        val key = 109703724934907L

        // Runs before the name lookup, so it happens on every request, unknown ones included.
        UnattendedHostRemoteControlHandler.forwardedPortUiData()

        // Each branch label is a table string compared with requestedDialog by equality; a null
        // request matches no label, because decryptString cannot return null.
        when (requestedDialog) {
            decryptString(1670268634, 1670280888, key.toInt()) -> {
                // Settings open against the default project, fetched asynchronously from the
                // ProjectManager service, with the groups that getConfigurableGroups returns for
                // it.
                val project = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
                val configurableGroups = ShowSettingsUtilImpl.getConfigurableGroups(project, true)
                ShowSettingsUtil.getInstance().showSettingsDialog(project, *configurableGroups)
            }
            decryptString(1670268632, 1670263458, key.toInt()) -> {
                // These action branches hand ShowDialogStarter an action id that also comes from
                // the table, so the name and the action are matched only through table entries.
                showDialogStarter.invokeAction(decryptString(1670268627, -1670276451, key.toInt()))
            }
            decryptString(1670268633, 1670256123, key.toInt()) -> {
                showDialogStarter.invokeAction(decryptString(1670268624, 1670260352, key.toInt()))
            }
            decryptString(1670268635, -1670254669, key.toInt()) -> {
                val project = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
                // A fresh plugin manager configurable is shown on its own through
                // editConfigurable, and the finally block releases its UI resources even if
                // showing it throws.
                val pluginManagerConfigurable = PluginManagerConfigurable()
                try {
                    ShowSettingsUtil.getInstance().editConfigurable(project, pluginManagerConfigurable)
                }
                finally {
                    pluginManagerConfigurable.disposeUIResources()
                }
            }
            decryptString(1670268638, 1670264707, key.toInt()) -> {
                showDialogStarter.invokeAction(decryptString(1670268625, 1670257488, key.toInt()))
            }
            else -> {
                // Formats the bundle message with the requested name, or with a table fallback
                // when the name is null, so one text feeds both the error dialog and the
                // CliResult.
                val message = CodeWithMeUnattendedHostBundle.message(decryptString(1670268630, 1670266161, key.toInt()), requestedDialog ?: decryptString(1670268631, -1670258890, key.toInt()))
                Messages.showErrorDialog(message, CommonBundle.message(decryptString(1670268628, 1670252962, key.toInt())))
                // Exit code 1 tells the command-line caller that no dialog was opened; the matched
                // branches instead fall through to CliResult.OK below.
                return CliResult(1, message)
            }
        }
        return CliResult.OK
    }
}
