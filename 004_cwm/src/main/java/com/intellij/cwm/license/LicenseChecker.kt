/*
 * Decides whether Code With Me licensing applies, by asking a `LicensingFacade` for a license
 * string for each id from `ModuleRegistry.getIds()` and checking what comes back. `isLicensed`
 * reads each string's prefix and picks one of three forms. The first form goes to a
 * `ValueMatcher`, the second is a signed payload checked against a certificate chain and an age
 * limit, and the third is an expiry time accepted only on EAP builds. Most methods, constants and
 * prefixes come through `ReflectionHelper` lookups keyed by numbers, and each one runs through
 * `call`. The companion's `decryptString` resolves some string constants from a table that is
 * unpacked once when the class loads.
 */
package com.intellij.cwm.license

import com.intellij.cwm.platform.license.mode.CodeWithMeFlag
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.model.ReflectionBridge as ReflectionHelper
import com.jetbrains.codeWithMe.token.CertificatePathBuilder as CertificateProvider
import com.jetbrains.codeWithMe.verify.ValueMatcher
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

/**
 * Keeps no instance state; each check reads the plugin ids and the licensing facade again on every
 * call.
 */
class LicenseChecker {

    /**
     * Reads a boolean registry value whose key name comes from the encrypted string table through
     * `decryptString`.
     */
    fun isEnabled(): Boolean {
        return Registry.`is`(decryptString(-1524081960 - -6962, 1524081960 - 173, 1990093938616L.toInt()))
    }

    fun getPluginIds(): List<String> {
        return ModuleRegistry.getIds()
    }

    /**
     * Returns true as soon as any plugin id has a non-null license string, whatever its content,
     * so it reports that a license entry exists rather than that it is valid. Exceptions from the
     * reflective calls are not caught here and reach the caller.
     */
    fun hasLicensedEntry(): Boolean {
        val key = 34336850512653L
        for (licensePluginId in getPluginIds()) {
            ReflectionHelper.getField(703549341540480660L, key).get(null) as CodeWithMeFlag
            val typeArray = ReflectionHelper.noArgs()
            val facadeMethod = ReflectionHelper.getMethod(703518484879210735L, key)
            // A null facade only skips the current plugin id; the loop still tries the remaining
            // ids.
            val licensingFacade = call(facadeMethod, null, typeArray) as LicensingFacade? ?: continue

            val arr = ReflectionHelper.args(licensePluginId)
            val method = ReflectionHelper.getMethod(703682362137953146L, key)
            val licenseStr = call(method, licensingFacade, arr) as String?

            if (licenseStr != null) {
                return true // If any of the plugins are licensed, return true
            }
        }
        return false
    }

