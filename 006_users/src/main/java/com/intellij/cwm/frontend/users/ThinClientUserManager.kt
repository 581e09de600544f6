/*
 * Mirrors the shared user model into this client's user manager, turning model changes into
 * followers, the current lead, notifications and actions. bindWithModel must run before anything
 * else, because every other method reads the lateinit model it stores. Once bound, local calls
 * such as startFollowing or requestFollowing write to or fire on the model, and handlers
 * registered in bindWithModel react to model changes for the service lifetime. Requests that this
 * client fires itself are marked with UserRequestFollowingCookie so that its own handlers skip
 * them. Log and error texts are kept encoded in the companion and decoded on first use.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(project: Project) : UserManager(project) {
  /**
   * False in the controller process, so code-with-me actions are offered only in other frontend
   * processes.
   */
  override val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController()
  /**
   * Set only by bindWithModel; reading it before that throws UninitializedPropertyAccessException.
   */
  private lateinit var model: UserModel

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel
    // Binds each connectable user's connected flag to the model's value for the lifetime of that
    // entry; users with no entry in userProperties are left unbound.
    connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
      val properties = model.userProperties[connectableUser.user.userId] ?: return@view
      properties.connected.flowInto(connectableUserLt, (connectableUser.connected))
    }
    // Users are registered with their names stripped of disallowed characters, and are
    // unregistered when their model entry's lifetime ends.
    model.users.view(serviceLifetime) { lt, _, user ->
      registerUser(lt, sanitizeUser(user))
    }
    // A follower id that is missing from users fails with IllegalStateException; addUnique ties
    // the list entry to lt, so it leaves followersList when the follower entry is removed.
    model.followers.view(serviceLifetime) { lt, _, userId ->
      val model = model.users[userId]
                  ?: error(decryptString(-718525740 + 36259, -718525740 + 29523, 92939515794673L.toInt()) + userId +
                           decryptString(-718525740 + 36244, 718525740 - 39785, 92939515794673L.toInt()))

      LOG.debug {
        decryptString(-718525740 + 36245, 718525740 - 37900, 92939515794673L.toInt()) + model.userId.clientIdValue +
        decryptString(-718525740 + 36246, 718525740 - 45632, 92939515794673L.toInt()) + model.name
      }
      followersList.addUnique(lt, model)
    }
    // A null follow value means nobody is led, so the lead is cleared; otherwise the lead is
    // looked up in users and becomes null if the id is unknown.
    model.follow.advise(serviceLifetime) { userId ->
      if (userId == null) {
        LOG.debug { decryptString(154924740 - 47918, -154924740 + 40122, 31400351012620L.toInt()) }
        leadProperty.value = null
        return@advise
      }
      LOG.debug { decryptString(154924740 - 47923, 154924740 - 41848, 31400351012620L.toInt()) + userId }
      leadProperty.value = model.users[userId]
    }
    // Skips requests marked as local, so the requests fired by requestFollowing do not ask this
    // same client to follow; incoming ones prompt the user and call startFollowing only if
    // accepted.
    model.followingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange()) {
        return@advise
      }
      val model = model.users[request.userId]
                  ?: error(decryptString(-1829999340 - 44486, -1829999340 - 45817, 103381692847057L.toInt()) + request.userId +
                           decryptString(-1829999340 - 44485, -1829999340 - 31037, 103381692847057L.toInt()))
      LOG.debug {
        decryptString(-1829999340 - 44500, -1829999340 - 33288, 103381692847057L.toInt()) + model.userId.clientIdValue +
        decryptString(-1829999340 - 44499, -1829999340 - 39898, 103381692847057L.toInt()) + model.name
      }
      UserNotifications.askForFollowOtherUser(project, model, request.force) {
        startFollowing(model)
      }
    }
    // Stop requests must target this client's own user, or check throws; following stops and the
    // notice is shown only when a lead is set.
    model.stopFollowingRequest.advise(serviceLifetime) { userId ->
      if (UserRequestFollowingCookie.isLocalChange()) {
        return@advise
      }
      check(me.value?.userId == userId) { decryptString(-957073140 - 33040, -957073140 - 31535, 24125788396398L.toInt()) }
      if (lead.value != null) {
        LOG.debug { decryptString(-957073140 - 33041, 957073140 + 16712, 24125788396398L.toInt()) }
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }
    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }
    // Deferred with invokeLater, so the session is marked enabled only after all handlers above
    // have been registered.
    application.invokeLater { sessionEnabledProperty.set(true) }
  }

  /**
   * Only the name is changed; the id and color bucket are kept, and the user is rebuilt as a new
   * RdUserModel.
   */
  private fun sanitizeUser(user: RdUserModel): RdUserModel {
    val userId = user.userId
    val name = user.name.replace(RdConstants.notAllowedNameCharactersRegex, "")
    return RdUserModel(userId, name, user.colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    LOG.debug { decryptString(787075350 - 36859, 787075350 - 33531, 108941058436503L.toInt()) + user.userId }
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // Finds the id by comparing model values to user; if no entry matches or more than one does,
    // singleOrNull gives null, which stops following.
    model.follow.value = model.users.entries.singleOrNull { it.value == user }?.key
    // Regard the current lead as a recent one
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    // Saving current lead as the recent one
    val recentLead = Property(lead.value)
    model.follow.value = null
    this.recentLead = recentLead
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    // Firing inside the cookie marks the change as local, so this client's own followingRequest
    // handler ignores it.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  override fun requestStopFollowing(user: RdUserModel) {
    // Marked as local in the same way, so the stopFollowingRequest handler on this side skips it.
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  override fun getUserById(id: RdUserId): RdUserModel? {
    return model.users[id]
  }

  override fun getUserProperties(user: RdUserModel): RdUserProperties? {
    return model.userProperties[user.userId]
  }

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    // The kick action is added only when an unattended host session with a session model is
    // present and the target is not the host; in every other case the base actions are returned
    // unchanged.
    val unattendedHostSession = ThinClientUnattendedHostControlHost.getInstance().session.value
    val userManager = unattendedHostSession?.model?.session?.value
                         ?: return super.createUserActions(user)
    if (user.isHost) {
      return super.createUserActions(user)
    }
    return super.createUserActions(user) + listOf(Separator(), createKickAction(userManager, user))
  }

  companion object {
    private val LOG: Logger = Logger.getInstance(ThinClientUserManager::class.java)

    private val CHUNK_MASKS = intArrayOf(3, 63, 44, 122, 16, 89, 104)

    private val KEY_TABLE = intArrayOf(
      135, 236, 153, 168, 102, 18, 172, 12, 5, 26,
      209, 225, 23, 25, 58, 222, 227, 96, 14, 195,
      70, 4, 148, 48, 213, 122, 144, 187, 171, 131,
      54, 231, 212, 64, 235, 89, 160, 6, 72, 182,
      150, 179, 74, 136, 20, 165, 77, 157, 97, 111,
      140, 9, 230, 109, 19, 200, 82, 193, 80, 68,
      250, 189, 8, 146, 15, 134, 27, 103, 185, 188,
      75, 143, 71, 112, 204, 118, 117, 233, 129, 87,
      100, 159, 113, 229, 176, 232, 137, 245, 73, 228,
      201, 142, 163, 101, 1, 43, 90, 251, 108, 170,
      169, 21, 59, 28, 141, 13, 31, 252, 10, 17,
      181, 24, 67, 123, 63, 39, 11, 206, 38, 105,
      46, 240, 178, 244, 116, 145, 139, 203, 44, 76,
      42, 253, 110, 86, 92, 186, 34, 7, 61, 218,
      246, 126, 56, 84, 208, 22, 173, 161, 211, 49,
      91, 121, 127, 242, 125, 30, 81, 191, 192, 133,
      183, 215, 47, 114, 202, 16, 254, 151, 158, 166,
      106, 223, 120, 95, 128, 234, 167, 147, 155, 237,
      29, 190, 41, 0, 115, 66, 52, 3, 180, 78,
      124, 164, 57, 226, 69, 154, 98, 37, 132, 62,
      32, 40, 205, 194, 239, 60, 83, 149, 104, 174,
      249, 221, 55, 216, 220, 99, 248, 207, 238, 36,
      175, 130, 177, 241, 152, 79, 51, 214, 219, 156,
      224, 184, 50, 247, 198, 93, 210, 45, 53, 35,
      217, 138, 33, 88, 2, 197, 162, 255, 119, 107,
      85, 199, 243, 196, 65, 94
    )

    /**
     * Filled once by init, one entry per string slot; decryptString reads entries from it by slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache of decoded results, indexed by the same slot as encryptedStrings.
     */
    private val decryptedStrings = arrayOfNulls<String>(31)

    // Strings are kept encoded; the table is unpacked here and each entry is decoded on first use.
    init {
      val strings = arrayOfNulls<String>(31)
      var count = 0
      var data = ""
      var chunkLength = 7
      var position = -1
      var chunkKey = 72
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (chunkKey xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < data.length) {
          // The character after a chunk gives the length of the next chunk; when the data runs
          // out, the loop switches to a second part with a new key, then stops after it.
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        data = ""
        chunkLength = 8
        position = -1
        chunkKey = 83
        lastPart = true
      }
      encryptedStrings = strings
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is derived from index and key masked to 16 bits, so one slot can be reached from
      // different argument pairs.
      val slot = (index xor key xor 0xffffac89.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Two running keys are kept, one for even positions and one for odd positions, each taken
        // from a byte of seed xor key minus a table shift and wrapped into 0..255; for example, a
        // low byte of 16 with a shift of 40 gives 16 - 40 + 256 = 232.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key is rotated right by three bits within a byte and mixed with the character
            // just decoded, so every output character depends on the ones before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so each slot is decoded at most once and later calls return the
        // cached string.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
