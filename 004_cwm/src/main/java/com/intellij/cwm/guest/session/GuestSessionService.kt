/*
 * Tracks one guest client's connection to a project session and reports its connect and disconnect
 * to two statistics sinks: a per-guest statistics model and the lifecycle usage logger. start()
 * captures the connection, transport, session id and statistics model into fields, then launches a
 * background coroutine that logs the connect event and sends the connected report. stop() reads
 * those same fields, picks a disconnect reason from the connection state, measures the duration,
 * and launches a child coroutine that sends the disconnected report and then logs the disconnect
 * event. stop() depends on start() having run first, because it dereferences the connection field
 * with !!. Log messages are taken from a string table that decryptString decodes on first use and
 * caches.
 */
package com.intellij.cwm.guest.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.guest.session.ConnectionManagerHolder
import com.intellij.cwm.guest.session.join.GuestJoinLinkData
import com.intellij.cwm.guest.statistics.ClientMonikers
import com.intellij.cwm.guest.statistics.GuestStatisticsModel
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.SplitConnection
import com.intellij.platform.split.connection.core.TerminalConnectionState
import com.intellij.platform.split.connection.core.remote.RemoteConnection
import com.intellij.platform.split.connection.core.transport.info.TransportInfo
import com.jetbrains.codeWithMe.identity.UserIdentity
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.ServerConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Per-session service; every coroutine it starts runs in the given scope, and all identifiers it
 * uses are read from the given session.
 */
