/*
 * Sends and receives a TURN client's datagrams over a single socket, with one daemon thread
 * reading and dispatching every incoming packet. Outgoing bytes go as channel data, as raw bytes
 * to the server, or wrapped in a Send indication, chosen in that order. The channel map, permitted
 * addresses, relayed address and server message handler are mutable from outside and read by the
 * reader thread, hence the concurrent collections and volatile fields. Ending the lifetime closes
 * the socket, which stops the read loop, then waits up to one second for the thread.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.DataAttribute
import org.ice4j.message.ChannelData
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

private val logger = logger<TurnDatagramSocketWrapper>()

/**
 * The UDP socket a TURN client talks to its [server] through. Packets for peers go out through the server's relay:
 * as channel data when a channel is bound to the peer, else as Send indications (the peer needs a permission).
 * Packets from the server are unwrapped and handed to the handler of the peer they came from.
 */
class TurnDatagramSocketWrapper(
  lifetime: Lifetime,
  val server: InetSocketAddress,
  private val stunStack: StunStack,
  bindAddress: InetSocketAddress = InetSocketAddress(0),
) : IDatagramSocketWrapper {
  // The default address has port 0, so the socket binds to any free port on the wildcard address.
  private val socket = DatagramSocket(bindAddress)
  // One handler per exact peer address; registering again for the same address replaces the
  // earlier handler.
  private val peerHandlers = ConcurrentHashMap<InetSocketAddress, (ByteArray) -> Unit>()
  // Copy-on-write lets the reader iterate while handlers are added or removed.
  private val remainingHandlers = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  // Keyed by channel number for incoming lookups; send scans the values linearly to find a peer's
  // channel.
  val peersByChannel: MutableMap<Int, ChannelInfo> = ConcurrentHashMap()
  // Permissions are per IP address, so any port on a permitted host can be reached through Send
  // indications.
  internal val permittedPeers: MutableSet<InetAddress> = ConcurrentHashMap.newKeySet()
  @Volatile internal var relayedAddress: InetSocketAddress? = null

  /** Takes the server's STUN messages first; returns true for those it consumed. */
  @Volatile internal var serverMessageHandler: (Message) -> Boolean = { false }

  override val localAddress: InetSocketAddress?
    get() = relayedAddress ?: socket.localSocketAddress as InetSocketAddress

  init {
    val reader = thread(isDaemon = true, name = "TURN socket to $server") { readLoop() }
    lifetime.onTermination {
      socket.close()
      reader.join(1000)
    }
  }

  fun sendToServer(bytes: ByteArray) {
    socket.send(DatagramPacket(bytes, bytes.size, server))
  }

  // A bound channel wins over a permission, so a peer with both always gets channel data.
  override fun send(bytes: ByteArray, to: InetSocketAddress) {
    val channel = peersByChannel.values.firstOrNull { it.peerAddress == to }
    when {
      channel != null -> sendToServer(ChannelData().apply {
        channelNumber = channel.channelNumber.toChar()
        data = bytes
      }.encode())
      to == server -> sendToServer(bytes)
      // Only the destination IP is checked against permissions; the port is taken from the
      // destination as given.
      to.address in permittedPeers -> sendToServer(TurnRequestCreator.create("send") { transactionId ->
        MessageFactory.createSendIndication(TransportAddress(to, Transport.UDP), bytes, transactionId)
      }.encode(stunStack))
      else -> throw IOException("no TURN permission for $to")
    }
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, from: InetSocketAddress, handler: (ByteArray) -> Unit) {
    peerHandlers[from] = handler
    // Two-argument remove drops only this handler, so an older lifetime ending leaves a newer
    // handler for the same address in place.
    lifetime.onTermination { peerHandlers.remove(from, handler) }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remainingHandlers += handler
    lifetime.onTermination { remainingHandlers -= handler }
  }

  private fun readLoop() {
    // 65536 bytes covers any UDP payload; the buffer is reused, so each packet is copied to its
    // length before dispatch.
    val buffer = ByteArray(65536)
    while (!socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: IOException) {
        // After close, receive throws as part of normal shutdown, so nothing is logged and the
        // loop condition exits.
        if (!socket.isClosed) logger.warn("receive failed", e)
        continue
      }
      val from = packet.socketAddress as InetSocketAddress
      // Decode or handler failures drop just this packet and keep the reader running.
      try {
        dispatch(from, buffer.copyOf(packet.length))
      }
      catch (e: Exception) {
        logger.warn("dropped a packet from $from", e)
      }
    }
  }

  private fun dispatch(from: InetSocketAddress, bytes: ByteArray) {
    if (from == server) {
      if (ChannelData.isChannelDataMessage(bytes)) {
        val data = ChannelData.decode(bytes, 0.toChar())
        // Channel data on an unknown channel number is dropped silently.
        val peer = peersByChannel[data.channelNumber.code]?.peerAddress ?: return
        return deliver(peer, data.data)
      }
      // Any other server packet is parsed as STUN; a parse failure drops the packet via the read
      // loop's catch.
      val message = Message.decode(bytes, 0, bytes.size)
      if (message.messageType == Message.DATA_INDICATION) {
        val peer = TurnAttributeCollector.getPeerAddress(message)
        return deliver(InetSocketAddress(peer.address, peer.port), (message.getAttribute(Attribute.DATA) as DataAttribute).data)
      }
      // Messages the handler does not consume are delivered as packets from the server itself.
      if (serverMessageHandler(message)) return
    }
    deliver(from, bytes)
  }

  private fun deliver(from: InetSocketAddress, bytes: ByteArray) {
    // A per-peer handler takes precedence; otherwise every fallback handler receives the packet
    // with its sender address.
    val handler = peerHandlers[from]
    if (handler != null) handler(bytes) else remainingHandlers.forEach { it(from, bytes) }
  }
}
