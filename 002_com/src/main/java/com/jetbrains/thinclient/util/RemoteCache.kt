/*
 * Implements a ManagedCache of byte-array keys and values on top of RemoteManagedCacheApi, scoped
 * to one project. Construction starts a coroutine that creates the remote cache and yields a flow
 * of its existing entries. Each get, put and remove first waits for that coroutine, so no call
 * reaches the service before creation has finished. The companion fills a table of packed strings
 * in its initializer and decodes entries on first request, keeping each decoded string for later
 * calls.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * serDeVersion is only passed through to RemoteManagedCacheBuildParams when the remote cache is
 * created.
 */
class RemoteCache(cacheName: String, serDeVersion: Int, coroutineScope: CoroutineScope, project: Project) :
    ManagedCache<ByteArray, ByteArray> {

  /**
   * The cache name gets a suffix decoded by the companion before it is paired with the project id.
   * The companion is initialized before any instance exists, so its string tables are filled by
   * the time this runs.
   */
  private val cacheId = CacheId(cacheName + decodeString(-1380298170 - -4717, -1380298170 - -10266, 103468676815220L.toInt()), projectId(project))
  /**
   * async starts right away under the default start mode, so creation runs while the constructor
   * returns. The deferred value is the entry flow that entries() hands out.
   */
  private val remoteContentDeferred = coroutineScope.async {
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
  }

  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    // await rethrows any exception from creation, and every call returns the same flow object.
    return remoteContentDeferred.await()
  }

  private suspend fun ensureReadyForWork() {
    // join only waits for completion. Unlike await, it does not rethrow a creation failure, so
    // put, get and remove still go on to the service after a failed creation.
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is expressed as a put of null for the key; no separate removal call is made.
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  // Packed string constants of this class and their lazily decoded forms
  private companion object {
    private val encryptedStrings = arrayOfNulls<String>(6)
    /**
     * Shares slot numbers with encryptedStrings and holds each string once it has been decoded.
     */
    private val decodedStrings = arrayOfNulls<String>(6)

    init {
      // The second call continues writing at the slot count returned by the first.
      val next = unpackStrings("", 9, 65, 0)
      unpackStrings("", 47, 71, next)
    }

    // Splits a length-prefixed blob into its parts, unmasking each part's characters
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
      // count is the next slot to fill. The first part's length comes from the argument, and each
      // later length comes from the character that follows the previous part.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // The mask repeats every seven characters and is combined with key, so each character is
          // xored with key xor mask.
          val mask = when (j % 7) {
            0 -> 45
            1 -> 34
            2 -> 65
            3 -> 50
            4 -> 57
            5 -> 18
            else -> 76
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        offset += length
        if (offset < blob.length) {
          length = blob[offset].code
          offset++
        }
        else {
          return count
        }
      }
    }

    /**
     * Maps a byte value to a shift used by decodeString. Inputs 0 to 254 are listed, and any other
     * value, including 255, gives 142.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 47; 1 -> 205; 2 -> 99; 3 -> 104; 4 -> 113; 5 -> 177; 6 -> 175; 7 -> 170
      8 -> 97; 9 -> 79; 10 -> 9; 11 -> 66; 12 -> 95; 13 -> 138; 14 -> 6; 15 -> 131
      16 -> 206; 17 -> 156; 18 -> 210; 19 -> 154; 20 -> 216; 21 -> 144; 22 -> 23; 23 -> 231
      24 -> 166; 25 -> 152; 26 -> 255; 27 -> 135; 28 -> 37; 29 -> 54; 30 -> 252; 31 -> 184
      32 -> 133; 33 -> 82; 34 -> 222; 35 -> 62; 36 -> 17; 37 -> 109; 38 -> 190; 39 -> 101
      40 -> 15; 41 -> 39; 42 -> 246; 43 -> 118; 44 -> 155; 45 -> 242; 46 -> 200; 47 -> 192
      48 -> 21; 49 -> 41; 50 -> 236; 51 -> 129; 52 -> 40; 53 -> 193; 54 -> 126; 55 -> 198
      56 -> 94; 57 -> 229; 58 -> 28; 59 -> 72; 60 -> 31; 61 -> 117; 62 -> 103; 63 -> 73
      64 -> 55; 65 -> 78; 66 -> 24; 67 -> 181; 68 -> 147; 69 -> 11; 70 -> 207; 71 -> 16
      72 -> 199; 73 -> 188; 74 -> 70; 75 -> 59; 76 -> 86; 77 -> 121; 78 -> 179; 79 -> 56
      80 -> 35; 81 -> 115; 82 -> 130; 83 -> 159; 84 -> 49; 85 -> 122; 86 -> 235; 87 -> 201
      88 -> 238; 89 -> 108; 90 -> 65; 91 -> 87; 92 -> 46; 93 -> 173; 94 -> 34; 95 -> 226
      96 -> 106; 97 -> 4; 98 -> 148; 99 -> 120; 100 -> 180; 101 -> 240; 102 -> 124; 103 -> 191
      104 -> 13; 105 -> 164; 106 -> 111; 107 -> 187; 108 -> 57; 109 -> 219; 110 -> 212; 111 -> 27
      112 -> 26; 113 -> 52; 114 -> 110; 115 -> 203; 116 -> 53; 117 -> 105; 118 -> 51; 119 -> 75
      120 -> 74; 121 -> 141; 122 -> 189; 123 -> 85; 124 -> 107; 125 -> 33; 126 -> 76; 127 -> 90
      128 -> 182; 129 -> 3; 130 -> 230; 131 -> 186; 132 -> 172; 133 -> 209; 134 -> 244; 135 -> 134
      136 -> 251; 137 -> 88; 138 -> 233; 139 -> 149; 140 -> 119; 141 -> 84; 142 -> 102; 143 -> 171
      144 -> 7; 145 -> 2; 146 -> 243; 147 -> 215; 148 -> 18; 149 -> 36; 150 -> 248; 151 -> 1
      152 -> 61; 153 -> 44; 154 -> 127; 155 -> 250; 156 -> 208; 157 -> 98; 158 -> 241; 159 -> 0
      160 -> 19; 161 -> 232; 162 -> 195; 163 -> 69; 164 -> 165; 165 -> 145; 166 -> 139; 167 -> 20
      168 -> 237; 169 -> 112; 170 -> 68; 171 -> 239; 172 -> 71; 173 -> 32; 174 -> 225; 175 -> 45
      176 -> 247; 177 -> 213; 178 -> 245; 179 -> 50; 180 -> 169; 181 -> 143; 182 -> 8; 183 -> 67
      184 -> 114; 185 -> 29; 186 -> 125; 187 -> 234; 188 -> 167; 189 -> 223; 190 -> 48; 191 -> 22
      192 -> 161; 193 -> 221; 194 -> 174; 195 -> 197; 196 -> 157; 197 -> 42; 198 -> 204; 199 -> 214
      200 -> 194; 201 -> 150; 202 -> 140; 203 -> 224; 204 -> 12; 205 -> 38; 206 -> 228; 207 -> 100
      208 -> 89; 209 -> 123; 210 -> 253; 211 -> 81; 212 -> 218; 213 -> 25; 214 -> 5; 215 -> 93
      216 -> 116; 217 -> 153; 218 -> 14; 219 -> 176; 220 -> 80; 221 -> 196; 222 -> 146; 223 -> 96
      224 -> 160; 225 -> 185; 226 -> 60; 227 -> 211; 228 -> 178; 229 -> 158; 230 -> 217; 231 -> 91
      232 -> 30; 233 -> 137; 234 -> 128; 235 -> 227; 236 -> 151; 237 -> 64; 238 -> 162; 239 -> 254
      240 -> 249; 241 -> 183; 242 -> 168; 243 -> 63; 244 -> 220; 245 -> 202; 246 -> 136; 247 -> 43
      248 -> 92; 249 -> 83; 250 -> 58; 251 -> 77; 252 -> 10; 253 -> 163; 254 -> 132
      else -> 142
    }

    private fun decodeString(index: Int, keyBits: Int, seed: Int): String {
      // The slot must fall within 0 to 5, or the array access below fails.
      val slot = (index xor seed xor 0x7dc4) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The shift comes from the first character's low byte before that character is itself
      // decoded.
      val shift = substitution(chars[0].code and 0xff)
      val mixed = keyBits xor seed
      // Adding 256 wraps a negative difference back into a byte. For example, a low byte of 10
      // with a shift of 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key starts from the second byte of mixed.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key rotates right by 3 within eight bits and is xored with the just-decoded
          // character. A key of 1 becomes 0 or 32, which is 32, before the xor. Each key therefore
          // depends on the earlier characters of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls with the same slot return this stored string from the check above.
      decodedStrings[slot] = decoded
      return decoded
    }
  }

}
