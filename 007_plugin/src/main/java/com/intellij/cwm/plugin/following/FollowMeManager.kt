/*
 * Keeps the registry of collaborating users and who follows whom, publishing both as reactive maps
 * that observers can view. Each user gets a colour bucket, properties and a connectable entry
 * whose connected flag feeds those properties. The user's lifetime undoes all of this on
 * termination. Following requests are redirected one hop to the target's own target. Subclasses
 * supply the threading check and react to redirected follows.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(private val lifetime: Lifetime) {
  companion object {
    fun getInstance(project: Project): FollowMeManager = project.service()
    private val LOG = logger<FollowMeManager>()
  }

  private var nextId = 0

  /**
   * Adding an entry here also creates the matching entry in myConnectableUsers through the
   * flowInto set up in init.
   */
  private val myUsers = ViewableMap<ClientId, RdUserModel>()

  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()

  /**
   * Key is the follower and value is the user being followed, so each user follows at most one
   * other user.
   */
  private val myFollowers = ViewableMap<ClientId, ClientId>()
  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

  fun getUsers(): IViewableMap<ClientId, RdUserModel> = myUsers
  fun getConnectableUsers(): IViewableMap<ClientId, ConnectableUser> = myConnectableUsers

  /**
   * Returns a snapshot copy filtered by each user's current connected value, so later changes are
   * not reflected in it.
   */
  fun getConnectedUsers(): Map<ClientId, ConnectableUser> {
    return myConnectableUsers.toMap().filter { it.value.connected.value }
  }

  fun getUserProperties(): IViewableMap<RdUserId, RdUserProperties> = myUserProperties

  fun getFollowers(): IViewableMap<ClientId, ClientId> = myFollowers

  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  /**
   * Colour buckets held by registered users; the colour calculation receives this list as the
   * buckets already taken.
   */
  private val occupiedColorBuckets: MutableList<Int> = mutableListOf()

  protected abstract fun assertIsDispatchThread()

  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  init {
    // every registered user starts out as a connected connectable user
    myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()

    assert(!getUsers().containsKey(clientId)) { "Such user is already registered id=$clientId" }
    
    // The bucket is recorded before the user is stored and released again when the lifetime ends,
    // so later users get it passed as occupied.
    val colorBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(colorBucket)

    val userId = RdUserId(clientId.value)

    val userProperties = RdUserProperties()

    // The view is attached before myUsers is written, so when that write creates this user's
    // connectable entry the callback sees it and links its connected flag to userProperties.
    getConnectableUsers().view(lifetime) { connectableUserLifetime, newUser ->
      if (newUser.key.value == userId.clientIdValue) {
        newUser.value.connected.flowInto(connectableUserLifetime, userProperties.connected)
      }
    }

    // Properties are stored before the user model, so code reacting to the new user can already
    // look them up.
    myUserProperties[userId] = userProperties

    val user = RdUserModel(userId, userName, colorBucket)

    myUsers[clientId] = user

    LOG.debug { "RegisterUser $userName id:${clientId.value}" }

    lifetime.onTermination {
      assertIsDispatchThread()
      assert(getUsers().containsKey(clientId)) { "Such user is not registered id=${clientId.value}" }
      LOG.debug { "UnregisterUser $userName id:${clientId.value}" }
      occupiedColorBuckets.remove(colorBucket)
      myUsers.remove(clientId)
      myUserProperties.remove(userId)
      myFollowers.remove(clientId)
      // Iterates a copy because entries are removed during the loop. Users who followed the
      // departing user lose their entry rather than being redirected.
      myFollowers.toList().forEach { (who, whom) ->
        if (whom == clientId) myFollowers.remove(who)
      }
    }

  }

  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    // Throws for an unknown id, unlike the nullable properties lookup below.
    return getUsers()[clientId] ?: error("No user for clientId: $clientId")
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return getUserProperties()[rdUserId]
  }

  /**
   * TODO: to be removed after ClientId -> RdUserId
   */
  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return getUserProperties()[RdUserId(clientId.value)] ?: error("No user properties for clientId: $clientId")
  }

  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()

    assert(who != whom) { "who == whom: $who" }

    val user = getUser(who)
    val whomUser = getUser(whom)
    val userName = user.name
    val whomUserName = whomUser.name
    LOG.info("PairUsers: who:$userName\t(id=$who) following on whom:${whomUserName}\t(id=$whom)")

    // oldWhom is the user that the target itself follows, if any.
    val oldWhom = getFollowers()[whom]

    myFollowers[who] = whom

    // Target follows nobody: who -> whom stays as set.
    if (oldWhom == null) return
    // Mutual follow: keep who -> whom rather than pointing who back at itself.
    if (oldWhom == who) {return }

    // Redirect one hop only: if A follows B and B follows C, A ends up following C. Longer chains
    // are not walked further.
    myFollowers[who] = oldWhom
    onFollowingRetargeted(oldWhom, who, whomUser)

  }

  fun unregisterFollower(who: ClientId)  {
    assertIsDispatchThread()
    val user = getUser(who)
    val userName = user.name
    LOG.info("UnpairUsers: who:$userName\t(id=$who) unfollowed")
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean {
    return isFollowing(ClientId.localId, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    return isFollowing(who, ClientId.localId)
  }

  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    return getFollowers()[who] == whom
  }

  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    // True when either user follows the other, whichever direction.
    return isFollowing(user1, user2) || isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) || isFollowing(client, ClientId.localId)
  }

  fun getFollowers(whom: ClientId): List<ClientId> {
    // Reverse lookup by scanning all entries, since the map is keyed by follower.
    return getFollowers().entries.filter { (_, id) -> id == whom }.map { (who, _) -> who }
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    return getFollowers(whom).filter { it != ClientId.localId }
  }
}