class GuestSessionService(private val session: ClientProjectSession,
                          private val scope: CoroutineScope) : LifetimedService() {

  companion object {
    // Encoded string table, decoded lazily by decryptString
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings: a slot stays null until decryptString first decodes it,
     * so each slot is decoded at most once.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Splits the packed data into chunks, XORs each character, and interns each chunk into the
     * next slot. offset starts at -1 so the first chunk begins at 0. After each chunk, offset
     * points at a character that holds the next chunk's length, and the following offset++ steps
     * past it. When one data run is used up, a second run is processed with its own key and first
     * length, and then the loop stops.
     */
    init {
      // Seventeen slots, the same size as decryptedStrings; count must stay below 17 or the
      // assignment overflows the array.
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 14
      var offset = -1
      var key = 72
      var secondPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var pos = 0
        do {
          // The mask depends on pos % 7, so it repeats every seven characters: the character at
          // pos 8 uses chunkMask(1) again.
          chars[pos] = (chars[pos].code xor (key xor chunkMask(pos % 7))).toChar()
          pos++
        } while (pos < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // More data remains, so the character at offset gives the length of the next chunk.
        if (offset < length) {
          chunkLength = data[offset].code
          continue
        }
        // Both runs are done; otherwise the loop switches to the second run with key 53 and a
        // first chunk length of 'G'.code.
        if (secondPart) {
          break
        }
        data = ""
        length = data.length
        chunkLength = 'G'.code
        offset = -1
        key = 53
        secondPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    private val LOG = logger<GuestSessionService>()

    /**
     * Uses TransportType's toString as the value sent to the statistics model.
     */
    private fun toStatisticsType(type: TransportType): String = type.toString()

    /**
     * Per-position XOR mask for the table setup; it is only called with pos % 7, so it sees
     * positions 0 to 6 only.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 18
      1 -> 17
      2 -> 50
      3 -> 123
      4 -> 4
      5 -> 8
      else -> 71
    }

    /**
     * Maps a byte value to another byte; it is used only to derive the starting shift in
     * decryptString, and any input not listed, including 255, gives 67.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 163; 1 -> 167; 2 -> 39; 3 -> 236; 4 -> 191; 5 -> 50; 6 -> 180; 7 -> 54; 8 -> 224; 9 -> 182
      10 -> 18; 11 -> 11; 12 -> 88; 13 -> 164; 14 -> 231; 15 -> 187; 16 -> 134; 17 -> 64; 18 -> 210; 19 -> 222
      20 -> 70; 21 -> 169; 22 -> 124; 23 -> 56; 24 -> 32; 25 -> 221; 26 -> 114; 27 -> 235; 28 -> 116; 29 -> 74
      30 -> 179; 31 -> 132; 32 -> 7; 33 -> 139; 34 -> 171; 35 -> 245; 36 -> 96; 37 -> 35; 38 -> 203; 39 -> 65
      40 -> 72; 41 -> 149; 42 -> 110; 43 -> 60; 44 -> 55; 45 -> 61; 46 -> 8; 47 -> 126; 48 -> 3; 49 -> 0
      50 -> 190; 51 -> 185; 52 -> 23; 53 -> 48; 54 -> 192; 55 -> 186; 56 -> 199; 57 -> 85; 58 -> 12; 59 -> 82
      60 -> 78; 61 -> 37; 62 -> 246; 63 -> 227; 64 -> 251; 65 -> 117; 66 -> 97; 67 -> 45; 68 -> 172; 69 -> 49
      70 -> 36; 71 -> 31; 72 -> 38; 73 -> 208; 74 -> 83; 75 -> 19; 76 -> 239; 77 -> 53; 78 -> 207; 79 -> 141
      80 -> 170; 81 -> 230; 82 -> 201; 83 -> 62; 84 -> 162; 85 -> 233; 86 -> 196; 87 -> 212; 88 -> 247; 89 -> 252
      90 -> 255; 91 -> 159; 92 -> 13; 93 -> 218; 94 -> 238; 95 -> 177; 96 -> 152; 97 -> 47; 98 -> 104; 99 -> 6
      100 -> 28; 101 -> 16; 102 -> 225; 103 -> 43; 104 -> 4; 105 -> 102; 106 -> 189; 107 -> 81; 108 -> 109; 109 -> 118
      110 -> 250; 111 -> 129; 112 -> 154; 113 -> 42; 114 -> 105; 115 -> 1; 116 -> 158; 117 -> 100; 118 -> 76; 119 -> 107
      120 -> 22; 121 -> 27; 122 -> 243; 123 -> 229; 124 -> 131; 125 -> 79; 126 -> 14; 127 -> 215; 128 -> 223; 129 -> 95
      130 -> 119; 131 -> 98; 132 -> 128; 133 -> 175; 134 -> 41; 135 -> 165; 136 -> 29; 137 -> 138; 138 -> 153; 139 -> 125
      140 -> 86; 141 -> 145; 142 -> 33; 143 -> 183; 144 -> 188; 145 -> 111; 146 -> 92; 147 -> 216; 148 -> 120; 149 -> 148
      150 -> 40; 151 -> 127; 152 -> 135; 153 -> 220; 154 -> 214; 155 -> 133; 156 -> 71; 157 -> 34; 158 -> 91; 159 -> 59
      160 -> 123; 161 -> 99; 162 -> 209; 163 -> 137; 164 -> 136; 165 -> 206; 166 -> 113; 167 -> 94; 168 -> 140; 169 -> 68
      170 -> 115; 171 -> 173; 172 -> 184; 173 -> 2; 174 -> 228; 175 -> 142; 176 -> 63; 177 -> 144; 178 -> 155; 179 -> 51
      180 -> 66; 181 -> 213; 182 -> 130; 183 -> 89; 184 -> 151; 185 -> 90; 186 -> 101; 187 -> 106; 188 -> 244; 189 -> 168
      190 -> 122; 191 -> 147; 192 -> 146; 193 -> 253; 194 -> 73; 195 -> 219; 196 -> 217; 197 -> 232; 198 -> 143; 199 -> 156
      200 -> 58; 201 -> 176; 202 -> 10; 203 -> 240; 204 -> 15; 205 -> 194; 206 -> 234; 207 -> 44; 208 -> 241; 209 -> 195
      210 -> 20; 211 -> 205; 212 -> 26; 213 -> 160; 214 -> 248; 215 -> 198; 216 -> 193; 217 -> 254; 218 -> 161; 219 -> 80
      220 -> 181; 221 -> 166; 222 -> 197; 223 -> 57; 224 -> 150; 225 -> 200; 226 -> 108; 227 -> 157; 228 -> 25; 229 -> 24
      230 -> 87; 231 -> 202; 232 -> 103; 233 -> 84; 234 -> 52; 235 -> 21; 236 -> 211; 237 -> 112; 238 -> 75; 239 -> 204
      240 -> 178; 241 -> 30; 242 -> 242; 243 -> 77; 244 -> 5; 245 -> 121; 246 -> 237; 247 -> 226; 248 -> 17; 249 -> 93
      250 -> 69; 251 -> 46; 252 -> 174; 253 -> 249; 254 -> 9
      else -> 67
    }

    /**
     * The slot is index xor key xor a fixed constant, cut to 16 bits; it must land in 0..16 or the
     * array access throws. Even and odd character positions each use their own running key, taken
     * from the low and second bytes of seed xor key minus a shift. The shift comes from the first
     * encoded character.
     */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0xffff82b3.toInt()) and 0xffff
      // Returns the cached string, so repeated calls with the same arguments skip decoding.
      decryptedStrings[slot]?.let { return it }
      // The table slot must have been filled by the init block; a null slot throws here.
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = substitution(chars[0].code and 0xff)
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      // Wraps the key into 0..255: a low byte of 5 with a shift of 10 gives -5, which becomes 251.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and then XORs in the decoded character. For example,
          // key 1 becomes (0 or 32) = 32, and that is then XORed with the character.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

  /**
   * Set by start and required to be non-null by stop; handleClientDisconnected reads it to find
   * the peer identity.
   */
  private var connection: SplitConnection? = null
  /**
   * Captured in start; reportClientGuestConnected dereferences it with !! and
   * handleClientDisconnected skips reporting when it is null.
   */
  var transport: TransportInfo? = null
  /**
   * Snapshot taken in start; stop sends no disconnect reports when it is null.
   */
  private var currentSessionId: String? = null
  /**
   * Only set when the join link data is a GuestJoinLinkData with a statistics provider; while it
   * is null, sendConnected and sendDisconnected return without reporting.
   */
  private var permissionModel: GuestStatisticsModel? = null
  /**
   * Reset when the start coroutine begins, so the duration in stop is measured from that point
   * rather than from construction.
   */
  private var startTime = System.currentTimeMillis()

  /**
   * Must be called before stop; the fields set here are what stop and the disconnect helpers read
   * later.
   */
  fun start() {
    val key = 68246564832620L
    val connectionManager = ConnectionManagerHolder.getInstance(session.project).connectionManager()

    // The cast throws ClassCastException if the manager is any other implementation, and start
    // then fails before anything is launched.
    val clientConnection = (connectionManager as ServerConnectionManager).clients().client(session.clientId)
    val backendJoinLinkManager = BackendJoinLinkManager.getInstance(session.project)
    currentSessionId = backendJoinLinkManager.currentSessionId
    connection = clientConnection.connectionHolder().connection()
    transport = connection?.transport()

    val joinLinkData = backendJoinLinkManager.joinLinkData
    permissionModel = (joinLinkData as? GuestJoinLinkData)?.statisticsProvider()?.model()
    // A missing statistics model is logged as an error, except when running from sources or in an
    // integration test; start still goes on, and the connected report is then skipped.
    if (permissionModel == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
      LOG.error(decryptString(465429570 + (-23653).toChar().code, 465429570 + (-6390).toChar().code, key.toInt()))
    }

    // Runs on the IO dispatcher; the lifecycle event is logged before the statistics model report
    // is sent.
    scope.launch(Dispatchers.IO) {
      startTime = System.currentTimeMillis()
      reportClientGuestConnected()
      handleClientConnected(connectionManager)
    }
  }

  fun stop() {
    val key = 67371172467757L
    val connectionManager = ConnectionManagerHolder.getInstance(session.project).connectionManager()
    val disconnectReason: String
    // The reason depends on whether the connection has reached a terminal state; stop throws here
    // if start never set the connection.
    if (connection!!.state().value is TerminalConnectionState) {
      disconnectReason = decryptString(-315485490 - -975, -315485490 - -12456, key.toInt())
    } else {
      disconnectReason = decryptString(-315485490 - -972, -315485490 - -9760, key.toInt())
    }
    // Elapsed milliseconds since the start coroutine reset startTime.
    val d = System.currentTimeMillis() - startTime
    // The guest count and user model are read now, before launching, so they describe the moment
    // stop was called.
    val currentGuests = session.project.service<GuestCountService>().currentGuests()
    val model = FollowMeManager.getInstance(session.project).getUser(session.clientId)
    val clientSessionId = currentSessionId
    // Without a session id, only an error is logged and neither disconnect report is sent.
    if (clientSessionId == null) {
      LOG.error(decryptString(-315485490 - -973, -315485490 - -12785, key.toInt()))
    } else {
      // The statistics model report is sent first, then the lifecycle disconnect event.
      scope.launchChildBackground {
        handleClientDisconnected(connectionManager as ServerConnectionManager, d, disconnectReason)
        reportDisconnect(d, currentGuests, model, clientSessionId)
      }
    }
  }

  /**
   * Looks the connection up again from the manager rather than using the field; any Throwable is
   * caught and logged as a warning, so a failure never escapes the coroutine.
   */
  private suspend fun handleClientConnected(connectionManager: ServerConnectionManager) {
    val key = 115860426559590L
    try {
      val clientConnection = connectionManager.clients().client(session.clientId)
      val splitConnection = clientConnection.connectionHolder().connection()
      val transportInfo = splitConnection.transport()
      // Without transport information there is no transport type or install id to send, so the
      // method logs an error and returns.
      if (transportInfo == null) {
        LOG.error(decryptString(611179410 + 14154, -611179410 - 19772, key.toInt()))
        return
      }
      // Identity is read only from a RemoteConnection peer whose identity is a UserIdentity;
      // otherwise the moniker and subject are sent as null.
      val userIdentity = (splitConnection as? RemoteConnection)?.peer()?.identity() as? UserIdentity
      val clntmoniker = userIdentity?.let { ClientMonikers.moniker(it) }
      val userSubject = userIdentity?.subject()
      val clientInfo = connectionManager.clientInfo(transportInfo)
      sendConnected(
        transportType = transportInfo.transportType(),
        clientAnonymizedInstallId = clientInfo.anonymizedInstallId(),
        connectedClientMoniker = clntmoniker,
        connectedUserSubject = userSubject
      )
    } catch (e: Throwable) {
      LOG.warn(decryptString(611179410 + 14157, 611179410 + 24472, key.toInt()) + e.message, e)
    }
  }

  /**
   * Uses the connection and transport fields captured by start, not a new lookup; failures are
   * caught and logged as a warning.
   */
  private suspend fun handleClientDisconnected(connectionManager: ServerConnectionManager, clientConnectionDurationInMillis: Long, disconnectReason: String) {
    val key = 39764765923412L
    try {
      val transportInfo = transport
      if (transportInfo == null) {
        LOG.error(decryptString(-1958710080 - -26145, 1958710080 - 4359, key.toInt()))
        return
      }
      val guestProtocol = connection
      val userIdentity = (guestProtocol as? RemoteConnection)?.peer()?.identity() as? UserIdentity
      val clntmoniker = userIdentity?.let { ClientMonikers.moniker(it) }
      val userSubject = userIdentity?.subject()
      val clientInfo = connectionManager.clientInfo(transportInfo)
      sendDisconnected(
        transportType = transportInfo.transportType(),
        clientAnonymizedInstallId = clientInfo.anonymizedInstallId(),
        clientConnectionDurationInMillis = clientConnectionDurationInMillis,
        disconnectedClientMoniker = clntmoniker,
        disconnectReason = disconnectReason,
        disconnectedUserSubject = userSubject
      )
    } catch (e: Throwable) {
      LOG.warn(decryptString(-1958710080 - -26144, -1958710080 - -29970, key.toInt()) + e.message, e)
    }
  }

  /**
   * Failures, including the !! on currentSessionId and transport, are caught by runCatching and
   * logged as a warning.
   */
  private fun reportClientGuestConnected() {
    val key = 80009686067674L
    runCatching {
      // The number of guest sessions in the project when the event is logged.
      val sessionsNumber = ClientSessionsManager
        .getProjectSessions(session.project, ClientKind.GUEST)
        .size

      val permissionModel = CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session)
      val joinLinkManager = BackendJoinLinkManager.getInstance(session.project)
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        joinLinkManager.currentSessionId!!,
        session.clientId,
        sessionsNumber,
        permissionModel.toStatisticsData(),
        transport!!.transportType(),
        AppMode.isRemoteDevHost(),
      )
    }.onFailure {
      LOG.warn(decryptString(1259713770 - (-30331).toChar().code, 1259713770 - (-28771).toChar().code, key.toInt()) + it.message, it)
    }
  }

  /**
   * The duration is converted to whole minutes by integer division: 179999 ms gives 179 s, then 2
   * minutes.
   */
  private fun reportDisconnect(clientConnectionDurationInMillis: Long, currentGuests: Int, user: RdUserModel, sessionId: String) {
    val key = 63546948972628L
    runCatching {
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        sessionId,
        ClientId(user.userId.clientIdValue),
        currentGuests,
        (clientConnectionDurationInMillis / 1000 / 60).toInt(),
      )
    }.onFailure {
      LOG.warn(decryptString(1387113810 + (-14952).toChar().code, -1387113810 - 26221, key.toInt()) + it.message, it)
    }
  }

  /**
   * Sends report where a client [clientAnonymizedInstallId] was connected
   */
  private suspend fun sendConnected(transportType: TransportType,
                                    clientAnonymizedInstallId: String,
                                    connectedClientMoniker: String?,
                                    connectedUserSubject: String?) {
    val key = 68717343965033L
    // Without a statistics model nothing is sent; the error is suppressed when running from
    // sources or in an integration test, the same as in start.
    if (permissionModel == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(2132771040 + 31988, -2132771040 - 26, key.toInt()))
      }
      return
    }
    // The model call is wrapped in withExponentialRetry, so one failed attempt does not by itself
    // lose the report.
    withExponentialRetry(2.0, 3) {
      permissionModel!!.onConnected(
        toStatisticsType(transportType),
        clientAnonymizedInstallId,
        connectedClientMoniker,
        connectedUserSubject
      )
    }
  }

  /**
   * Sends report where a client [clientAnonymizedInstallId] was disconnected
   */
  private suspend fun sendDisconnected(transportType: TransportType,
                                       clientAnonymizedInstallId: String,
                                       clientConnectionDurationInMillis: Long,
                                       disconnectedClientMoniker: String?,
                                       disconnectReason: String?,
                                       disconnectedUserSubject: String?) {
    // Same guard as sendConnected. The duration goes to the statistics model in milliseconds,
    // while reportDisconnect sends minutes.
    val key = 7612887175270L
    if (permissionModel == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(2089780080 + (-28822).toChar().code, -2089780080 + -((-17733).toChar().code), key.toInt()))
      }
      return
    }
    withExponentialRetry(2.0, 3) {
      permissionModel!!.onDisconnected(
        toStatisticsType(transportType),
        clientConnectionDurationInMillis,
        disconnectReason,
        clientAnonymizedInstallId,
        disconnectedClientMoniker,
        disconnectedUserSubject
      )
    }
  }
}
