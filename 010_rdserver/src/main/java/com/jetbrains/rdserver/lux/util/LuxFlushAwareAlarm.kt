/*
 * Runs a repeating watchdog on an Alarm that checks whether painting of the adapter's window has
 * stalled. notifyFlush records when a flush happens, and inspect compares the time since then with
 * a configured interval while draw operations are pending. When it finds a stall, it logs the
 * window's repaint state, can repair parts of that state, and can force adapter.flush(). The
 * settings are read once in the companion's init through getEnv, and the texts and names used at
 * runtime come from decodeString, which decodes entries of a table built in that same init and
 * caches them. The instance init starts the cycle after the first-flush delay, and each inspect
 * reschedules itself until the alarm is disposed.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.codeWithMe.model.ReflectionBridge as ReflectiveCalls
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.lang.reflect.InvocationTargetException
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * The Alarm is parented to adapter.disposable, so disposing the adapter also disposes this alarm,
 * and inspect detects that through isDisposed.
 */
class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) : Alarm(adapter.disposable) {
  companion object {
    private val FLUSH_AWARE_ENABLED_KEY: String

    private val FLUSH_AWARE_INFORM_KEY: String

    private val FLUSH_AWARE_INTERVAL_KEY: String

    private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY: String

    private val FLUSH_AWARE_FORCE_FLUSH_KEY: String

    private val FLUSH_AWARE_AUTO_RECOVERY: String

    /**
     * Gates only the first schedule in the instance init; when it is false, inspect never runs.
     */
    private val flushAwareEnabled: Boolean

    /**
     * When true, each detected stall produces one warn entry holding the measured values.
     */
    private val flushAwareInformEnabled: Boolean

    /**
     * Serves two purposes: it is the minimum time since the last flush that counts as a stall, and
     * it is the delay between inspections. With the default 100, a flush 150 ms ago qualifies and
     * one 80 ms ago does not.
     */
    private val flushAwareIntervalMs: Int

    /**
     * Delay before the first inspect, counted from construction.
     */
    private val flushAwareFirstFlushDelayMs: Int

    /**
     * Controls whether adapter.flush() is called on a stall, and whether the warning includes the
     * extra note.
     */
    private val flushAwareForceFlush: Boolean

    /**
     * Controls the repair steps that run after a stall is logged.
     */
    private val flushAwareAutoRecovery: Boolean

    private val logger: Logger

    /**
     * Holds the 40 table entries produced by the init loop, indexed by the slot that decodeString
     * computes.
     */
    private val packedStrings: Array<String?>

    /**
     * A lazily filled cache of decoded results, the same size as packedStrings; an entry stays
     * null until its slot is first requested.
     */
    private val decodedStrings: Array<String?>

    init {
      // The full key goes to getEnv for method resolution, and its low 32 bits become the seed for
      // decodeString.
      val key = 64029994198687L
      val table = arrayOfNulls<String>(40)
      var count = 0
      // The constant table is stored as two masked blocks of length-prefixed chunks
      var packed = ""
      var packedLength = packed.length
      var chunkLength = 7
      // Starting at -1 lets the first position++ land on index 0, so the first chunk has no length
      // prefix.
      var position = -1
      var mask = 66
      while (true) {
        // For every chunk after the first, this increment steps past the single char holding that
        // chunk's length. For example, after a first chunk of 7 at 0..6, index 7 holds the next
        // length and the chunk starts at 8.
        position++
        val chunk = packed.substring(position, position + chunkLength).toCharArray()
        var offset = 0
        do {
          // Each char is XORed with mask XOR a per-offset value that repeats every 7 chars, so the
          // same mask decodes differently at each position.
          val shift = when (offset % 7) {
            0 -> 47
            1 -> 51
            2 -> 96
            3 -> 57
            4 -> 125
            5 -> 23
            else -> 94
          }
          chunk[offset] = (chunk[offset].code xor (mask xor shift)).toChar()
          offset++
        } while (offset < chunk.size)
        table[count++] = String(chunk).intern()
        position += chunkLength
        // If the block is not finished, the char at position gives the next chunk's length.
        if (position < packedLength) {
          chunkLength = packed[position].code
          continue
        }
        // The mask value shows which block just ended; after the second block the loop stops.
        if (mask == 76) break
        // Switches to the second block, which uses its own first-chunk length and mask.
        packed = ""
        packedLength = packed.length
        chunkLength = 25
        position = -1
        mask = 76
      }
      packedStrings = table
      decodedStrings = arrayOfNulls(40)

      val seed = key.toInt()
      FLUSH_AWARE_ENABLED_KEY = decodeString(621740173, 621769161, seed)
      FLUSH_AWARE_INFORM_KEY = decodeString(621740172, 621756127, seed)
      FLUSH_AWARE_INTERVAL_KEY = decodeString(621740171, -621772192, seed)
      FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decodeString(621740170, 621762608, seed)
      FLUSH_AWARE_FORCE_FLUSH_KEY = decodeString(621740169, -621767326, seed)
      FLUSH_AWARE_AUTO_RECOVERY = decodeString(621740168, 621747552, seed)

      // toBoolean is true only for "true" in any case. A set but different value such as "yes"
      // gives false, while an unset value gives the default true.
      flushAwareEnabled = getEnv(decodeString(621740212, 621757961, seed), key)?.toBoolean() ?: true
      flushAwareInformEnabled = getEnv(decodeString(621740211, 621761135, seed), key)?.toBoolean() ?: true
      // A non-numeric value such as "abc" falls back to 100, the same as an unset one.
      flushAwareIntervalMs = getEnv(decodeString(621740210, 621772130, seed), key)?.toIntOrNull() ?: 100
      flushAwareFirstFlushDelayMs = getEnv(decodeString(621740209, -621759440, seed), key)?.toIntOrNull() ?: 2000
      flushAwareForceFlush = getEnv(decodeString(621740208, -621741646, seed), key)?.toBoolean() ?: true
      flushAwareAutoRecovery = getEnv(decodeString(621740175, 621769278, seed), key)?.toBoolean() ?: true

      logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)
    }