    /**
     * Returns true on the first plugin id whose license string passes the check for its prefix
     * form. A null facade, a null license string, an unknown prefix or any exception counts as
     * false for that id, and the loop moves on.
     */
    fun isLicensed(): Boolean {
        // Each per-purpose key is this key xor a fixed constant and is passed into a lookup that
        // returns a prefix, a root string or the maximum age.
        val key = 23737167737803L
        val firstPrefixKey = key xor 0x9957bdbff1eL
        val secondPrefixKey = key xor 0xaf347e399acL
        val firstRootKey = key xor 0x32a280fcfcd7L
        val secondRootKey = key xor 0x5f4cc0be1a18L
        val maxAgeKey = key xor 0x76be2f79a20bL
        val thirdPrefixKey = key xor 0x276678ca7833L
        val pluginIds = getPluginIds()

        @Suppress("LoopWithTooManyJumpStatements")
        for (pluginId in pluginIds) {
            ReflectionHelper.getField(8144065902851034706L, key).get(null) as CodeWithMeFlag
            // Any exception inside this labelled block, including ones rethrown by `call`, turns
            // the result for this plugin into false instead of ending the loop.
            val isLicensed = runCatching license@{
                val typeArray = ReflectionHelper.noArgs()
                val facadeMethod = ReflectionHelper.getMethod(8144035321069240361L, key)
                val licensingFacade = call(facadeMethod, null, typeArray) as LicensingFacade?
                    ?: return@license false

                val arr = ReflectionHelper.args(pluginId)
                val method = ReflectionHelper.getMethod(8144181365471230908L, key)
                val licenseStr = call(method, licensingFacade, arr) as String?
                    ?: return@license false

                // Stamps of the first kind are checked by the value matcher against the plugin id
                val firstArgs = ReflectionHelper.args(firstPrefixKey)
                val firstMethod = ReflectionHelper.getMethod(8143662136443026910L, key)
                val firstPrefix = call(firstMethod, null, firstArgs) as String
                // The prefixes are tested in a fixed order, and the first one that matches returns
                // a result, so a later form is never tried for a string that matched an earlier
                // prefix.
                if (licenseStr.startsWith(firstPrefix)) {
                    ReflectionHelper.getField(8144065902851034706L, key).get(null) as CodeWithMeFlag
                    val prefixArgs = ReflectionHelper.args(firstPrefixKey)
                    val prefixMethod = ReflectionHelper.getMethod(8143662136443026910L, key)
                    val prefix = call(prefixMethod, null, prefixArgs) as String
                    // Only the part after the prefix is checked; the prefix is fetched again here
                    // with the same key and method id, so its length matches the one just tested.
                    val str = licenseStr.substring(prefix.length)
                    // A failure inside the matcher gives false for this form only, through its own
                    // `runCatching`.
                    return@license runCatching {
                        val matcher = ValueMatcher(str)
                        val matchArgs = ReflectionHelper.args(pluginId)
                        val matchMethod = ReflectionHelper.getMethod(8143732095463992758L, key)
                        call(matchMethod, matcher, matchArgs) as Boolean
                    }.getOrElse { false }
                }

                // Stamps of the second kind carry a signed payload with its certificate chain
                val secondArgs = ReflectionHelper.args(secondPrefixKey)
                val secondMethod = ReflectionHelper.getMethod(8143782465549236213L, key)
                val secondPrefix = call(secondMethod, null, secondArgs) as String
                // The remainder of a second-form string is split into positional fields, and every
                // step below must succeed for the plugin to count as licensed.
                if (licenseStr.startsWith(secondPrefix)) {
                    ReflectionHelper.getField(8144065902851034706L, key).get(null) as CodeWithMeFlag
                    val prefixArgs = ReflectionHelper.args(secondPrefixKey)
                    val prefixMethod = ReflectionHelper.getMethod(8143782465549236213L, key)
                    val prefix = call(prefixMethod, null, prefixArgs) as String
                    val str = licenseStr.substring(prefix.length)
                    return@license runCatching signature@{
                        // The fields are used by position: 0 is compared with 2, 1 is the
                        // timestamp, 3 is the signature algorithm name, 4 is the Base64 signature,
                        // 5 is the Base64 certificate and any from 6 on are extra Base64
                        // certificates. A missing field throws and yields false.
                        val parts = str.split("")
                        val instance = ReflectionHelper.noArgs()
                        val method1 = ReflectionHelper.getMethod(8143903654081073673L, key)
                        val decoder = call(method1, null, instance) as Base64.Decoder
                        val decid = parts[0]
                        // A timestamp that is not a valid `Long` throws `NumberFormatException`,
                        // which the surrounding `runCatching` turns into false.
                        val certTimestamp = parts[1].toLong()
                        val precheck = parts[2]
                        val signatureAlgorithm = parts[3]
                        val signature = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
                        val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
                        val chainCertificates: MutableCollection<ByteArray> = ArrayList()

                        // Every field from index 6 to the end is decoded and passed on as a chain
                        // certificate; with exactly six fields the list stays empty.
                        for (i in 6 until parts.size) {
                            val b = parts[i].toByteArray(StandardCharsets.UTF_8)
                            val bytes = decoder.decode(b)
                            chainCertificates.add(bytes)
                        }

                        val args = ReflectionHelper.args(signatureAlgorithm)
                        val method2 = ReflectionHelper.getMethod(8150108481514766312L, key)
                        // The algorithm named in the stamp picks the `Signature` instance, so the
                        // stamp itself decides which algorithm the signature is checked with.
                        val impl = call(method2, null, args) as Signature
                        ReflectionHelper.getField(8144065902851034706L, key).get(null) as CodeWithMeFlag

                        val firstRootArgs = ReflectionHelper.args(firstRootKey)
                        val firstRootMethod = ReflectionHelper.getMethod(8150245308447673384L, key)
                        val firstRoot = call(firstRootMethod, null, firstRootArgs) as String
                        val firstRootBytes = firstRoot.toByteArray(StandardCharsets.UTF_8)
                        val secondRootArgs = ReflectionHelper.args(secondRootKey)
                        val secondRootMethod = ReflectionHelper.getMethod(8150270644227372070L, key)
                        val secondRoot = call(secondRootMethod, null, secondRootArgs) as String
                        val secondRootBytes = secondRoot.toByteArray(StandardCharsets.UTF_8)
                        // Two root strings, encoded as UTF-8 bytes, are handed to the certificate
                        // provider that builds the chain below.
                        val certificateProvider = CertificateProvider(listOf(firstRootBytes, secondRootBytes))

                        val chainArgs = ReflectionHelper.args(certificateBytes, chainCertificates, true)
                        val method3 = ReflectionHelper.getMethod(8150329192163516121L, key)
                        // The leaf bytes, the extra certificates and the flag `true` go to the
                        // provider, and an `X509Certificate` is then taken from the result and
                        // given to the signature instance.
                        val chain = call(method3, certificateProvider, chainArgs)
                        val certificateType = ReflectionHelper.noArgs()
                        val method4 = ReflectionHelper.getMethod(8149871358659979685L, key)
                        val certificate = call(method4, chain, certificateType) as X509Certificate
                        val param = ReflectionHelper.args(certificate)
                        val method5 = ReflectionHelper.getMethod(8149938564639078324L, key)
                        call(method5, impl, param)

                        // The signed data is the timestamp's decimal text followed by field 2,
                        // encoded as UTF-8; for example, timestamp 1700 and field "ab" give the
                        // bytes of "1700ab".
                        val str1 = "$certTimestamp$precheck"
                        val l = str1.toByteArray(StandardCharsets.UTF_8)
                        val param1 = ReflectionHelper.args(l)
                        val method6 = ReflectionHelper.getMethod(8150036898273810806L, key)
                        call(method6, impl, param1)
                        val arg = ReflectionHelper.args(signature)
                        val method7 = ReflectionHelper.getMethod(8150088167015093523L, key)
                        val verified = call(method7, impl, arg) as Boolean
                        // Both conditions are required: the signature must verify, and field 0
                        // must equal field 2 exactly.
                        if (!verified || decid != precheck) {
                            return@signature false
                        }

                        // The stamp is only accepted within the allowed age
                        val nowArgs = ReflectionHelper.noArgs()
                        val nowMethod = ReflectionHelper.getMethod(8234591964663947156L, key)
                        val now = call(nowMethod, null, nowArgs) as Long
                        // The absolute difference means that a timestamp ahead of the current time
                        // is limited in the same way as one behind it.
                        val age = Math.abs(now - certTimestamp)
                        val maxAgeArgs = ReflectionHelper.args(maxAgeKey)
                        val maxAgeMethod = ReflectionHelper.getMethod(8149547581643630310L, key)
                        val maxAge = call(maxAgeMethod, null, maxAgeArgs) as Long
                        // The comparison is strict; for example, with now 1000 and timestamp 1200,
                        // the age is 200, and the stamp passes only if the maximum age is greater
                        // than 200.
                        age < maxAge
                    }.getOrElse { false }
                }

                // Stamps of the third kind hold an expiry time and are accepted on EAP builds only
                val thirdArgs = ReflectionHelper.args(thirdPrefixKey)
                val thirdMethod = ReflectionHelper.getMethod(8149651786187158909L, key)
                val thirdPrefix = call(thirdMethod, null, thirdArgs) as String
                // A string that matches none of the three prefixes is rejected for this plugin.
                if (!licenseStr.startsWith(thirdPrefix)) {
                    return@license false
                }
                // On a non-EAP build the third form is rejected before its expiry is even read.
                if (!ApplicationInfoImpl.getShadowInstance().isEAP) {
                    return@license false
                }
                ReflectionHelper.getField(8144065902851034706L, key).get(null) as CodeWithMeFlag
                val prefixArgs = ReflectionHelper.args(thirdPrefixKey)
                val prefixMethod = ReflectionHelper.getMethod(8149651786187158909L, key)
                val prefix = call(prefixMethod, null, prefixArgs) as String
                val str = licenseStr.substring(prefix.length)
                runCatching {
                    // The remainder is read as milliseconds since the epoch and accepted while the
                    // current time is strictly before it; text that is not numeric gives false.
                    Date().before(Date(str.toLong()))
                }.getOrElse { false }
            }.getOrElse { false }
            // One passing plugin id is enough; later ids are not checked.
            if (isLicensed) {
                return true
            }
        }
        return false
    }

