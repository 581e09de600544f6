/*
 * Answers SSH agent requests from the remote side of a client session, listing identities and
 * signing data through either the local agent or a separate agent that holds one chosen key file.
 * appSessionInitialized registers both request handlers on the session's model, runs them on a
 * background scheduler bound to the session lifetime, and keeps the model's enabled flag in step
 * with the forwarding setting. Each request first goes through
 * configureConnectionWithUserNotification, which refuses when forwarding is off, reuses stored
 * parameters that still check out, and otherwise asks the user in a modal dialog and records the
 * answer. createConnectionFromParams then builds the connection. Errors become notifications plus
 * an empty or failure result rather than an exception to the caller. Message texts come from a
 * companion table that is restored on first use and cached.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.V.A
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists
import kotlinx.coroutines.CoroutineScope

@Suppress("UnstableApiUsage")
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {

  /**
   * Builds a connection to the local agent from the connector factory's pair, using its first part
   * as the connector and its second only for logging. When the factory yields a connector, it is
   * wrapped whatever guardToken returns. Without one, the method returns null, and only when a
   * token exists does it log and show an information notification first.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    // Long.toInt() keeps only the low 32 bits, so the value actually used as the seed is that
    // truncated Int.
    val seed = 118902207683202L.toInt()
    val token: String? = IsolatedSshAgentConnector.guardToken()
    val connectorWithNumber = SshConnectionService.getInstance().getAgentProxyConnectorFactory().get()

    if (connectorWithNumber != null) {
      if (token != null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(333067135, 333060594, seed) + connectorWithNumber.second)
        }
      }

      return SshAgentConnectionOverProxy(AgentProxy(connectorWithNumber.first))
    }
    else {
      if (token == null) {
        return null
      }

      if (logger.isDebugEnabled()) {
        logger.debug(decodeString(333067132, 333061178, seed), null)
      }

      notify(PlatformFrontendSplitBundle.message(decodeString(333067133, 333076626, seed)), NotificationType.INFORMATION)

      return null
    }
  }

  /**
   * Lazy, so the separate agent is created on the first specified-key request and then reused by
   * every later one. That is why createConnectionFromParams clears its keys before adding the
   * current one.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val ideaAskPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(ideaAskPassSupport) { MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile() }
  }

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {

    // Handlers run on this scheduler instead of the protocol thread, which matters because a
    // request may block on a modal dialog further down.
    val scheduler = createBackgroundScheduler(lifetime, javaClass.name)
    val sshAgentProxyModel = session.protocol.sshAgentProxyModel
    initCallbacks(sshAgentProxyModel, scheduler)

    // Sets the initial flag from the stored setting; the subscription below then pushes later
    // changes. The nested disposable ends the subscription together with the session lifetime.
    sshAgentProxyModel.enabled.set(SshAgentForwardingSettings.getInstance().forwardingEnabled)
    application.getMessageBus().connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, AppSessionInitializedListener(sshAgentProxyModel))
  }

  /**
   * Relays each change of the forwarding setting into the session model's enabled property.
   */
  private class AppSessionInitializedListener(
    private val sshAgentProxyModel: SshAgentProxyModel,
  ) : SshAgentForwardingSettingsListener {
    override fun forwardingEnabledStateChanged(enabled: Boolean) {
      sshAgentProxyModel.enabled.set(enabled)
    }
  }

  private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, scheduler: IScheduler) {
    // When guardToken returns null, no connection can be configured, or the agent call throws, the
    // remote caller gets an empty identity list and never a failed task.
    sshAgentProxyModel.requestIdentities.set(null, scheduler) func@{ lifetime: Lifetime, r: RequestIdentitiesArg ->
      val seed = 85842403990385L.toInt()
      val token: String? = IsolatedSshAgentConnector.guardToken()
      if (token != null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1107348848, -1107345209, seed))
        }
      }

      if (token == null) {
        return@func RdTask.fromResult(emptyList())
      }

      val connection = configureConnectionWithUserNotification(decodeString(-1107348845, -1107342989, seed), r.requesterProcess)
                       ?: return@func RdTask.fromResult(emptyList())

      try {
        return@func RdTask.fromResult(connection.requestIdentities(r))
      }
      catch (e: Throwable) {
        notify(
          PlatformFrontendSplitBundle.message(decodeString(-1107348846, -1107354613, seed),
                                              e.message ?: decodeString(-1107348833, -1107359183, seed)),
          NotificationType.WARNING
        )
        logger.warn(decodeString(-1107348819, -1107337942, seed), e)

        return@func RdTask.fromResult(emptyList())
      }
    }

    // Mirrors the identities handler, but every unhappy path answers with a
    // FailureSignRequestResult instead of an empty list.
    sshAgentProxyModel.signRequest.set(null, scheduler) func2@{ lifetime: Lifetime, r: SignRequestArg ->
      val seed = 13199930119098L.toInt()
      val token: String? = IsolatedSshAgentConnector.guardToken()
      if (token != null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(1495628389, 1495619717, seed) + r)
        }
      }

      if (token == null) {
        return@func2 RdTask.fromResult<SignRequestResult>(FailureSignRequestResult())
      }

      val connection = configureConnectionWithUserNotification(decodeString(1495628386, -1495602739, seed), r.requesterProcess)
                       ?: return@func2 RdTask.fromResult<SignRequestResult>(FailureSignRequestResult())

      try {
        val result = connection.sign(r)

        if (token != null) {
          if (logger.isTraceEnabled) {
            logger.trace(decodeString(1495628387, 1495621363, seed))
          }
        }

        return@func2 RdTask.fromResult<SignRequestResult>(result)
      }
      catch (e: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decodeString(1495628384, 1495611894, seed),
                                                   e.message ?: decodeString(1495628372, 1495614202, seed)), NotificationType.WARNING)
        logger.warn(decodeString(1495628385, 1495618177, seed), e)


        return@func2 RdTask.fromResult<SignRequestResult>(FailureSignRequestResult())
      }
    }
  }

  /**
   * Decides whether a request may use an agent and with which parameters. It returns null when
   * forwarding is disabled or the user declines. Valid stored parameters skip the dialog.
   * Otherwise the user's choice is written back into settings before the connection is built.
   */
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo?
  ): SshAgentConnection? {
    val seed = 60283437095005L.toInt()
    val token: String? = IsolatedSshAgentConnector.guardToken()
    val settings = SshAgentForwardingSettings.getInstance()
    if (!settings.forwardingEnabled) {
      if (token != null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-723865178, 723864715, seed))
        }
      }


      return null
    }

    var shouldContinue = false

    if (A.g.V().V() == null) {
      if (token == null || logger.isTraceEnabled) {
        logger.trace(decodeString(-723865175, 723872119, seed))
      }
    }

    // A fresh AuthDialogState is used when none was saved. The dialog edits this same object, and
    // it is stored back into settings below.
    val authDialogState = settings.lastDialogAuthState ?: AuthDialogState()

    val connectionParams = settings.connectionParams

    // Shortcut: stored parameters that pass isConnectionParametersValid are used directly and no
    // dialog is shown.
    if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
      if (token != null) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-723865176, 723867144, seed) + connectionParams)
        }
      }

      return createConnectionFromParams(connectionParams)
    }

    if (token != null) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-723865173, -723873496, seed))
      }

      // invokeAndWait blocks this background thread until the dialog closes on the UI thread. That
      // is what lets shouldContinue, assigned inside the lambda, be read right after. With no
      // token the dialog is never shown and shouldContinue stays false.
      application.invokeAndWait {
        val token: String? = IsolatedSshAgentConnector.guardToken()
        val dialog = SshAuthRequestDialog(coroutineScope, authDialogState, requesterProcess)
        // The exit code is read differently per branch. With a token only 0 continues. Otherwise
        // any odd code does, so 1 continues and 2 does not.
        shouldContinue = dialog.show().let { if (token != null) it == 0 else (it and 1) != 0 }
        // Edits reach authDialogState only on continue, so a cancelled dialog leaves the saved
        // state untouched.
        if (shouldContinue)
          dialog.applyChangesToState()
      }
    }

    if (!shouldContinue) {
      // Declining always returns null. The debug message is written only when a token exists and
      // debug logging is on.
      if (token == null || !logger.isDebugEnabled()) {
        return null
      }

      logger.debug(operationComment + decodeString(-723865174, 723863305, seed), null)
      return null
    }

    with(settings) {
      lastDialogAuthState = authDialogState

      // AllowForSession stores the chosen parameters as the session parameters.
      // AllowForThisRequest keeps nothing beyond lastDialogAuthState and only traces.
      when (authDialogState.provideAccessType) {
        ProvideAccessType.AllowForSession -> currentSessionParams = authDialogState.connectionParams

        ProvideAccessType.AllowForThisRequest -> {
          if (token != null) {
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-723865171, 723877231, seed))
            }
          }
        }
      }
    }

    return createConnectionFromParams(authDialogState.connectionParams)
  }

  /**
   * Maps a forwarding type to a connection. Both branches turn any Throwable into a warning log,
   * an information notification and a null result, and a null token returns null before either
   * branch is tried.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val seed = 12127403977360L.toInt()
    val token: String? = IsolatedSshAgentConnector.guardToken()
    if (token == null) {
      return null
    }

    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection()
        }
        catch (e: Throwable) {
          logger.warn(decodeString(-1583676575, 1583645113, seed), e)

          notify(PlatformFrontendSplitBundle.message(decodeString(-1583676574, 1583645797, seed),
                                                     e.message ?: decodeString(-1583676573, -1583648789, seed)), NotificationType.INFORMATION)

          null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          val agentConnector = getIsolatedAgentConnector
          // Clearing first means the shared connector offers only the key from these parameters,
          // not keys added for earlier requests.
          agentConnector.clearKeys()
          agentConnector.addSshKey(File(connectionParams.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(agentConnector))
        }
        catch (e: Throwable) {
          logger.warn(decodeString(-1583676548, 1583666523, seed), e)

          notify(PlatformFrontendSplitBundle.message(decodeString(-1583676547, 1583663302, seed),
                                                     e.message ?: decodeString(-1583676546, -1583662128, seed)), NotificationType.INFORMATION)

          null
        }
      }
    }
  }

  /**
   * Shows a notification with no project attached, using the group id and title from the text
   * table. The message must already be localized by the caller.
   */
  private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType) {
    val seed = 117089087974508L.toInt()
    val notification = Notification(
      decodeString(-310459005, -310465320, seed),
      PlatformFrontendSplitBundle.message(decodeString(-310459004, 310450249, seed)),
      message,
      notificationType
    )

    notification.notify(null)
  }

  /**
   * Only specified-key parameters are actually checked, and local-agent parameters always pass.
   * The key path must be non-blank and must exist on disk.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val seed = 87411830724399L.toInt()
    val token: String? = IsolatedSshAgentConnector.guardToken()
    if (token != null) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(656326342, 656313013, seed) + connectionParams)
      }
    }


    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) turns a blank keyPath into null, so the autodetected path is used. For
      // example, keyPath "  " with autodetectedKeyPath "/k" tests "/k".
      val keyPathToTest = connectionParams.keyPath.nullize(true) ?: connectionParams.autodetectedKeyPath

      if (keyPathToTest.isNullOrBlank()) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(656326341, -656312954, seed) + connectionParams)
        }

        return false
      }

      val keyFilePath = Path.of(keyPathToTest)

      if (keyFilePath.notExists()) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(656326347, -656319765, seed) + keyPathToTest)
        }

        return false
      }
    }

    if (logger.isTraceEnabled) {
      logger.trace(decodeString(656326346, -656341907, seed))
    }

    return true
  }

  companion object {
    /**
     * Must stay ahead of the two lines that call decodeString. Companion properties are
     * initialized in textual order, so moving this below them would leave the table null when
     * decodeString reads it.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache with one slot per table entry. A slot stays null until its entry is first requested.
     */
    private val decodedStrings = arrayOfNulls<String>(43)

    private val notificationGroupId = decodeString(1462842357, 1462857960, 136405329189408L.toInt())
    private val unknownError = decodeString(1462842358, -1462859463, 136405329189408L.toInt())

    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Splits the two packed blocks into length-prefixed chunks and unmasks each chunk with its block's key.
    private fun unpackStrings(): Array<String?> {
      // Fills entries in order across both packed blocks. Each block after its first chunk stores
      // the next chunk's length as the char just before it, which is why chunkLength is reread
      // after each step.
      val strings = arrayOfNulls<String>(43)
      var count = 0
      for ((packed, mask) in arrayOf("" to 52, "" to 24)) {
        var chunkLength = 14
        var index = -1
        while (true) {
          index++
          val chars = packed.substring(index, index + chunkLength).toCharArray()
          var position = 0
          do {
            // The per-char key is the block's key XORed with a value that repeats every 7
            // positions.
            chars[position] = (chars[position].code xor (mask xor chunkMask(position % 7))).toChar()
            position++
          }
          while (position < chars.size)
          strings[count++] = String(chars).intern()
          index += chunkLength
          if (index >= packed.length) {
            break
          }
          chunkLength = packed[index].code
        }
      }
      return strings
    }

    /**
     * Gives the key part for positions 0 to 6 of each 7-char cycle, and position 6 falls to the
     * else branch.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 32
      1 -> 60
      2 -> 12
      3 -> 16
      4 -> 6
      5 -> 19
      else -> 42
    }

    // Decodes the entry selected by index and seed once and caches the result.
    private fun decodeString(index: Int, mask: Int, seed: Int): String {
      // The slot must land in 0..42, the size of both arrays. Any other combination of index and
      // seed fails on the array access.
      val slot = (index xor seed xor 0x29fc) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // Only the low byte of the first char picks the offset, so the offset is always in 0..255.
        val offset = decodeOffset(chars[0].code and 0xff)
        val mixed = mask xor seed
        // Subtracting can go negative, so 256 is added to stay in byte range. For example, a low
        // byte of 10 with offset 30 gives -20, which becomes 236.
        var evenMask = (mixed and 0xff) - offset
        if (evenMask < 0) {
          evenMask += 256
        }
        // Same as above, but using the second byte of the mixed value for chars at odd positions.
        var oddMask = ((mixed and 0xffff) ushr 8) - offset
        if (oddMask < 0) {
          oddMask += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenMask).toChar()
            // The key rolls forward: it is rotated right by 3 inside one byte, then XORed with the
            // char just restored. For example, a key of 8 becomes 1, and after restoring 'A' (65)
            // the next even key is 64. So each char depends on every earlier char of the same
            // parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interned and cached, so each entry is restored at most once and later calls return the
        // stored string.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * Maps a byte value to an offset. Values 0 to 254 are listed, and 255 falls to the else
     * branch.
     */
    private fun decodeOffset(value: Int): Int = when (value) {
      0 -> 232; 1 -> 80; 2 -> 92; 3 -> 14; 4 -> 68; 5 -> 51; 6 -> 102; 7 -> 119
      8 -> 13; 9 -> 144; 10 -> 249; 11 -> 110; 12 -> 201; 13 -> 195; 14 -> 39; 15 -> 96
      16 -> 71; 17 -> 234; 18 -> 194; 19 -> 31; 20 -> 61; 21 -> 120; 22 -> 255; 23 -> 114
      24 -> 98; 25 -> 53; 26 -> 146; 27 -> 1; 28 -> 242; 29 -> 75; 30 -> 227; 31 -> 143
      32 -> 220; 33 -> 24; 34 -> 62; 35 -> 140; 36 -> 205; 37 -> 207; 38 -> 63; 39 -> 73
      40 -> 36; 41 -> 254; 42 -> 33; 43 -> 21; 44 -> 155; 45 -> 211; 46 -> 158; 47 -> 37
      48 -> 138; 49 -> 34; 50 -> 117; 51 -> 226; 52 -> 188; 53 -> 223; 54 -> 66; 55 -> 177
      56 -> 166; 57 -> 48; 58 -> 235; 59 -> 192; 60 -> 60; 61 -> 248; 62 -> 89; 63 -> 145
      64 -> 103; 65 -> 99; 66 -> 225; 67 -> 241; 68 -> 182; 69 -> 171; 70 -> 20; 71 -> 59
      72 -> 108; 73 -> 6; 74 -> 191; 75 -> 2; 76 -> 35; 77 -> 58; 78 -> 19; 79 -> 217
      80 -> 222; 81 -> 187; 82 -> 42; 83 -> 93; 84 -> 176; 85 -> 203; 86 -> 246; 87 -> 105
      88 -> 198; 89 -> 174; 90 -> 236; 91 -> 193; 92 -> 79; 93 -> 76; 94 -> 38; 95 -> 165
      96 -> 247; 97 -> 67; 98 -> 164; 99 -> 175; 100 -> 55; 101 -> 64; 102 -> 49; 103 -> 121
      104 -> 210; 105 -> 153; 106 -> 90; 107 -> 221; 108 -> 209; 109 -> 11; 110 -> 84; 111 -> 118
      112 -> 245; 113 -> 95; 114 -> 112; 115 -> 185; 116 -> 229; 117 -> 231; 118 -> 30; 119 -> 46
      120 -> 204; 121 -> 216; 122 -> 23; 123 -> 69; 124 -> 239; 125 -> 128; 126 -> 173; 127 -> 18
      128 -> 47; 129 -> 159; 130 -> 160; 131 -> 65; 132 -> 15; 133 -> 224; 134 -> 109; 135 -> 7
      136 -> 154; 137 -> 147; 138 -> 107; 139 -> 131; 140 -> 250; 141 -> 184; 142 -> 8; 143 -> 238
      144 -> 170; 145 -> 132; 146 -> 180; 147 -> 32; 148 -> 161; 149 -> 196; 150 -> 77; 151 -> 183
      152 -> 106; 153 -> 4; 154 -> 40; 155 -> 44; 156 -> 41; 157 -> 213; 158 -> 100; 159 -> 82
      160 -> 186; 161 -> 214; 162 -> 228; 163 -> 200; 164 -> 78; 165 -> 215; 166 -> 81; 167 -> 28
      168 -> 124; 169 -> 139; 170 -> 172; 171 -> 111; 172 -> 167; 173 -> 156; 174 -> 115; 175 -> 126
      176 -> 74; 177 -> 237; 178 -> 230; 179 -> 91; 180 -> 206; 181 -> 134; 182 -> 12; 183 -> 97
      184 -> 133; 185 -> 162; 186 -> 45; 187 -> 104; 188 -> 94; 189 -> 240; 190 -> 56; 191 -> 127
      192 -> 178; 193 -> 168; 194 -> 197; 195 -> 52; 196 -> 129; 197 -> 181; 198 -> 137; 199 -> 85
      200 -> 157; 201 -> 86; 202 -> 233; 203 -> 5; 204 -> 212; 205 -> 189; 206 -> 219; 207 -> 3
      208 -> 22; 209 -> 10; 210 -> 179; 211 -> 148; 212 -> 218; 213 -> 43; 214 -> 130; 215 -> 57
      216 -> 190; 217 -> 163; 218 -> 169; 219 -> 83; 220 -> 150; 221 -> 141; 222 -> 101; 223 -> 251
      224 -> 70; 225 -> 50; 226 -> 253; 227 -> 26; 228 -> 9; 229 -> 54; 230 -> 151; 231 -> 116
      232 -> 0; 233 -> 135; 234 -> 88; 235 -> 202; 236 -> 152; 237 -> 122; 238 -> 27; 239 -> 149
      240 -> 17; 241 -> 125; 242 -> 252; 243 -> 123; 244 -> 16; 245 -> 72; 246 -> 87; 247 -> 142
      248 -> 136; 249 -> 113; 250 -> 208; 251 -> 243; 252 -> 29; 253 -> 244; 254 -> 199
      else -> 25
    }
  }
}