    /**
     * Invokes, with name as its only argument, the static method that ReflectiveCalls resolves for
     * this id and key, and casts the result to a nullable String. A null result lets the callers
     * use their defaults.
     */
    private fun getEnv(name: String, key: Long): String? {
      val args = ReflectiveCalls.packArguments(name)
      val method = ReflectiveCalls.resolveMethod(2834562864608686505L, key)
      try {
        return method.invoke(null, *args) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwraps the reflection wrapper so callers see the invoked method's own exception.
        throw e.targetException
      }
    }

    /**
     * Maps index to a slot via the seed and decodes that table entry once. Each later call with
     * the same slot returns the cached, interned String.
     */
    private fun decodeString(index: Int, mix: Int, seed: Int): String {
      // The slot depends on both index and seed, so callers pass index values matched to their own
      // seed.
      val slot = (index xor seed xor 0x2630) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        // The first char's low byte selects the starting shift for both running keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 61; 1 -> 136; 2 -> 122; 3 -> 66; 4 -> 151; 5 -> 161; 6 -> 206; 7 -> 172
          8 -> 52; 9 -> 163; 10 -> 139; 11 -> 70; 12 -> 124; 13 -> 84; 14 -> 180; 15 -> 4
          16 -> 31; 17 -> 253; 18 -> 67; 19 -> 75; 20 -> 9; 21 -> 41; 22 -> 243; 23 -> 36
          24 -> 28; 25 -> 92; 26 -> 100; 27 -> 69; 28 -> 213; 29 -> 38; 30 -> 76; 31 -> 148
          32 -> 207; 33 -> 194; 34 -> 159; 35 -> 6; 36 -> 185; 37 -> 82; 38 -> 237; 39 -> 91
          40 -> 153; 41 -> 112; 42 -> 224; 43 -> 24; 44 -> 119; 45 -> 1; 46 -> 107; 47 -> 15
          48 -> 49; 49 -> 135; 50 -> 0; 51 -> 121; 52 -> 201; 53 -> 214; 54 -> 47; 55 -> 16
          56 -> 200; 57 -> 190; 58 -> 12; 59 -> 114; 60 -> 73; 61 -> 239; 62 -> 96; 63 -> 247
          64 -> 162; 65 -> 219; 66 -> 13; 67 -> 25; 68 -> 98; 69 -> 93; 70 -> 150; 71 -> 187
          72 -> 183; 73 -> 117; 74 -> 254; 75 -> 56; 76 -> 77; 77 -> 245; 78 -> 116; 79 -> 216
          80 -> 229; 81 -> 59; 82 -> 238; 83 -> 209; 84 -> 168; 85 -> 215; 86 -> 3; 87 -> 232
          88 -> 10; 89 -> 79; 90 -> 208; 91 -> 169; 92 -> 21; 93 -> 99; 94 -> 212; 95 -> 210
          96 -> 175; 97 -> 146; 98 -> 45; 99 -> 166; 100 -> 202; 101 -> 250; 102 -> 35; 103 -> 128
          104 -> 46; 105 -> 222; 106 -> 234; 107 -> 2; 108 -> 197; 109 -> 211; 110 -> 103; 111 -> 85
          112 -> 20; 113 -> 191; 114 -> 145; 115 -> 198; 116 -> 217; 117 -> 186; 118 -> 22; 119 -> 154
          120 -> 177; 121 -> 188; 122 -> 246; 123 -> 227; 124 -> 165; 125 -> 189; 126 -> 223; 127 -> 95
          128 -> 134; 129 -> 65; 130 -> 113; 131 -> 32; 132 -> 143; 133 -> 80; 134 -> 228; 135 -> 88
          136 -> 141; 137 -> 48; 138 -> 160; 139 -> 173; 140 -> 106; 141 -> 39; 142 -> 27; 143 -> 129
          144 -> 60; 145 -> 149; 146 -> 8; 147 -> 221; 148 -> 156; 149 -> 37; 150 -> 29; 151 -> 242
          152 -> 125; 153 -> 152; 154 -> 50; 155 -> 240; 156 -> 110; 157 -> 90; 158 -> 144; 159 -> 225
          160 -> 133; 161 -> 137; 162 -> 118; 163 -> 57; 164 -> 231; 165 -> 204; 166 -> 55; 167 -> 105
          168 -> 26; 169 -> 104; 170 -> 72; 171 -> 101; 172 -> 196; 173 -> 252; 174 -> 62; 175 -> 140
          176 -> 44; 177 -> 18; 178 -> 63; 179 -> 248; 180 -> 53; 181 -> 174; 182 -> 195; 183 -> 193
          184 -> 241; 185 -> 142; 186 -> 78; 187 -> 64; 188 -> 42; 189 -> 182; 190 -> 181; 191 -> 11
          192 -> 83; 193 -> 111; 194 -> 157; 195 -> 94; 196 -> 40; 197 -> 184; 198 -> 109; 199 -> 251
          200 -> 171; 201 -> 126; 202 -> 178; 203 -> 30; 204 -> 5; 205 -> 230; 206 -> 87; 207 -> 115
          208 -> 167; 209 -> 17; 210 -> 54; 211 -> 123; 212 -> 127; 213 -> 179; 214 -> 108; 215 -> 236
          216 -> 14; 217 -> 220; 218 -> 255; 219 -> 131; 220 -> 233; 221 -> 205; 222 -> 132; 223 -> 176
          224 -> 226; 225 -> 7; 226 -> 155; 227 -> 244; 228 -> 68; 229 -> 51; 230 -> 23; 231 -> 138
          232 -> 97; 233 -> 81; 234 -> 19; 235 -> 74; 236 -> 58; 237 -> 86; 238 -> 235; 239 -> 130
          240 -> 34; 241 -> 102; 242 -> 249; 243 -> 89; 244 -> 170; 245 -> 120; 246 -> 71; 247 -> 192
          248 -> 158; 249 -> 43; 250 -> 33; 251 -> 147; 252 -> 203; 253 -> 164; 254 -> 218
          else -> 199
        }
        val mixed = mix xor seed
        // Takes the low byte of mix XOR seed minus shift, wrapped into 0..255. For example, a low
        // byte of 10 with a shift of 20 gives -10, which becomes 246.
        var even = (mixed and 0xff) - shift
        if (even < 0) even += 256
        // Does the same for the second byte, producing the key used for odd positions.
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) odd += 256
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor even).toChar()
            // Rotates the key right by 3 within 8 bits and XORs it with the char just decoded, so
            // each key depends on the earlier output (1 rotates to 32).
            even = (((even ushr 3) or (even shl 5)) xor chars[pos].code) and 0xff
          }
          else {
            chars[pos] = (chars[pos].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[pos].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Set at construction, so until the first notifyFlush, elapsed time is measured from creation.
   */
  private var lastFlushTime: Instant = Instant.now()

  init {
    val guard = controlFlowKey()
    // When controlFlowKey() returns null or the feature is disabled, nothing is scheduled and no
    // inspection ever runs.
    if (guard != null && flushAwareEnabled) schedule(flushAwareFirstFlushDelayMs)
  }

  /**
   * This is the only place that updates lastFlushTime, which inspect measures against.
   */
  fun notifyFlush() {
    lastFlushTime = Instant.now()
  }

  private fun inspect() {
    val key = 75935112965435L
    val seed = key.toInt()
    val guard = controlFlowKey()
    // Elapsed milliseconds since the last notifyFlush.
    val sinceLastFlush = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()
    val drawOperationsCollected = adapter.drawOperationsCollected()
    val bound = adapter.isBound()

    // Without the guard the alarm only keeps rescheduling while the adapter is unbound
    if (guard == null) {
      if (!bound) schedule(flushAwareIntervalMs)
      return
    }

    // All three conditions must hold. For example, with 3 collected operations, a bound adapter
    // and 250 ms since the last flush at interval 100, recovery runs; with 0 operations it does
    // not.
    if (bound && drawOperationsCollected > 0 && sinceLastFlush > flushAwareIntervalMs) {
      val window = adapter.window
      // Requires the adapter's window to implement RootPaneContainer, otherwise the cast throws.
      val rootPane = (window as RootPaneContainer).rootPane
      val manager = RepaintManager.currentManager(window)!!
      val paintManagerPropertyName = decodeString(91163401, -91184964, seed)
      // Looks up, by the decoded name, a member property of the manager's runtime class. The
      // unchecked cast yields null when no such property exists.
      val paintManagerProperty = manager::class.memberProperties.firstOrNull { it.name == paintManagerPropertyName } as? KProperty1<Any, *>
      paintManagerProperty?.isAccessible = true
      // paintManager must be non-null for the !! below; otherwise inspect throws before logging
      // and does not reach the reschedule.
      val paintManager = paintManagerProperty?.get(manager)
      val paintManagerName = paintManager!!.javaClass.name.split("").last()
      val bufferStrategy = window.bufferStrategy
      val vsyncRequested = SwingUtilities3.isVsyncRequested(window)
      // rootPaneFlag is null when there is no root pane, when the property is missing, or when its
      // value is not a Boolean.
      val rootPaneFlag = rootPane?.let { pane ->
        val flagPropertyName = decodeString(91163407, 91173355, seed)
        val flagProperty = pane::class.memberProperties.firstOrNull { it.name == flagPropertyName } as? KProperty1<Any, *>
        flagProperty?.isAccessible = true
        flagProperty?.get(pane) as? Boolean
      }
      if (flushAwareInformEnabled) {
        val forceFlushNote = if (flushAwareForceFlush) decodeString(91163406, -91166978, seed) else ""
        // The values are gathered into one message, and trimIndent removes its common leading
        // indentation.
        logger.warn((decodeString(91163405, 91174059, seed) + sinceLastFlush +
          decodeString(91163404, 91178325, seed) + drawOperationsCollected +
          decodeString(91163395, -91165010, seed) + forceFlushNote +
          decodeString(91163394, -91190078, seed) + paintManagerName +
          decodeString(91163393, 91166402, seed) + bufferStrategy +
          decodeString(91163392, 91183776, seed) + vsyncRequested +
          decodeString(91163399, 91170775, seed) + rootPaneFlag +
          decodeString(91163398, -91166461, seed)).trimIndent())
      }
      if (flushAwareAutoRecovery) {
        logger.info(decodeString(91163397, 91166926, seed))
        logger.info(decodeString(91163396, -91187216, seed))
        // Installs a new instance only when the current name differs from the decoded expected
        // one.
        if (paintManagerName != decodeString(91163419, 91191572, seed)) {
          logger.info(decodeString(91163418, -91185610, seed))
          // Looks up the no-argument constructor of the class named by the decoded string.
          val constructor = Class.forName(decodeString(91163417, 91161142, seed)).getDeclaredConstructor()
          val accessibleArgs = ReflectiveCalls.packArguments(true)
          val accessMethod = ReflectiveCalls.resolveMethod(3449272805385803359L, key)
          try {
            // Invokes the resolved method on the constructor with true before the instance is
            // created.
            accessMethod.invoke(constructor, *accessibleArgs)
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
          // The empty array is packed as the single argument used to create the instance.
          val creationArgs = ReflectiveCalls.packArguments(arrayOf<Any?>())
          val creationMethod = ReflectiveCalls.resolveMethod(3401653796246303460L, key)
          val instance = try {
            creationMethod.invoke(constructor, *creationArgs)
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
          setField(manager, decodeString(91163416, -91173547, seed), instance)
        }
        logger.info(decodeString(91163423, -91170980, seed))
        if (bufferStrategy == null) {
          logger.info(decodeString(91163422, -91170427, seed))
          // Creates a strategy with two buffers only when the window has none.
          window.createBufferStrategy(2)
        }
        logger.info(decodeString(91163421, -91173486, seed))
        if (!vsyncRequested) {
          logger.info(decodeString(91163420, 91167023, seed))
          SwingUtilities3.setVsyncRequested(window, true)
        }
        logger.info(decodeString(91163411, 91186464, seed))
        // Comparing with false skips the null case, so the field is set only when it was read as
        // false.
        if (rootPaneFlag == false) {
          logger.info(decodeString(91163410, 91185405, seed))
          setField(rootPane, decodeString(91163409, -91182064, seed), true)
        }
      }
      // Runs whether or not auto recovery ran; lastFlushTime itself changes only through
      // notifyFlush.
      if (flushAwareForceFlush) adapter.flush()
    }
    // A disposed alarm ends the cycle; otherwise the next check is queued one interval later.
    if (isDisposed) return
    schedule(flushAwareIntervalMs)
  }

  private fun schedule(delay: Int) {
    // ModalityState.any() lets queued inspections run even while a modal dialog is open.
    addRequest(this::inspect, delay, ModalityState.any())
  }
}
