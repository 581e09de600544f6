/*
 * Keeps the port-forwarding tab's row model in step with per-client port events. Each listener
 * callback first drops ports that ForwardedPortUtil.isNonUserTcpPort flags. It then finds the
 * matching ForwardedPortUiData through findForwardedPortUiDataForPort and writes the new name,
 * description, icon, tooltip, URL, read-only flag or socket state into that row's properties. Only
 * portAdded and portRemoved change which rows exist, through the shared PortForwardingTabState.
 * Log messages come from a companion table of enciphered strings that is decoded on first use and
 * cached.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData

import javax.swing.Icon

/**
 * Listens to port events for one tab state; lifetime is handed to the UI data factory only when a
 * new row is built in portAdded.
 */
class PortForwardingTabStateUpdater internal constructor(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState,
) : PerClientPortListener {
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // No row is created while state.isSaving is true.
    if (state.isSaving) return
    // A repeated add for a port that already has a matching row returns without creating a second
    // row.
    findForwardedPortUiDataForPort(port)?.let { return }
    val newData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(newData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port)
    // Removing a port that has no row only logs and returns, leaving the state unchanged.
    if (data == null) {
      logger.info(decodeString(-147060540 - 10209, 147060540 + 30366, 119481548142778L.toInt()))
      return
    }
    state.removeForwardedPort(data)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port) ?: return
    // A null new name is stored as an empty string; if the row has no name property, the update is
    // dropped.
    data.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port) ?: return
    data.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // A null new icon keeps the current icon, unlike name and tooltip, where null is stored as
    // empty text.
    newIcon ?: return
    val data = findForwardedPortUiDataForPort(port) ?: return
    data.statusProperty?.icon?.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port) ?: return
    data.tooltipProperty?.set(newTooltip ?: "")
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port)
    if (data == null) {
      logger.info(decodeString(789565680 + 46568, -789696750 + 62845, 107005604830851L.toInt()))
      return
    }
    // Both properties are set without safe calls, and the reason replaces any tooltip set earlier;
    // a null reason clears the tooltip.
    data.isReadOnlyProperty.set(true)
    data.tooltipProperty.set(reason ?: "")
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is shown in the row's local-port value property.
    data.localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port)
    // Ports without a row are ignored; otherwise the row recomputes its state-dependent fields
    // from newState.
    data?.updateStateDependentData(newState)
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    // The reverse check runs first, so a configuration that reports both reverse and exposed is
    // searched only in the reverse list.
    val portsList = if (port.configuration.isPerClientReversedForwardedPort) {
      state.reverseForwardPorts
    }
    else if (port.configuration.isExposedPort) {
      state.exposedPorts
    }
    else {
      state.directForwardPorts
    }
    // find returns the first row in list order that matches. For example, a port with
    // targetPortNumber 8080 matches a row whose stored port targets 8080, or a row whose remote
    // value text is "8080". Text such as "abc" gives null from toIntOrNull and cannot match
    // through that branch.
    val data = portsList.find {
      // Match either by the stored forwarded port or by the remote port value
      val storedPort = it.forwardedPortProperty.value
      val storedPortMatches = storedPort != null && storedPort.targetPortNumber.equals(port.targetPortNumber)

      val remoteValue = it.remotePortValueProperty.value
      val remotePort = remoteValue?.toIntOrNull()
      val remotePortUsed = remotePort != null && (remotePort == port.targetPortNumber)

      storedPortMatches || remotePortUsed
    }
    // Every lookup is logged with the found row's name and forwarded port; both print as null when
    // nothing matched.
    val salt = 87920249154887L.toInt()
    logger.info("${decodeString(-2026342200 - 17334, -2026342200 - 8840, salt)}${data?.name}" +
                "${decodeString(-2026342200 - 17333, 2026342200 + 23529, salt)}${data?.forwardedPortProperty?.value}")
    return data
  }

  companion object {
    // Enciphered string table: each blob holds length-prefixed chunks
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Caches decoded strings; decodeString fills each slot on first use, and it has the same 13
     * slots as the encoded table.
     */
    private val decodedStrings = arrayOfNulls<String>(13)
    private val logger = Logger.getInstance(Companion::class.java)

    /**
     * Each blob begins with a chunk of firstLength chars, and after every chunk the next char
     * gives the length of the following chunk. Every char is XORed with the blob's seed and a
     * position key that repeats every seven chars. Chunks from both blobs go in order into one
     * shared result array, so count runs on across blobs.
     */
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(13)
      var count = 0
      for ((blob, firstLength, seed) in listOf(Triple("", 8, 1), Triple("", 13, 108))) {
        var length = firstLength
        var start = 0
        while (true) {
          val chars = blob.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (seed xor chunkKey(j % 7))).toChar()
          }
          result[count++] = String(chars).intern()
          start += length
          // The loop stops once the read position reaches the blob's end, so the last chunk has no
          // trailing length char.
          if (start >= blob.length) break
          length = blob[start].code
          start++
        }
      }
      return result
    }

    /**
     * Callers pass j % 7, so only positions 0 to 6 occur and 6 falls to else.
     */
    private fun chunkKey(position: Int): Int = when (position) {
      0 -> 21; 1 -> 76; 2 -> 72; 3 -> 81; 4 -> 14; 5 -> 46
      else -> 98
    }

    /**
     * The table index is id XOR salt XOR a fixed mask, keeping the low 16 bits. Each index is
     * decoded once, and later calls return the cached interned string.
     */
    private fun decodeString(id: Int, key: Int, salt: Int): String {
      val index = (id xor salt xor 0x185f) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first encoded char, mapped through the substitution table, gives a shift that is
        // subtracted from both starting keys.
        val shift = substitution(chars[0].code and 0xff)
        val mixed = key xor salt
        // Even positions start from the low byte of key XOR salt and odd positions from the next
        // byte. A negative difference wraps into a byte by adding 256, so 10 minus 40 gives -30,
        // which becomes 226.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each char, the key is rotated right by three bits within a byte and mixed with
            // the decoded char. Each output therefore depends on every earlier char of the same
            // parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * This byte-to-byte lookup is used only to derive the shift in decodeString. The argument is
     * masked with 0xff there, so else serves only the value 255.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 6; 1 -> 192; 2 -> 47; 3 -> 225; 4 -> 231; 5 -> 196; 6 -> 156; 7 -> 53
      8 -> 162; 9 -> 137; 10 -> 154; 11 -> 239; 12 -> 97; 13 -> 216; 14 -> 39; 15 -> 247
      16 -> 25; 17 -> 45; 18 -> 201; 19 -> 92; 20 -> 129; 21 -> 9; 22 -> 81; 23 -> 208
      24 -> 22; 25 -> 13; 26 -> 59; 27 -> 14; 28 -> 105; 29 -> 204; 30 -> 103; 31 -> 251
      32 -> 125; 33 -> 144; 34 -> 185; 35 -> 62; 36 -> 151; 37 -> 152; 38 -> 155; 39 -> 109
      40 -> 82; 41 -> 24; 42 -> 84; 43 -> 163; 44 -> 149; 45 -> 46; 46 -> 214; 47 -> 255
      48 -> 206; 49 -> 153; 50 -> 49; 51 -> 0; 52 -> 67; 53 -> 224; 54 -> 26; 55 -> 146
      56 -> 44; 57 -> 168; 58 -> 16; 59 -> 203; 60 -> 250; 61 -> 222; 62 -> 183; 63 -> 253
      64 -> 249; 65 -> 138; 66 -> 95; 67 -> 38; 68 -> 245; 69 -> 190; 70 -> 217; 71 -> 161
      72 -> 89; 73 -> 35; 74 -> 167; 75 -> 242; 76 -> 158; 77 -> 42; 78 -> 213; 79 -> 2
      80 -> 236; 81 -> 87; 82 -> 130; 83 -> 147; 84 -> 110; 85 -> 85; 86 -> 188; 87 -> 37
      88 -> 229; 89 -> 136; 90 -> 212; 91 -> 60; 92 -> 32; 93 -> 174; 94 -> 12; 95 -> 70
      96 -> 71; 97 -> 33; 98 -> 172; 99 -> 72; 100 -> 248; 101 -> 202; 102 -> 118; 103 -> 115
      104 -> 139; 105 -> 140; 106 -> 134; 107 -> 11; 108 -> 150; 109 -> 86; 110 -> 159; 111 -> 41
      112 -> 244; 113 -> 252; 114 -> 124; 115 -> 56; 116 -> 148; 117 -> 10; 118 -> 221; 119 -> 143
      120 -> 113; 121 -> 78; 122 -> 90; 123 -> 181; 124 -> 219; 125 -> 21; 126 -> 98; 127 -> 76
      128 -> 218; 129 -> 205; 130 -> 3; 131 -> 176; 132 -> 80; 133 -> 209; 134 -> 220; 135 -> 199
      136 -> 230; 137 -> 73; 138 -> 63; 139 -> 114; 140 -> 102; 141 -> 178; 142 -> 119; 143 -> 173
      144 -> 77; 145 -> 240; 146 -> 111; 147 -> 207; 148 -> 235; 149 -> 141; 150 -> 157; 151 -> 51
      152 -> 131; 153 -> 93; 154 -> 233; 155 -> 69; 156 -> 55; 157 -> 215; 158 -> 254; 159 -> 74
      160 -> 43; 161 -> 186; 162 -> 106; 163 -> 58; 164 -> 197; 165 -> 28; 166 -> 160; 167 -> 100
      168 -> 177; 169 -> 18; 170 -> 227; 171 -> 64; 172 -> 180; 173 -> 66; 174 -> 99; 175 -> 120
      176 -> 7; 177 -> 8; 178 -> 237; 179 -> 122; 180 -> 165; 181 -> 127; 182 -> 126; 183 -> 164
      184 -> 228; 185 -> 234; 186 -> 1; 187 -> 36; 188 -> 241; 189 -> 117; 190 -> 223; 191 -> 211
      192 -> 96; 193 -> 34; 194 -> 133; 195 -> 50; 196 -> 128; 197 -> 145; 198 -> 83; 199 -> 194
      200 -> 175; 201 -> 198; 202 -> 31; 203 -> 142; 204 -> 30; 205 -> 191; 206 -> 171; 207 -> 23
      208 -> 166; 209 -> 68; 210 -> 108; 211 -> 179; 212 -> 169; 213 -> 189; 214 -> 79; 215 -> 226
      216 -> 15; 217 -> 91; 218 -> 107; 219 -> 184; 220 -> 246; 221 -> 29; 222 -> 132; 223 -> 187
      224 -> 5; 225 -> 40; 226 -> 57; 227 -> 238; 228 -> 232; 229 -> 65; 230 -> 104; 231 -> 243
      232 -> 170; 233 -> 123; 234 -> 94; 235 -> 200; 236 -> 101; 237 -> 193; 238 -> 135; 239 -> 75
      240 -> 182; 241 -> 20; 242 -> 52; 243 -> 210; 244 -> 61; 245 -> 195; 246 -> 48; 247 -> 54
      248 -> 88; 249 -> 17; 250 -> 27; 251 -> 19; 252 -> 112; 253 -> 121; 254 -> 4
      else -> 116
    }
  }
}
