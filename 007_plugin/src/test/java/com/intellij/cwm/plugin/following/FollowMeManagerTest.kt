/*
 * Tests the host's FollowMeManager as a project service on a host started in a temporary folder.
 * It covers user registration, colour buckets, follower chains, cleanup when a user's lifetime
 * ends, and the thread check.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import hostexample.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import javax.swing.SwingUtilities

class FollowMeManagerTest {
  private val guest = ClientId("guest")
  private val other = ClientId("other")

  @Test
  fun registeredProjectServiceTracksUsersAndFollowers(@TempDir folder: File) {
    Host.start(folder)
    val manager = FollowMeManager.getInstance(Host.project)
    // The manager asserts the event dispatch thread, so every check runs inside invokeAndWait.
    SwingUtilities.invokeAndWait {
      assertTrue(ClientId.localId in manager.getUsers())
      val guestLifetime = LifetimeDefinition()
      manager.registerUser(guestLifetime, guest, "guest")
      manager.registerUser(LifetimeDefinition(), other, "other")
      // Two users registered one after the other must get different colour buckets.
      assertNotEquals(manager.getUser(guest).colorBucket, manager.getUser(other).colorBucket)

      manager.registerFollower(guest, ClientId.localId)
      assertTrue(manager.isClientFollowingHost(guest))
      // following someone who follows the host ends at the host
      manager.registerFollower(other, guest)
      assertTrue(manager.isFollowing(other, ClientId.localId))
      // Both guest and other count as followers of the host. toSet ignores the order they are
      // listed in.
      assertEquals(setOf(guest, other), manager.getFollowers(ClientId.localId).toSet())

      // Ending guest's lifetime removes guest from the users and from the host's followers, keeps
      // other following the host, and makes getUser throw IllegalStateException.
      guestLifetime.terminate()
      assertFalse(guest in manager.getUsers())
      assertEquals(listOf(other), manager.getFollowers(ClientId.localId))
      assertThrows(IllegalStateException::class.java) { manager.getUser(guest) }
    }
  }

  @Test
  fun usersAreOnlyTouchedFromTheEventDispatchThread(@TempDir folder: File) {
    Host.start(folder)
    val manager = FollowMeManager.getInstance(Host.project)
    // Called off the event dispatch thread, registerUser fails the thread assertion with
    // IllegalStateException.
    assertThrows(IllegalStateException::class.java) { manager.registerUser(LifetimeDefinition(), guest, "guest") }
  }
}
