/*
 * Runs one TURN server session. Every request goes through send, which registers a future under
 * its transaction ID, sends the request up to three times and waits for the socket's
 * server-message handler to complete the future. authorized adds one retry after a 401 or 438,
 * taking realm and nonce into a long-term credential session that then signs later requests.
 * allocate keeps the relayed address in a lifetime nested in the client's and starts a single
 * keep-alive thread.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.message.request.CreatePermissionRequest
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequest
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.security.LongTermCredential
import org.ice4j.security.LongTermCredentialSession
import org.ice4j.stack.StunStack
import java.net.InetSocketAddress
import java.time.Duration
import java.util.HexFormat
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.time.Duration.Companion.seconds

/**
 * The project's TURN client (RFC 5766) for one server: allocates a relayed address, refreshes it, creates
 * permissions and binds channels, with long-term credentials (realm and nonce taken from the server's 401 / 438).
 * Its [socket] carries the requests and the relayed packets.
 */
internal class TurnClient(
  private val lifetime: Lifetime,
  server: InetSocketAddress,
  username: String,
  password: String,
  private val requestTimeout: Duration = Duration.ofSeconds(3),
) {
  private val stunStack = StunStack()
  private val credential = LongTermCredential(username, password)
  @Volatile private var session: LongTermCredentialSession? = null
  /**
   * Keyed by the hex form of the transaction ID; send adds entries and the socket's server-message
   * handler completes them.
   */
  private val pending = ConcurrentHashMap<String, CompletableFuture<Message>>()
  /**
   * Replaced on each allocate and read through activeAllocationOrNull.
   */
  @Volatile private var allocation: Allocation? = null

  val socket = TurnDatagramSocketWrapper(lifetime, server, stunStack)
  /**
   * Guards startKeepAlive so that only one keep-alive thread runs at a time.
   */
  val isKeepAliveThreadRunning = AtomicBoolean(false)

  /**
   * An allocation whose lifetime has ended reads as null, whether it ended through a zero
   * lifetime, a new allocate or the client's own end.
   */
  val activeAllocationOrNull: Allocation? get() = allocation?.takeIf { it.lifetime.isAlive }

  class Allocation(val relayedAddress: TransportAddress, val lifetime: LifetimeDefinition) {
    /**
     * Holds a System.nanoTime() reading, so it only makes sense compared with that clock, not with
     * wall time.
     */
    @Volatile internal var refreshAtNanos = 0L

    /** True once half of the granted lifetime has passed. */
    val isRefreshRequired: Boolean get() = System.nanoTime() >= refreshAtNanos
  }

  init {
    // Returns true when the message's transaction was pending; removing the entry lets each
    // transaction complete at most one future.
    socket.serverMessageHandler = { message -> pending.remove(key(message.transactionID))?.complete(message) != null }
    // The STUN stack is shut down when the client's lifetime ends.
    lifetime.onTermination { stunStack.shutDown() }
  }

  /** Allocates a relayed address and starts the keep-alive thread that refreshes it every [refreshDelay]. */
  suspend fun allocate(refreshDelay: kotlin.time.Duration = 30.seconds): TransportAddress {
    val response = authorized("allocate") { MessageFactory.createAllocateRequest() }
    val relayed = TurnAttributeCollector.getRelayedAddress(response)
    // The previous allocation's lifetime ends before the new allocation replaces it.
    allocation?.lifetime?.terminate()
    // Nested in the client's lifetime, so ending the client also ends the allocation.
    allocation = Allocation(relayed, lifetime.createNested())
    socket.relayedAddress = relayed
    // For a granted lifetime of 600 s, the next refresh is due 300 s from now.
    updateAllocationLifetime(TurnAttributeCollector.getLifetime(response))
    // A call while the keep-alive thread is already running starts no second thread.
    startKeepAlive(refreshDelay)
    return relayed
  }

  suspend fun refreshAllocation() {
    val response = send(signed(refreshRequest()))
    // On 438 the refresh is retried once with the new nonce; any other error goes to
    // successOrThrow and throws.
    if (TurnAttributeCollector.getErrorCode(response) == STALE_NONCE) return refreshWithNonce(response)
    refreshAllocationRequest(successOrThrow("refresh", response))
  }

  private suspend fun refreshWithNonce(staleNonceResponse: Message) {
    takeRealmAndNonce(staleNonceResponse)
    refreshWithNonceRequest(successOrThrow("refresh", send(signed(refreshRequest()))))
  }

  suspend fun createPermission(peer: TransportAddress) {
    val request = CreatePermissionRequest(peer)
    CreatePermissionNonceLambda(this, request)(authorized("create permission") { request.create(it) })
  }

  suspend fun channelBind(channelNumber: Int, peer: TransportAddress) {
    authorized("channel bind") { MessageFactory.createChannelBindRequest(channelNumber.toChar(), peer, it) }
    // Recorded only after the bind succeeds, because authorized throws on an error response.
    socket.peersByChannel[channelNumber] = ChannelInfo(channelNumber, InetSocketAddress(peer.address, peer.port))
    updatePeerPermissions(peer)
  }

  /** Takes the lifetime the server granted, in seconds; 0 ends the allocation. */
  fun updateAllocationLifetime(seconds: Int) {
    val current = allocation ?: return
    // A lifetime of zero or less ends the allocation, so activeAllocationOrNull returns null
    // afterwards.
    if (seconds <= 0) {
      current.lifetime.terminate()
      return
    }
    // Half the granted lifetime; 600 s puts refreshAtNanos 300 s past the current nanoTime.
    current.refreshAtNanos = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds.toLong()) / 2
  }

  fun updatePeerPermissions(peer: TransportAddress) {
    // Only the IP address is recorded, not the port.
    socket.permittedPeers += peer.address
  }

  /**
   * Asks the server for a lifetime of 600 seconds.
   */
  private fun refreshRequest(): TurnRequest = TurnRequestCreator.create("refresh") { MessageFactory.createRefreshRequest(REQUESTED_LIFETIME) }

  private fun startKeepAlive(refreshDelay: kotlin.time.Duration) {
    // compareAndSet lets exactly one caller win, so concurrent calls start at most one thread.
    if (!isKeepAliveThreadRunning.compareAndSet(false, true)) return
    thread(isDaemon = true, name = "TURN keep-alive ${socket.server}") {
      try {
        // The keep-alive runs blocking on its own daemon thread until it returns or throws.
        runBlocking { TurnClientKeepAlive(this@TurnClient, lifetime, refreshDelay)() }
      }
      catch (e: Throwable) {
        logger.warn("TURN keep-alive stopped", e)
      }
      finally {
        // Cleared however the thread ends, so a later allocate can start a fresh one.
        isKeepAliveThreadRunning.set(false)
      }
    }
  }

  /** Sends a request; on 401 (no credentials yet) or 438 (stale nonce) sends it again with the server's realm and nonce. */
  private suspend fun authorized(name: String, builder: (ByteArray) -> Message): Message {
    // The request goes unsigned until a session exists, so the first request normally draws a 401.
    var response = send(signed(TurnRequestCreator.create(name, builder)))
    val code = TurnAttributeCollector.getErrorCode(response)
    // Retried at most once; a second 401 or 438 reaches successOrThrow and throws.
    if (code == UNAUTHORIZED || code == STALE_NONCE) {
      takeRealmAndNonce(response)
      response = send(signed(TurnRequestCreator.create(name, builder)))
    }
    return successOrThrow(name, response)
  }

  private fun takeRealmAndNonce(response: Message) {
    // The session is built once, from the first realm seen; later calls only replace its nonce.
    val current = session ?: LongTermCredentialSession(credential, TurnAttributeCollector.getRealm(response)).also {
      stunStack.credentialsManager.registerAuthority(it)
      session = it
    }
    current.nonce = TurnAttributeCollector.getNonce(response)
  }

  private fun signed(request: TurnRequest): TurnRequest {
    // With no session yet the request is sent without credential attributes.
    session?.addAttributes(request.message as Request)
    return request
  }

  private fun successOrThrow(name: String, response: Message): Message {
    if (Message.isSuccessResponseType(response.messageType)) return response
    throw TurnError("$name failed: ${TurnAttributeCollector.getErrorCode(response)} ${TurnAttributeCollector.getErrorReason(response)}")
  }

  /** Sends [request] to the server, again after each part of the timeout, until its response comes. */
  private suspend fun send(request: TurnRequest): Message {
    val key = key(request.message.transactionID)
    val response = CompletableFuture<Message>()
    // Registered before the first send, so a fast response still finds its future in the map.
    pending[key] = response
    try {
      // Encoded once, so every attempt resends the same bytes with the same transaction ID.
      val bytes = request.encode(stunStack)
      repeat(ATTEMPTS) {
        socket.sendToServer(bytes)
        // Each attempt waits a third of the timeout, 1000 ms with the default 3 s, and the first
        // response returns at once.
        withTimeoutOrNull(requestTimeout.toMillis() / ATTEMPTS) { sendRequestResponse(response.copy()) }?.let { return it }
      }
      // Reached only after all three attempts time out.
      throw TurnError("${request.name}: no response from ${socket.server}")
    }
    finally {
      // Removed on every exit path, so a response arriving late finds no entry and the handler
      // returns false.
      pending.remove(key)
    }
  }

  /**
   * ByteArray keys would compare by identity, so the hex string serves as the key; the bytes 0x0a,
   * 0xff give "0aff".
   */
  private fun key(transactionId: ByteArray): String = HexFormat.of().formatHex(transactionId)

  companion object {
    val logger = logger<TurnClient>()

    private const val ATTEMPTS = 3
    private const val REQUESTED_LIFETIME = 600
    private const val UNAUTHORIZED = 401
    private const val STALE_NONCE = 438
  }
}
