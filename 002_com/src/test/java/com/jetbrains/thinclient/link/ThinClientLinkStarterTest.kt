/*
 * Starts the link starter with different links and checks how far each one gets from the classes
 * on the stacks of the ExceptionInInitializerError it ends in. A loopback TCP link reaches the
 * client connection. An empty link stops before it.
 */
package com.jetbrains.thinclient.link

import hostexample.Host
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket

@Timeout(60)
class ThinClientLinkStarterTest {
  /** The classes on the stacks of [link]'s failure and of its causes. */
  private fun classesFailingOn(link: String): Set<String> {
    val error = assertThrows(ExceptionInInitializerError::class.java) { Host.run("ThinClientLinkStarter", listOf(link)) }
    // Walks the error and each of its causes in turn and collects the class name of every stack
    // frame.
    return generateSequence<Throwable>(error) { it.cause }.flatMap { it.stackTrace.asSequence() }.map { it.className }.toSet()
  }

  @Test
  fun aLinkToALocalPortLeadsToAClientConnectionWhichStopsOnItsHiddenStrings(@TempDir folder: File) {
    Host.start(folder)
    // A loopback server with a backlog of 1 gives the link a real local port to point at.
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val classes = classesFailingOn("tcp://127.0.0.1:${server.localPort}")
      assertTrue("com.jetbrains.thinclient.connection.ConnectionFlow" in classes)
      assertTrue("com.jetbrains.thinclient.connection2.ClientConnection" in classes)
    }
  }

  @Test
  fun anEmptyLinkIsAnsweredWithAConnectionErrorWhoseLogMessageIsHidden(@TempDir folder: File) {
    Host.start(folder)
    val classes = classesFailingOn("")
    // The empty link fails without ever reaching the client connection class.
    assertTrue("com.jetbrains.thinclient.link.TrackerStrings" in classes)
    assertFalse("com.jetbrains.thinclient.connection2.ClientConnection" in classes)
  }
}
