/*
 * On project startup, reads three values through a reflectively resolved method: a lobby instance
 * id, a join URL and a link file path. With an id it registers a join link, and with a path it
 * clears any old file, waits for a usable public lobby configuration, requests an invite URI and
 * writes it to that file. Text for lookups, logs and errors comes from decodeString, which decodes
 * entries of a packed table lazily and caches them. Any throwable raised along the way is logged
 * instead of propagated.
 */
package com.intellij.cwm.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.license.JoinLinkManager
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ReflectionBridge as ReflectionHelper
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.absolute
import kotlin.io.path.deleteExisting
import kotlin.io.path.exists
import kotlin.io.path.moveTo
import kotlin.io.path.writeText

/**
 * Registered as a ProjectActivity, so execute runs as a suspending call for each opened project,
 * but the shared started flag lets only one call do the work.
 */
class LobbyUrlStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // methodSeed goes to every invokeResolvedMethod call, and its low 32 bits feed every
    // decodeString call inside execute.
    val methodSeed = 139503394577293L
    val stringSeed = methodSeed.toInt()
    try {
      // Returning here happens before started is set, so a later project may still proceed if
      // availability changes.
      if (!CodeWithMeAvailabilityService.isAvailable) return

      // getAndSet makes the rest run at most once per loaded class, even when projects open
      // concurrently; the flag is never reset, even after a failure.
      if (started.getAndSet(true)) return

      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      val joinLinkInstanceDashId = decodeString(-1438165061, -1438173046, stringSeed)
      val joinLinkInstanceDashId_res = invokeResolvedMethod(joinLinkInstanceDashId, methodSeed)
      // A missing or non-numeric result becomes null, which skips link registration below.
      val lobbyInstanceId = joinLinkInstanceDashId_res?.toIntOrNull()

      val joinLinkUrlDashId = decodeString(-1438165062, 1438177060, stringSeed)
      val joinLinkUrlDashId_res = invokeResolvedMethod(joinLinkUrlDashId, methodSeed)

      val joinLinkFileDashId = decodeString(-1438165063, 1438178816, stringSeed)
      val joinLinkFileDashId_res = invokeResolvedMethod(joinLinkFileDashId, methodSeed)
      // absolute() resolves a relative path against the process working directory.
      val linkFile = joinLinkFileDashId_res?.let { Path.of(it).absolute() }

      // Both values being present throws IllegalStateException, which the catch block below logs.
      check(lobbyInstanceId == null || linkFile == null) { decodeString(-1438165064, -1438172678, stringSeed) }

      if (lobbyInstanceId != null) {
        logger.info(decodeString(-1438165057, -1438168147, stringSeed) + lobbyInstanceId +
                    decodeString(-1438165058, 1438176249, stringSeed) + joinLinkUrlDashId_res)
        // When no URL was supplied, a decoded default string is registered instead.
        JoinLinkManager.getInstance(project).registerLink(joinLinkUrlDashId_res ?: decodeString(-1438165059, -1438155076, stringSeed), lobbyInstanceId)
      }

      // Without a link file path there is nothing left to do.
      val linkFileNonNull = linkFile ?: return
      logger.info(decodeString(-1438165060, -1438184491, stringSeed) + linkFileNonNull)
      // Only an existing file is cleared; a missing path goes straight to the configuration
      // lookup.
      if (linkFileNonNull.exists()) {
        logger.info(linkFileNonNull.toString() + decodeString(-1438165069, 1438163463, stringSeed))
        val tempLinkFileToRemove = Files.createTempFile(linkFileNonNull.parent, "", decodeString(-1438165070, -1438167801, stringSeed)).absolute()
        linkFileNonNull.moveTo(tempLinkFileToRemove)
        logger.info(decodeString(-1438165065, -1438168480, stringSeed) + linkFileNonNull +
                    decodeString(-1438165066, -1438176737, stringSeed) + tempLinkFileToRemove)
        tempLinkFileToRemove.deleteExisting()
        logger.info(decodeString(-1438165067, -1438174127, stringSeed) + tempLinkFileToRemove)
      }

      val settingsClass = CodeWithMeSystemSettings::class.java
      // A missing service raises an error whose message carries the settings class name, its class
      // loader and the current client id.
      val settings = ApplicationManager.getApplication().getService(settingsClass)
                     ?: throw RuntimeException(decodeString(-1438165068, 1438164782, stringSeed) + settingsClass.name +
                                               decodeString(-1438165077, -1438156514, stringSeed) + settingsClass.classLoader +
                                               decodeString(-1438165078, 1438184105, stringSeed) + ClientId.currentOrNull + ')')
      // first suspends until currentConfig emits a matching value; a Public configuration whose
      // URL is editable and equal to the default is skipped, so waiting continues until that
      // changes, while any other state ends the wait at once.
      when (val configuration = settings.currentConfig.first {
        when (it) {
          LobbyServerConfiguration.Disabled,
          is LobbyServerConfiguration.Enterprise,
          LobbyServerConfiguration.Loading,
          -> true
          is LobbyServerConfiguration.Public -> !it.url.isEditable || it.url.serverURL != CodeWithMeSystemSettings.DEFAULT_LOBBY_URL
        }
      }) {
        // Disabled, Enterprise and Loading each raise IllegalStateException through error, so the
        // link file is never written for them.
        LobbyServerConfiguration.Disabled -> error(decodeString(-1438165079, 1438164665, stringSeed))
        is LobbyServerConfiguration.Enterprise -> error(decodeString(-1438165080, 1438166778, stringSeed))
        LobbyServerConfiguration.Loading -> error(decodeString(-1438165086, 1438161194, stringSeed))
        is LobbyServerConfiguration.Public -> {
          if (configuration.url.isEditable && configuration.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            // The default lobby URL is replaced for this run
            logger.error(decodeString(-1438165073, 1438184765, stringSeed))
            val systemSettings = ApplicationManager.getApplication().getService(settingsClass)
                                 ?: throw RuntimeException(decodeString(-1438165074, 1438165503, stringSeed) + settingsClass.name +
                                                           decodeString(-1438165075, -1438182305, stringSeed) + settingsClass.classLoader +
                                                           decodeString(-1438165076, -1438169506, stringSeed) + ClientId.currentOrNull + ')')
            systemSettings.setLobbyUrlToPropertiesComponent(URL(decodeString(-1438165085, -1438174907, stringSeed)))
          }
          // lobbyUrl is only logged; the invite request below does not take it as an argument.
          val lobbyUrl = configuration.url.serverURL
          logger.info(decodeString(-1438165087, 1438170517, stringSeed) + lobbyUrl)
          // Blocks the current thread for up to one minute; a timeout or a failed future throws,
          // and the catch block below logs it.
          val inviteUri = JoinLinkManager.getInstance(project).requestInviteUri().toCompletableFuture().get(1, TimeUnit.MINUTES)
          logger.info(decodeString(-1438165088, 1438158575, stringSeed) + inviteUri +
                      decodeString(-1438165081, 1438167793, stringSeed) + linkFileNonNull)
          val inviteUrl = inviteUri.toString()
          // writeText creates or overwrites the file with the invite URI as UTF-8 text.
          linkFileNonNull.writeText(inviteUrl)
          logger.info(decodeString(-1438165083, -1438181064, stringSeed) + inviteUri +
                      decodeString(-1438165084, 1438181707, stringSeed) + linkFileNonNull)
        }
      }
    }
    catch (e: Throwable) {
      // Catches every Throwable, cancellation included, so execute always returns normally after
      // logging.
      Logger.getInstance(javaClass).error(decodeString(-1438165093, -1438180889, stringSeed) + e.message, e)
    }
  }

  /**
   * Properties initialize in declaration order, so both string arrays and decodeTable exist before
   * the decodeString calls that initialize lobbyUrlFileName and the fields after it.
   */
  companion object {
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache aligned by index with encodedStrings; an entry stays null until decodeString first
     * asks for it.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(38)

    /**
     * 256 entries, indexed by the low byte of an encoded entry's first character.
     */
    private val decodeTable = intArrayOf(
      215, 166, 113, 120, 249, 146, 97, 89, 188, 59, 184, 236, 17, 191, 44, 231,
      19, 161, 174, 230, 84, 93, 34, 163, 220, 119, 25, 13, 48, 124, 107, 176,
      67, 239, 164, 69, 125, 190, 126, 72, 51, 133, 6, 10, 38, 227, 94, 144,
      45, 221, 187, 39, 54, 83, 102, 226, 225, 142, 219, 154, 116, 123, 0, 167,
      194, 2, 252, 118, 235, 5, 62, 232, 162, 111, 222, 110, 247, 136, 1, 211,
      149, 14, 75, 255, 42, 18, 58, 108, 159, 50, 88, 240, 86, 85, 79, 210,
      246, 134, 233, 129, 147, 150, 218, 11, 60, 65, 122, 201, 169, 196, 171, 56,
      90, 117, 9, 185, 105, 248, 71, 131, 141, 26, 175, 12, 24, 115, 180, 153,
      95, 158, 195, 80, 28, 35, 27, 254, 63, 186, 202, 193, 183, 148, 189, 209,
      114, 103, 53, 104, 33, 87, 109, 23, 52, 253, 156, 29, 100, 250, 101, 224,
      96, 40, 198, 137, 212, 173, 30, 3, 172, 143, 152, 132, 4, 99, 242, 199,
      135, 43, 22, 66, 7, 57, 47, 106, 155, 223, 217, 128, 31, 74, 145, 78,
      64, 139, 238, 245, 160, 241, 77, 76, 208, 216, 151, 8, 228, 21, 55, 36,
      46, 179, 32, 170, 130, 68, 181, 37, 178, 204, 237, 205, 206, 177, 112, 73,
      70, 16, 234, 192, 92, 165, 140, 20, 127, 207, 182, 243, 214, 15, 138, 229,
      251, 121, 41, 49, 203, 82, 98, 244, 200, 81, 157, 168, 197, 91, 213, 61)

    @JvmField
    val lobbyUrlFileName = decodeString(-1957202218, 1957214896, 4911485385411L.toInt())
    @JvmField
    val lobbyUrlProperty = decodeString(-1957202223, -1957206375, 4911485385411L.toInt())

    private val startupMarker = decodeString(-1957202224, -1957230261, 4911485385411L.toInt())

    private val logger = Logger.getInstance(LobbyUrlStartupActivity::class.java)
    /**
     * Shared by every project, since it lives in the companion object.
     */
    private val started = AtomicBoolean(false)

    // Each packed segment holds length-prefixed entries, every character masked with the segment key
    private fun unpackStrings(): Array<String?> {
      // Each segment starts with an entry of the given length; after each entry the next character
      // holds the next entry's length. For example, with length 43 the first entry covers
      // positions 0 to 42, position 43 gives the next length, and that entry starts at 44. Each
      // character is xored with the segment key xored with masks[j % 7], where j restarts at 0 for
      // each entry.
      val strings = arrayOfNulls<String>(38)
      val masks = intArrayOf(120, 115, 112, 42, 77, 67, 1)
      var count = 0
      for ((packed, firstLength, key) in listOf(Triple("", 43, 34), Triple("", 28, 67))) {
        var position = -1
        var length = firstLength
        while (true) {
          position++
          val chars = packed.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position >= packed.length) break
          length = packed[position].code
        }
      }
      return strings
    }

    private fun decodeString(id: Int, version: Int, seed: Int): String {
      // The low 16 bits of id xor seed xor 0xC36 must fall in 0..37, or the array access throws.
      val index = (id xor seed xor 0xC36) and 0xFFFF
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val tableValue = decodeTable[chars[0].code and 0xFF]
        val mixed = version xor seed
        // Even and odd positions each use their own running key. Each starts from one byte of
        // version xor seed minus the table value and is wrapped into 0..255; for example, byte 10
        // with table value 200 gives -190, then 66.
        var seed1 = ((mixed and 0xFF) - tableValue).let { if (it < 0) it + 256 else it }
        var seed2 = (((mixed and 0xFFFF) ushr 8) - tableValue).let { if (it < 0) it + 256 else it }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            val decoded = chars[i].code xor seed1
            // The next key is the old key rotated left by 5 within 8 bits, xored with the
            // just-decoded character and masked to a byte, so each output character depends on all
            // earlier ones at the same parity.
            seed1 = ((seed1 shl 5) or (seed1 ushr 3)) xor decoded and 0xFF
            chars[i] = decoded.toChar()
          } else {
            val decoded = chars[i].code xor seed2
            seed2 = ((seed2 shl 5) or (seed2 ushr 3)) xor decoded and 0xFF
            chars[i] = decoded.toChar()
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      // Later calls with the same index return the cached interned string without decoding again.
      return decodedStrings[index]!!
    }

    // Resolves the target method reflectively and invokes it statically with the given argument
    private fun invokeResolvedMethod(argument: String, seed: Long): String? {
      // Packs the argument and resolves the target method from a fixed id and the caller's seed;
      // invoke with a null receiver calls it as a static method.
      val arguments = ReflectionHelper.packArguments(argument)
      val method = ReflectionHelper.resolveMethod(6504366869104544955L, seed)
      return try {
        // A non-String return value fails this cast with ClassCastException.
        method.invoke(null, *arguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Rethrowing the wrapped exception means the caller's catch block logs the real cause
        // instead of the reflection wrapper.
        throw e.targetException
      }
    }
  }
}
