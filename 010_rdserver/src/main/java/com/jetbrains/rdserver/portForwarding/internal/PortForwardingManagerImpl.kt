/*
 * Keeps the backend's observable list of forwarded ports and controls how entries get into it and
 * out of it. The create methods check the calling thread, check that forwarding is enabled and
 * validate a new port against a snapshot of the list before adding it. The reverse path also
 * suspends until the client confirms over the session protocol. Removal marks a port invalid
 * before taking it out, and queries return copies filtered by label or target port. Log and error
 * texts come from decodeString, which reads a string table in the companion object and caches each
 * result.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.getApplication
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * Subclasses add ports only through the protected create methods, so every entry passes the same
 * thread, enabled and validation checks.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  /**
   * Acts as a gate: both create paths call assertPortForwardingEnabled, which fails while this is
   * false, so no port can be added before it becomes true.
   */
  val portForwardingEnabled: Property<Boolean> = Property(false)

  /**
   * Only this class changes the list. Outside code sees it as the read-only forwardedPorts view,
   * which can still be subscribed to for add and remove events.
   */
  private val mutableForwardedPortsList: ViewableList<ForwardedPortImpl> = ViewableList()
  internal val forwardedPorts: IViewableList<ForwardedPortImpl> get() = mutableForwardedPortsList

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation
  ): ForwardedPort {
    // Runs the direct path for every configuration and turns the result into the older contract:
    // the port on success, an exception on failure.
    val result: PortForwardingResult = createDirectPort(portNumber, configuration, presentation, labels)

    return when (result) {
      is PortForwardingResult.Success -> result.port
      is PortForwardingResult.Error -> when (result) {
        is PortForwardingResult.PortAlreadyForwarded -> {
          // A per-client reversed configuration is matched against frontend ports; any other
          // configuration is matched against backend ports with the same number.
          val incomingPorts = when (configuration.isPerClientReversedForwardedPort) {
            true  -> with(ForwardedPortsFilter) { forwardedPorts.filterFrontendForwardedPorts(portNumber) }
            false -> with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
          }
          // single() throws unless exactly one port matches, so a PortAlreadyForwarded result
          // needs exactly one existing entry to become this exception.
          throw PortAlreadyForwardedException(result.message, incomingPorts.single())
        }

        else -> error(result.message)
      }
    }
  }

  /**
   * The steps run in a fixed order: thread check, enabled check, build, validate, log, add. A
   * failure at any step before the add leaves the list unchanged.
   */
  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    // toInt keeps the low 32 bits of the literal. This method passes the resulting value to each
    // of its decodeString calls.
    val seed = 74240566598927L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port: ForwardedPortImpl = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    // The validator gets a copy of the list. It returns null when the port may be added; any other
    // result is returned to the caller unchanged.
    val validationResult = ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)
    if (validationResult != null) return validationResult

    val simpleName = port.configuration.javaClass.simpleName
    // getMoniker throws for configurations other than TCP forwarding or URL exposure, and this
    // happens before the port is added.
    val moniker = getMoniker(configuration)
    logger.info(
      decodeString(-2056881510 - 25674, 2056881510 + 24790, seed) + portNumber +
      decodeString(-2056881510 - 25659, -2056881510 - 5927, seed) + simpleName +
      decodeString(-2056881510 - 25660, 2056881510 + 16505, seed) + moniker +
      decodeString(-2056881510 - 25661, -2056881510 - 31329, seed) + labels
    )

    // Adding to the ViewableList notifies every subscriber of forwardedPorts.
    mutableForwardedPortsList.add(port)

    logger.info(decodeString(-2056881510 - 25662, -2056881510 - 19343, seed) + portNumber)

    return PortForwardingResult.Success(port)
  }

  /**
   * Suspending, because adding the port waits for a confirmation round trip to the client. Its
   * checks match those of createDirectPort.
   */
  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    val seed = 77485593046726L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port: ForwardedPortImpl = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    val validationResult = ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)
    if (validationResult != null) return validationResult

    // A refusal returns DeclinedByUsers and adds nothing. A missing controller session makes
    // isForwardingConfirmed throw instead.
    when (isForwardingConfirmed(portNumber)) {
      true  -> Unit
      false -> return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(port)

    logger.info(decodeString(-88079040 + 8275, 88079040 - 8307, seed) + portNumber)

    return PortForwardingResult.Success(port)
  }

  /**
   * Reads the property on every access, so it reflects the current value of portForwardingEnabled.
   */
  override val isPortForwardingEnabled: Boolean get() = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val seed = 13579107903558L.toInt()
    // The removal request is logged before the membership check, so it also appears for ports that
    // are not in the list.
    logger.info(decodeString(1578738150 - 65239, -1578738150 + 58533, seed) + port.targetPortNumber)

    // Ports not in the list, including ones already removed, give false and change nothing.
    if (!mutableForwardedPortsList.contains(port)) {
      logger.debug {
        decodeString(1578738150 - 65242, 1578738150 - 47514, seed) + port.targetPortNumber +
        decodeString(1578738150 - 65241, -1578738150 + 59401, seed)
      }
      return false
    }

    // The cast relies on the list holding only ForwardedPortImpl instances, since only the create
    // methods add to it.
    port as ForwardedPortImpl
    // The port is marked invalid before it leaves the list, so code holding the port sees it
    // invalidated by the time subscribers hear of the removal.
    port.setValid(false)

    val wasPortRemoved = mutableForwardedPortsList.remove(port)
    return wasPortRemoved
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // A linear scan that keeps insertion order. It returns a new list, which is empty when no port
    // carries the label.
    val ports: MutableList<ForwardedPort> = mutableListOf()

    for (port in mutableForwardedPortsList) {
      if (label in port.labels) ports += port
    }

    return ports
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> = mutableForwardedPortsList.toList()

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Matches only DIRECT ports whose target number equals hostPortNumber; per-client and reversed
    // entries are left out.
    return with(ForwardedPortsFilter) { forwardedPorts.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, hostPortNumber) }
  }

  private fun assertPortForwardingEnabled() {
    val seed = 20234804600125L.toInt()
    // require throws IllegalArgumentException when forwarding is disabled.
    require(isPortForwardingEnabled) {
      decodeString(-1213708200 + 19992, 1213708200 - 18005, seed)
    }
  }

  /**
   * Gives the log line a short description: the TCP forwarding type, or the exposed URL for a URL
   * exposure.
   */
  private fun getMoniker(configuration: PortConfiguration): String {
    val seed = 129980293763098L.toInt()
    return when (configuration) {
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      is PortConfiguration.UrlExposure   -> configuration.exposedUrl
      else                               -> error(decodeString(-1698536130 + 62998, -1698405060 - 60592, seed) + configuration.javaClass)
    }
  }

  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val seed = 120921207025257L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    // The range is rebuilt as first..last, which includes both ends. A range of 1024..2048, for
    // example, accepts both 1024 and 2048.
    check((port.targetPortNumber in validPortsRange.first..validPortsRange.last)) {
      decodeString(-697816680 + 31630, 697816680 - 25976, seed) + port.targetPortNumber +
      decodeString(-697816680 + 31633, 697816680 - 38884, seed)
    }

    val configuration = port.configuration

    // The branches are tried in order and the first match wins. A configuration that matches none
    // throws IllegalStateException.
    when {
      configuration.isGlobalForwardedPort && !isPerClient               -> assertPortNotForwarded(port.targetPortNumber)
      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        // The per-client branches also check the configured preferred number against the range
        // before checking for a duplicate target.
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      configuration.isExposedPort                                        -> Unit
      else                                                               -> error(decodeString(-697816680 + 31632, -697816680 + 38943, seed) + configuration.javaClass.name)
    }
  }

  private fun assertPortNumber(portNumber: Int) {
    val seed = 78782111940535L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    // check throws IllegalStateException with the rejected number in the message.
    check((portNumber in validPortsRange.first..validPortsRange.last)) {
      decodeString(473162700 + 37161, 473162700 + 33090, seed) + portNumber
    }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val seed = 74561005860282L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    // Performs the same range check as assertPortNumber, but its message also names the configured
    // range.
    check((portNumber in validPortsRange.first..validPortsRange.last)) {
      decodeString(-373549500 - 55115, 373549500 + 47411, seed) + PortForwardingConfiguration.validPortsRange +
      decodeString(-373549500 - 55110, -373680570 + 61854, seed) + portNumber
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val seed = 21525739252010L.toInt()
    // Only backend ports with the same number count. If there are several, the first in list order
    // goes into the exception.
    val forwardedPorts = with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
    if (forwardedPorts.isEmpty()) return
    throw PortAlreadyForwardedException(
      decodeString(636869130 - 47003, -636869130 + 29527, seed) + portNumber +
      decodeString(636869130 - 47006, 636869130 - 54310, seed),
      forwardedPorts.first()
    )
  }

  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val seed = 118631258072119L.toInt()
    // Asking for confirmation needs the controller session. Without one, checkNotNull throws
    // IllegalStateException with the port number in the message.
    val session = getControllerSessionOrNull(getApplication())
    checkNotNull(session) { decodeString(33553920 + 45424, 33553920 + 53529, seed) + portNumber }

    val protocol = session.getProtocol()
    val model = protocol.portForwardingModel

    // Sends the port number over the session's port forwarding model and suspends until the client
    // answers with a Boolean.
    val result = model.askReverseForwardingConfirmation.startSuspending(portNumber)
    logger.info(
      decodeString(33553920 + 45391, -33553920 - 48785, seed) + portNumber +
      decodeString(33553920 + 45390, -33553920 - 38010, seed) + result
    )

    return result
  }

  companion object {
    // Per-character offsets used when decoding a string from the table below.
    private val decodeOffsets = intArrayOf(
      117, 138, 131, 164, 96, 213, 190, 39, 120, 139, 92, 99, 240, 166, 35, 82,
      238, 205, 191, 232, 2, 140, 68, 178, 70, 80, 3, 154, 237, 127, 40, 150,
      43, 9, 157, 49, 79, 169, 87, 174, 141, 239, 55, 143, 247, 179, 37, 204,
      25, 251, 122, 134, 255, 110, 32, 60, 13, 195, 145, 81, 45, 52, 119, 101,
      171, 107, 106, 121, 230, 62, 30, 236, 193, 63, 146, 116, 65, 201, 74, 242,
      28, 83, 165, 226, 51, 94, 73, 186, 21, 220, 167, 93, 91, 6, 180, 158,
      31, 148, 243, 224, 102, 199, 14, 8, 129, 4, 225, 16, 109, 34, 249, 67,
      222, 77, 175, 11, 24, 183, 170, 189, 22, 88, 104, 203, 112, 202, 33, 95,
      252, 108, 125, 192, 98, 207, 111, 144, 69, 48, 200, 184, 172, 160, 152, 156,
      227, 187, 0, 163, 210, 5, 46, 233, 103, 10, 214, 50, 223, 53, 114, 130,
      66, 1, 234, 248, 57, 155, 176, 113, 23, 253, 89, 188, 246, 115, 235, 250,
      173, 219, 198, 168, 76, 42, 149, 136, 147, 128, 162, 17, 100, 72, 54, 90,
      20, 244, 211, 58, 132, 47, 29, 97, 245, 241, 137, 124, 196, 197, 75, 221,
      61, 212, 56, 217, 126, 44, 123, 159, 231, 15, 133, 12, 105, 228, 78, 254,
      85, 216, 185, 208, 38, 135, 27, 151, 206, 41, 64, 26, 182, 19, 118, 153,
      86, 7, 215, 59, 142, 209, 218, 84, 71, 181, 18, 36, 229, 161, 194, 177
    )

    /**
     * encryptedStrings is filled once by init. decodedStrings is a cache of the same size that
     * decodeString fills one slot at a time.
     */
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Unpacks the scrambled string table: two blocks of length-prefixed segments.
    init {
      // Holds 36 entries, one for each slot that decodeString can read.
      val strings = arrayOfNulls<String>(36)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 6
      var position = -1
      var key = 124
      var secondBlock = false
      while (true) {
        position++
        strings[count++] = unscrambleSegment(data.substring(position, position + segmentLength), key)
        position += segmentLength
        // The character right after a segment gives the length of the next segment. Reaching the
        // end of the data ends the current block.
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        // Finishing the second block ends the loop. After the first block, the data, first segment
        // length and key switch to the second block's values.
        if (secondBlock) break
        data = ""
        dataLength = data.length
        segmentLength = 47
        position = -1
        key = 42
        secondBlock = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(36)
    }

    /**
     * A single logger shared by all instances for the info and debug lines above.
     */
    private val logger: Logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    // Read by ForwardedPortValidator: while it is set, the validator runs its full checks.
    internal val stringKey: String? = PortForwardingManagerImpl::class.java.name

    /**
     * XORs each character with key XOR a salt picked by position modulo 7, so the salt pattern
     * repeats every seven characters. Interned strings let equal entries share one instance.
     */
    private fun unscrambleSegment(segment: String, key: Int): String {
      val chars = segment.toCharArray()
      for (i in chars.indices) {
        val salt = when (i % 7) {
          0    -> 11
          1    -> 58
          2    -> 126
          3    -> 54
          4    -> 51
          5    -> 127
          else -> 108
        }
        chars[i] = (chars[i].code xor (key xor salt)).toChar()
      }
      return String(chars).intern()
    }

    // Decodes (and caches) an entry of the string table selected by index and seed.
    private fun decodeString(index: Int, mask: Int, seed: Int): String {
      // The slot is index XOR seed XOR a constant, cut to the low 16 bits. It must land within
      // 0..35, or the array access throws.
      val slot = (index xor seed xor 0xffff8b58.toInt()) and 0xffff
      // Each slot is decoded once. Later calls return the cached text whatever mask they pass.
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first character selects an offset. Both starting keys come from mask
        // XOR seed minus that offset, wrapped into 0..255: a byte of 10 with an offset of 20 gives
        // -10 + 256 = 246.
        val offset = decodeOffsets[chars[0].code and 0xff]
        val combined = mask xor seed
        var evenKey = (combined and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((combined and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate running keys. After each character is decoded, its
        // key is rotated right by 3 within 8 bits and XORed with that character. A key of 1, for
        // example, rotates to 32 before the XOR.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