    /**
     * Holds the string table shared by all instances, filled once during class initialization
     * before `decryptString` can be called.
     */
    companion object {
        // Encrypted string table and the cache of its decrypted entries
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            // The table has nine slots, and the two unpacking calls fill it one after the other.
            val table = arrayOfNulls<String>(9)
            // The first call returns the next free slot, so the second call appends its strings
            // after the first call's strings instead of overwriting them.
            val count = unpackStrings("", 0x18, 96, table, 0)
            unpackStrings("", 0x0b, 27, table, count)
            encryptedStrings = table
            decryptedStrings = arrayOfNulls(9)
        }

        // Splits a packed string into length-prefixed chunks and unmasks each one
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
            // Walks the packed text chunk by chunk: the first chunk's length is given, and each
            // later chunk is preceded by one character whose code is that chunk's length. Each
            // chunk is unmasked, interned and stored at the next slot, and the count after the
            // last slot is returned.
            var count = start
            var length = firstLength
            var offset = -1
            while (true) {
                offset++
                val chars = packed.substring(offset, offset + length).toCharArray()
                var index = 0
                do {
                    // The mask cycles through seven values by character position and is combined
                    // with the key; for example, index 8 gives 8 % 7 = 1, mask 29, and with key 96
                    // the applied value is 96 xor 29 = 125.
                    val mask = when (index % 7) {
                        0 -> 80
                        1 -> 29
                        2 -> 125
                        3 -> 70
                        4 -> 95
                        5 -> 115
                        else -> 16
                    }
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                into[count++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) {
                    break
                }
                // The character right after a chunk supplies the next chunk's length, and the next
                // loop pass moves `offset` one step past it.
                length = packed[offset].code
            }
            return count
        }

        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits of the combined value are used as the slot index into both
            // arrays.
            val index = (id xor salt xor 0xffffe9b2.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The first character's low byte picks an offset from the lookup table, and that
                // offset is subtracted from both starting keys.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 51; 1 -> 238; 2 -> 37; 3 -> 114; 4 -> 44; 5 -> 74; 6 -> 194; 7 -> 172
                    8 -> 195; 9 -> 92; 10 -> 181; 11 -> 148; 12 -> 42; 13 -> 231; 14 -> 66; 15 -> 83
                    16 -> 7; 17 -> 165; 18 -> 137; 19 -> 164; 20 -> 28; 21 -> 140; 22 -> 159; 23 -> 235
                    24 -> 64; 25 -> 251; 26 -> 14; 27 -> 146; 28 -> 113; 29 -> 150; 30 -> 156; 31 -> 252
                    32 -> 129; 33 -> 54; 34 -> 175; 35 -> 247; 36 -> 249; 37 -> 108; 38 -> 43; 39 -> 130
                    40 -> 147; 41 -> 196; 42 -> 95; 43 -> 210; 44 -> 39; 45 -> 104; 46 -> 9; 47 -> 212
                    48 -> 48; 49 -> 244; 50 -> 76; 51 -> 224; 52 -> 158; 53 -> 219; 54 -> 20; 55 -> 47
                    56 -> 125; 57 -> 72; 58 -> 221; 59 -> 246; 60 -> 234; 61 -> 30; 62 -> 119; 63 -> 171
                    64 -> 41; 65 -> 133; 66 -> 149; 67 -> 193; 68 -> 68; 69 -> 138; 70 -> 118; 71 -> 34
                    72 -> 151; 73 -> 67; 74 -> 209; 75 -> 116; 76 -> 213; 77 -> 236; 78 -> 46; 79 -> 145
                    80 -> 127; 81 -> 109; 82 -> 215; 83 -> 31; 84 -> 183; 85 -> 53; 86 -> 112; 87 -> 94
                    88 -> 200; 89 -> 253; 90 -> 153; 91 -> 99; 92 -> 111; 93 -> 70; 94 -> 62; 95 -> 110
                    96 -> 93; 97 -> 16; 98 -> 187; 99 -> 173; 100 -> 40; 101 -> 60; 102 -> 190; 103 -> 216
                    104 -> 10; 105 -> 27; 106 -> 176; 107 -> 155; 108 -> 139; 109 -> 134; 110 -> 161; 111 -> 117
                    112 -> 101; 113 -> 87; 114 -> 6; 115 -> 57; 116 -> 128; 117 -> 180; 118 -> 13; 119 -> 59
                    120 -> 102; 121 -> 50; 122 -> 250; 123 -> 123; 124 -> 49; 125 -> 170; 126 -> 80; 127 -> 120
                    128 -> 88; 129 -> 208; 130 -> 63; 131 -> 4; 132 -> 229; 133 -> 177; 134 -> 52; 135 -> 222
                    136 -> 35; 137 -> 144; 138 -> 160; 139 -> 241; 140 -> 174; 141 -> 58; 142 -> 182; 143 -> 254
                    144 -> 8; 145 -> 179; 146 -> 23; 147 -> 141; 148 -> 15; 149 -> 81; 150 -> 136; 151 -> 242
                    152 -> 32; 153 -> 157; 154 -> 24; 155 -> 226; 156 -> 79; 157 -> 218; 158 -> 103; 159 -> 192
                    160 -> 75; 161 -> 201; 162 -> 12; 163 -> 135; 164 -> 97; 165 -> 36; 166 -> 98; 167 -> 154
                    168 -> 126; 169 -> 230; 170 -> 198; 171 -> 105; 172 -> 91; 173 -> 191; 174 -> 65; 175 -> 19
                    176 -> 167; 177 -> 21; 178 -> 185; 179 -> 82; 180 -> 211; 181 -> 2; 182 -> 131; 183 -> 90
                    184 -> 121; 185 -> 33; 186 -> 61; 187 -> 0; 188 -> 122; 189 -> 152; 190 -> 115; 191 -> 203
                    192 -> 17; 193 -> 168; 194 -> 225; 195 -> 239; 196 -> 202; 197 -> 186; 198 -> 142; 199 -> 5
                    200 -> 143; 201 -> 205; 202 -> 189; 203 -> 45; 204 -> 217; 205 -> 26; 206 -> 96; 207 -> 233
                    208 -> 245; 209 -> 71; 210 -> 106; 211 -> 232; 212 -> 197; 213 -> 163; 214 -> 166; 215 -> 237
                    216 -> 132; 217 -> 29; 218 -> 22; 219 -> 220; 220 -> 207; 221 -> 100; 222 -> 1; 223 -> 243
                    224 -> 3; 225 -> 77; 226 -> 240; 227 -> 84; 228 -> 78; 229 -> 56; 230 -> 162; 231 -> 223
                    232 -> 169; 233 -> 188; 234 -> 184; 235 -> 107; 236 -> 199; 237 -> 38; 238 -> 214; 239 -> 18
                    240 -> 85; 241 -> 248; 242 -> 206; 243 -> 255; 244 -> 178; 245 -> 69; 246 -> 11; 247 -> 86
                    248 -> 124; 249 -> 228; 250 -> 55; 251 -> 227; 252 -> 73; 253 -> 89; 254 -> 204
                    else -> 25
                }
                val mixed = seed xor salt
                // The starting keys are the low byte and the next byte of seed xor salt, less the
                // offset and wrapped into 0..255; for example, low byte 20 with offset 51 gives
                // -31 + 256 = 225.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use two independent rolling keys, so each character
                // depends on all earlier characters of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by three bits within eight bits and then xored
                        // with the character just decoded, which feeds the plain text back into
                        // the key.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Decoded strings are cached by slot, so each entry is decoded at most once, and
                // repeated calls return the same interned string.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }

        // Invokes a resolved method and rethrows whatever the target itself threw
        private fun call(method: Method, receiver: Any?, arguments: Array<out Any?>): Any? {
            // Every reflective call in the class goes through here, with `receiver` set to null
            // for static targets.
            try {
                return method.invoke(receiver, *arguments)
            } catch (e: InvocationTargetException) {
                // Unwrapping the `InvocationTargetException` passes the target's own exception to
                // the caller, where `runCatching` in `isLicensed` treats it as a failed check.
                throw e.targetException
            }
        }
    }
}
