/*
 * Runs TurnClient against TurnResponder, a UDP TURN server on the loopback address in the same
 * process. The tests cover allocation, relaying in both directions over permissions and channels,
 * refresh, and a refused request. The responder answers 401 to any request without
 * MESSAGE_INTEGRITY, so every request that succeeds here went through a credential round first.
 * Each test gets its own lifetime, server and client.
 */
package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.DataAttribute
import org.ice4j.message.ChannelData
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class TurnClientTest {
  private val lifetime = LifetimeDefinition()
  private val server = TurnResponder()
  private val client = TurnClient(lifetime, server.address, "user", "secret", Duration.ofMillis(900))
  /**
   * This is only a relay target: nothing listens on port 40000, and the responder just queues what
   * is sent to it.
   */
  private val peer = TransportAddress("127.0.0.1", 40000, Transport.UDP)

  @AfterEach
  fun stop() {
    lifetime.terminate()
    // Closing the socket makes receive throw IOException, which ends the responder's loop.
    server.socket.close()
  }

  @Test
  fun relaysToPermittedPeersAndOverBoundChannels() = runBlocking {
    assertEquals(50000, client.allocate().port)
    assertThrows(IOException::class.java) { client.socket.send("early".toByteArray(), peer) }

    client.createPermission(peer)
    // Once the permission exists, the payload must reach the responder. The responder takes
    // relayed data from a Send indication's DATA attribute or from ChannelData.
    client.socket.send("indication".toByteArray(), peer)
    assertEquals("indication", server.relayed.poll(2, TimeUnit.SECONDS)?.decodeToString())

    client.channelBind(0x4000, peer)
    client.socket.send("channel".toByteArray(), peer)
    assertEquals("channel", server.relayed.poll(2, TimeUnit.SECONDS)?.decodeToString())

    val fromPeer = LinkedBlockingQueue<ByteArray>()
    // Collects what the client socket delivers for peer. The ChannelData sent next names only
    // channel 0x4000, so this checks that the binding maps back to the peer.
    client.socket.adviseOnSpecificAddressPackets(lifetime, peer, fromPeer::add)
    server.sendChannelData(0x4000, "back".toByteArray())
    assertEquals("back", fromPeer.poll(2, TimeUnit.SECONDS)?.decodeToString())
  }

  @Test
  fun refreshTakesTheGrantedLifetimeAndRetriesOnStaleNonce() = runBlocking {
    client.allocate()
    client.refreshAllocation()
    val allocation = client.activeAllocationOrNull
    assertTrue(allocation != null && !allocation.isRefreshRequired)

    server.staleNonceOnce = true
    server.refreshLifetime = 0
    client.refreshAllocation()
    assertNull(client.activeAllocationOrNull)
  }

  @Test
  fun refusedChannelBindThrowsTurnError() = runBlocking {
    client.allocate()
    server.refused = Message.CHANNELBIND_REQUEST
    // The nested runBlocking is needed because assertThrows takes a plain lambda and channelBind
    // suspends.
    assertThrows(TurnError::class.java) { runBlocking { client.channelBind(0x4000, peer) } }
    assertTrue(client.socket.peersByChannel.isEmpty())
  }
}

/** A small TURN server on 127.0.0.1: asks for credentials first, then answers the requests and keeps the relayed data. */
private class TurnResponder {
  val socket = DatagramSocket(0, InetAddress.getLoopbackAddress())
  val address = InetSocketAddress(InetAddress.getLoopbackAddress(), socket.localPort)
  val relayed = LinkedBlockingQueue<ByteArray>()
  /**
   * These are switches the tests flip. staleNonceOnce answers one signed request with 438,
   * refreshLifetime is what a refresh grants, and refused names a request type answered with 403.
   */
  @Volatile var staleNonceOnce = false
  @Volatile var refreshLifetime = 600
  @Volatile var refused: Char? = null
  /**
   * Holds the source of the latest packet. Replies and sendChannelData go there, so the client
   * must have sent something first.
   */
  @Volatile private var client: InetSocketAddress? = null

  init {
    thread(isDaemon = true) {
      while (true) {
        val packet = DatagramPacket(ByteArray(2048), 2048)
        try { socket.receive(packet) } catch (_: IOException) { break }
        client = packet.socketAddress as InetSocketAddress
        val bytes = packet.data.copyOf(packet.length)
        // Relayed data, whether ChannelData or a Send indication, is queued and gets no reply.
        if (ChannelData.isChannelDataMessage(bytes)) { relayed.add(ChannelData.decode(bytes, 0.toChar()).data); continue }
        val request = Message.decode(bytes, 0, bytes.size)
        if (request.messageType == Message.SEND_INDICATION) { relayed.add((request.getAttribute(Attribute.DATA) as DataAttribute).data); continue }
        val response = answer(request as Request)
        // Copying the transaction id lets the client match the reply.
        response.transactionID = request.transactionID
        send(response.encode(null))
      }
    }
  }

  fun sendChannelData(channel: Int, data: ByteArray) = send(ChannelData().apply { channelNumber = channel.toChar(); this.data = data }.encode())

  private fun send(bytes: ByteArray) = socket.send(DatagramPacket(bytes, bytes.size, client))

  /**
   * Conditions are checked in order: unsigned requests get 401 first, then a pending stale nonce,
   * then the refused type, then the answer by type. Any other type is answered as a channel bind.
   * For example, a signed Refresh gets 438 and clears the flag, so the retry gets refreshLifetime.
   */
  private fun answer(request: Request): Response = when {
    request.getAttribute(Attribute.MESSAGE_INTEGRITY) == null -> error(request, 401)
    staleNonceOnce -> error(request, 438).also { staleNonceOnce = false }
    request.messageType == refused -> error(request, 403)
    request.messageType == Message.ALLOCATE_REQUEST -> MessageFactory.createAllocationResponse(
      request, TransportAddress(client, Transport.UDP), TransportAddress("127.0.0.1", 50000, Transport.UDP), 600)
    request.messageType == Message.REFRESH_REQUEST -> MessageFactory.createRefreshResponse(refreshLifetime)
    request.messageType == Message.CREATEPERMISSION_REQUEST -> MessageFactory.createCreatePermissionResponse()
    else -> MessageFactory.createChannelBindResponse()
  }

  /**
   * Every error carries realm "test" and nonce "nonce-<code>", so successive errors give different
   * nonces, for example nonce-401 and then nonce-438.
   */
  private fun error(request: Request, code: Int): Response = when (request.messageType) {
    Message.ALLOCATE_REQUEST -> MessageFactory.createAllocationErrorResponse(code.toChar())
    Message.REFRESH_REQUEST -> MessageFactory.createRefreshErrorResponse(code.toChar())
    Message.CREATEPERMISSION_REQUEST -> MessageFactory.createCreatePermissionErrorResponse(code.toChar())
    else -> MessageFactory.createChannelBindErrorResponse(code.toChar())
  }.apply {
    putAttribute(AttributeFactory.createRealmAttribute("test".toByteArray()))
    putAttribute(AttributeFactory.createNonceAttribute("nonce-$code".toByteArray()))
  }
}
