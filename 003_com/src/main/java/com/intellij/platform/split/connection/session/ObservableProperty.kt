/*
 * Holds one connection state and decides which moves between states are allowed, telling
 * subscribers about each change it accepts. Every read-then-write of the state runs under one
 * reentrant lock. assignValue is the single gate that rejects, ignores or accepts a new value. The
 * value setter and updateValue fire the change signal only after that gate accepts, and only after
 * the lock is released. advise hands over the current value and subscribes in one locked step, and
 * error messages come from a string table that the companion builds once and decodes lazily by
 * index.
 */
package com.intellij.platform.split.connection.session

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ObservableProperty : IProperty<ConnectionState>, IPropertyViewWithFlow<ConnectionState> {
  companion object {
    /** Whether the connection is connecting, idle or connected. */
    fun isActive(property: ObservableProperty): Boolean =
      property.value.let { it == ConnectionStatus || it == ConnectionStateIdle || it == ConnectionStateConnected }

    fun isConnected(property: ObservableProperty): Boolean = property.value == ConnectionStateConnected

    /**
     * Has 13 slots filled in order by init; decryptedStrings has the same size and caches the
     * decoded form at the same index.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(13)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var offset = -1
      var key = 12
      var lastBlock = false
      // Each entry is prefixed by its length; the first length is implicit
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (position in chars.indices) {
          // Each character is XORed with the running key combined with a mask picked by its
          // position modulo 7.
          val mask = when (position % 7) { 0 -> 76; 1 -> 2; 2 -> 123; 3 -> 95; 4 -> 79; 5 -> 48; else -> 93 }
          chars[position] = (chars[position].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // After the first block the loop resets its cursor, switches key and sets lastBlock, so it
        // ends after exactly two blocks.
        if (lastBlock)
          break
        data = ""
        dataLength = data.length
        chunkLength = 8
        offset = -1
        key = 38
        lastBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(13)
    }

    // Decodes an entry of the string table once and caches the result
    private fun decryptString(id: Int, key: Int, salt: Int): String {
      // The slot index comes from id, salt and a constant combined by XOR, then masked to 16 bits,
      // so a given id and salt always reach the same cached slot.
      val index = (id xor salt xor 0xfffffd12.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the stored first character selects a shift from this table, and both
        // running keys start from that shift.
        val shift = when (chars[0].code and 0xff) {
          0 -> 54; 1 -> 216; 2 -> 81; 3 -> 111; 4 -> 26; 5 -> 36; 6 -> 116; 7 -> 152
          8 -> 45; 9 -> 114; 10 -> 183; 11 -> 97; 12 -> 197; 13 -> 110; 14 -> 68; 15 -> 0
          16 -> 157; 17 -> 173; 18 -> 243; 19 -> 218; 20 -> 94; 21 -> 66; 22 -> 46; 23 -> 117
          24 -> 61; 25 -> 50; 26 -> 133; 27 -> 103; 28 -> 52; 29 -> 192; 30 -> 235; 31 -> 206
          32 -> 59; 33 -> 252; 34 -> 179; 35 -> 247; 36 -> 70; 37 -> 119; 38 -> 123; 39 -> 89
          40 -> 229; 41 -> 18; 42 -> 73; 43 -> 174; 44 -> 58; 45 -> 49; 46 -> 161; 47 -> 63
          48 -> 113; 49 -> 153; 50 -> 105; 51 -> 241; 52 -> 234; 53 -> 213; 54 -> 240; 55 -> 246
          56 -> 62; 57 -> 101; 58 -> 137; 59 -> 11; 60 -> 254; 61 -> 28; 62 -> 118; 63 -> 177
          64 -> 226; 65 -> 172; 66 -> 230; 67 -> 43; 68 -> 248; 69 -> 195; 70 -> 203; 71 -> 251
          72 -> 145; 73 -> 6; 74 -> 134; 75 -> 189; 76 -> 221; 77 -> 250; 78 -> 227; 79 -> 217
          80 -> 19; 81 -> 79; 82 -> 22; 83 -> 199; 84 -> 170; 85 -> 51; 86 -> 57; 87 -> 171
          88 -> 25; 89 -> 104; 90 -> 238; 91 -> 162; 92 -> 167; 93 -> 93; 94 -> 108; 95 -> 132
          96 -> 12; 97 -> 209; 98 -> 83; 99 -> 220; 100 -> 84; 101 -> 127; 102 -> 128; 103 -> 138
          104 -> 80; 105 -> 98; 106 -> 237; 107 -> 158; 108 -> 163; 109 -> 53; 110 -> 27; 111 -> 33
          112 -> 169; 113 -> 4; 114 -> 41; 115 -> 100; 116 -> 160; 117 -> 211; 118 -> 164; 119 -> 76
          120 -> 74; 121 -> 34; 122 -> 207; 123 -> 64; 124 -> 149; 125 -> 223; 126 -> 202; 127 -> 151
          128 -> 135; 129 -> 85; 130 -> 96; 131 -> 176; 132 -> 231; 133 -> 47; 134 -> 141; 135 -> 184
          136 -> 242; 137 -> 42; 138 -> 198; 139 -> 56; 140 -> 14; 141 -> 78; 142 -> 204; 143 -> 208
          144 -> 159; 145 -> 39; 146 -> 67; 147 -> 24; 148 -> 193; 149 -> 3; 150 -> 17; 151 -> 180
          152 -> 1; 153 -> 122; 154 -> 210; 155 -> 168; 156 -> 121; 157 -> 2; 158 -> 166; 159 -> 88
          160 -> 107; 161 -> 82; 162 -> 239; 163 -> 201; 164 -> 91; 165 -> 245; 166 -> 16; 167 -> 75
          168 -> 191; 169 -> 205; 170 -> 255; 171 -> 48; 172 -> 214; 173 -> 60; 174 -> 90; 175 -> 87
          176 -> 77; 177 -> 126; 178 -> 200; 179 -> 40; 180 -> 86; 181 -> 219; 182 -> 236; 183 -> 72
          184 -> 136; 185 -> 187; 186 -> 131; 187 -> 35; 188 -> 190; 189 -> 95; 190 -> 38; 191 -> 129
          192 -> 225; 193 -> 144; 194 -> 186; 195 -> 71; 196 -> 249; 197 -> 125; 198 -> 29; 199 -> 10
          200 -> 140; 201 -> 7; 202 -> 181; 203 -> 222; 204 -> 212; 205 -> 215; 206 -> 156; 207 -> 99
          208 -> 5; 209 -> 175; 210 -> 143; 211 -> 147; 212 -> 44; 213 -> 196; 214 -> 92; 215 -> 23
          216 -> 194; 217 -> 15; 218 -> 32; 219 -> 124; 220 -> 146; 221 -> 155; 222 -> 253; 223 -> 139
          224 -> 102; 225 -> 178; 226 -> 8; 227 -> 185; 228 -> 244; 229 -> 228; 230 -> 233; 231 -> 21
          232 -> 112; 233 -> 154; 234 -> 182; 235 -> 65; 236 -> 13; 237 -> 109; 238 -> 120; 239 -> 165
          240 -> 55; 241 -> 9; 242 -> 115; 243 -> 142; 244 -> 150; 245 -> 232; 246 -> 20; 247 -> 224
          248 -> 106; 249 -> 31; 250 -> 69; 251 -> 188; 252 -> 130; 253 -> 148; 254 -> 30
          else -> 37
        }
        // Each starting key is one byte of key xor salt minus the shift, wrapped into 0..255; for
        // example a low byte of 10 with a shift of 20 gives -10, which becomes 246.
        val mixedKey = key xor salt
        var evenKey = (mixedKey and 0xff) - shift
        if (evenKey < 0)
          evenKey += 256
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0)
          oddKey += 256
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After decoding, the key is rotated right by 3 within a byte and XORed with the
            // decoded character; for 0x0B, 0x0B ushr 3 = 0x01 and 0x0B shl 5 = 0x160, so the
            // rotation keeps 0x61. Each key therefore depends on every earlier character of the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Stored so later calls with the same index skip decoding; in this file it is only called
        // from inside assignValue's lock.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  private val lock = ReentrantLock()

  override fun set(v: ConnectionState) {
    // Delegates to the value setter so both paths share the transition checks and event firing.
    value = v
  }

  override var value: ConnectionState
    get() = state
    set(value) {
      // A rejected or ignored value returns here, so subscribers only ever see real changes.
      if (!assignValue(value))
        return
      myOptimizedPropertyChange.fire(value)
    }

  private val myOptimizedPropertyChange = Signal<ConnectionState>()

  // The value is only taken while the current state is ConnectionStatus or ConnectionStateIdle
  fun updateValue(value: ConnectionState): Boolean {
    val isSet = lock.withLock {
      // The check and the assignment happen under one lock hold; the lock is reentrant, so
      // assignValue's own withLock nests here. When the state is, for example,
      // ConnectionStateConnected, this returns false without calling assignValue, so no transition
      // exception is thrown.
      if (this.value == ConnectionStatus || this.value == ConnectionStateIdle)
      {
        assignValue(value)
      } else
        false
    }
    if (!isSet)
      return false
    
    // Fired after the lock is released, so handlers run without holding it.
    myOptimizedPropertyChange.fire(value)
    return true
  }
  
  /**
   * The callback runs only when updateValue accepted the value, after subscribers have been
   * notified.
   */
  fun setValueThen(value: ConnectionState, callback: () -> Unit) {
    if (!updateValue(value))
      return
    callback()
  }

  private fun assignValue(value: ConnectionState): Boolean {
    // toInt keeps the low 32 bits of the literal; the same salt goes to every decryptString call
    // below.
    val salt = 27391348772503L.toInt()
    lock.withLock {
      // An equal value is a no-op and produces no event.
      if (state == value)
        return false
      
      // ConnectionStatus can only be the initial state or come back through reset, never through
      // an assignment.
      if (value == ConnectionStatus)
        throw IllegalStateException(decryptString(1952641926, 1952624556, salt) + state +
                                    decryptString(1952641921, 1952620542, salt))
      
      // From Failed, Connected or Closed, a repeat or a Closed value is ignored, and any other
      // target throws. From every other state, any value except ConnectionStatus is accepted.
      when (state) {
        is ConnectionStateFailed -> {
         when (value) {
            is ConnectionStatus ->
             throw IllegalStateException(decryptString(1952641920, 1952625447, salt))
            is ClosedConnectionState, is ConnectionStateFailed ->
              return false
            is ConnectionStateConnected ->
              throw IllegalStateException(decryptString(1952641923, -1952635853, salt) + state +
                                          decryptString(1952641922, -1952626124, salt) + value)
            is ConnectionStateIdle ->
              throw IllegalStateException(decryptString(1952641933, 1952625265, salt) + state +
                                          decryptString(1952641932, -1952622438, salt) + value)
          }
        }

        is ConnectionStateConnected ->
          when(value) {
            is ConnectionStatus ->
              throw IllegalStateException(decryptString(1952641935, 1952614095, salt))
            is ConnectionStateFailed, is ConnectionStateIdle ->
              throw IllegalStateException(decryptString(1952641933, 1952625265, salt) + state +
                                          decryptString(1952641932, -1952622438, salt) + value)
            is ConnectionStateConnected, is ClosedConnectionState -> return false
          }

        is ClosedConnectionState ->
          when(value) {
            is ConnectionStatus ->
              throw IllegalStateException(decryptString(1952641935, 1952614095, salt))
            is ConnectionStateFailed, is ConnectionStateConnected, is ConnectionStateIdle ->
              throw IllegalStateException(decryptString(1952641933, 1952625265, salt) + state +
                                          decryptString(1952641932, -1952622438, salt) + value)
            is ClosedConnectionState -> return false
          }

        else -> Unit // OK
      }

      // Reached only when the current state matched none of the three branches above, such as
      // ConnectionStatus or ConnectionStateIdle.
      state = value
      return true
    }
  }

  override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) {
    // With a dead lifetime the handler is neither called nor subscribed.
    if (!lifetime.isAlive)
      return

    // Holding the lock keeps assignValue from changing the state between delivering the current
    // value and subscribing.
    lock.withLock {
      handler(value)
      change.advise(lifetime, handler)
    }
  }

  /**
   * Every property starts here, which is a state that updateValue accepts a value from.
   */
  private var state : ConnectionState = ConnectionStatus

  override val change: ISource<ConnectionState>
    get() = myOptimizedPropertyChange

  fun reset() {
    lock.withLock {
      // This skips assignValue's checks and fires no change, so subscribers keep the last value
      // they received.
      state = ConnectionStatus
    }
  }

  fun asFlow(): Flow<ConnectionState> =
    PropertyFlow(this)
}
