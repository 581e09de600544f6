/*
 * Backs a connection settings widget with reactive properties: it shows ping times, wire
 * connection state and transport speed, and it pushes user-edited delays and timeouts to the wire
 * transport, to ConfigHolder.Settings and to the persisted componentState. Subclasses supply the
 * ping sources, the wire registry and the state object. All of these are read while the base class
 * is being built, because the init block runs after every property initializer. Construction
 * restores the saved values into the editable properties and then copies later edits back into
 * componentState. The one-side direct delay is applied when it changes and again each time a wire
 * connects, in both cases only while the widget service is enabled. Display text comes from packed
 * strings that the companion decodes lazily and caches.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.config.core.ConfigHolder
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.session.ConnectionStatus
import com.intellij.platform.split.connection.registry2.ClientWireRegistry
import com.intellij.platform.split.connection.widget.WireStatsPresentationUtil
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(
  protected val lifetime: Lifetime,
  private val project: Project
) {
  companion object {
    /**
     * The two key arrays each hold seven entries, and xorDecode cycles through them with i % 7.
     */
    private val CHUNK_KEYS = intArrayOf(27, 13, 116, 122, 78, 16, 35)
    private val PREFIX_KEYS = intArrayOf(40, 37, 11, 115, 2, 42, 19)
    /**
     * Holds 256 entries, so the low byte of any char is a valid index; decodeString uses it to
     * find the starting shift for a string.
     */
    private val SHIFT_TABLE = intArrayOf(
      40, 143, 135, 146, 79, 206, 234, 231, 232, 100,
      76, 91, 50, 87, 98, 85, 183, 214, 73, 64,
      215, 25, 107, 49, 27, 199, 97, 192, 222, 141,
      16, 83, 8, 173, 117, 177, 171, 175, 122, 63,
      74, 198, 128, 250, 138, 111, 123, 150, 66, 197,
      140, 235, 182, 202, 165, 58, 105, 30, 252, 156,
      84, 245, 45, 203, 207, 72, 20, 71, 75, 200,
      172, 142, 196, 152, 110, 80, 160, 254, 67, 19,
      92, 151, 133, 3, 130, 43, 149, 148, 204, 118,
      237, 229, 223, 157, 120, 10, 99, 104, 51, 154,
      242, 180, 153, 23, 184, 18, 137, 108, 189, 112,
      251, 164, 6, 90, 166, 102, 115, 29, 77, 239,
      109, 220, 52, 126, 181, 178, 103, 116, 213, 54,
      186, 113, 41, 195, 106, 209, 94, 241, 28, 124,
      191, 219, 31, 167, 224, 205, 194, 230, 249, 243,
      190, 210, 78, 179, 176, 227, 56, 26, 46, 96,
      188, 88, 5, 201, 9, 68, 34, 163, 248, 253,
      246, 53, 57, 185, 82, 24, 144, 236, 147, 21,
      217, 170, 212, 226, 228, 208, 7, 216, 145, 136,
      129, 44, 48, 101, 244, 11, 62, 59, 15, 38,
      225, 86, 221, 39, 174, 17, 55, 233, 1, 125,
      114, 60, 169, 12, 37, 155, 14, 187, 139, 89,
      65, 193, 218, 93, 70, 42, 13, 0, 158, 127,
      168, 162, 47, 121, 36, 238, 247, 132, 33, 22,
      69, 131, 2, 161, 35, 134, 255, 32, 119, 211,
      61, 240, 81, 95, 4, 159
    )

    /**
     * Both packed blobs are unpacked into one 27-slot array; decodeString later fills
     * decodedStrings slot by slot, at the same indices.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(27)
    /**
     * Decoded once when the companion loads and used as the prefix of the trace message on each
     * state change.
     */
    private val stateChangedPrefix: String = xorDecode("", 86, PREFIX_KEYS)

    private val logger = logger<Companion>()
    /**
     * Leaves five units (MILLISECONDS through DAYS), so finer units are not offered for delay
     * entry.
     */
    val durationUnitValues: List<DurationUnit> = DurationUnit.entries
      .filterNot { it == DurationUnit.NANOSECONDS || it == DurationUnit.MICROSECONDS }

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(27)
      // The second blob starts at the slot just after the last one the first blob filled, so the
      // two share one array without overlap.
      val count = unpackChunks("", 8, 30, strings, 0)
      unpackChunks("", 13, 27, strings, count)
      return strings
    }

    // Every chunk after the first one is preceded by a char holding its length
    private fun unpackChunks(blob: String, firstLength: Int, key: Int, strings: Array<String?>, start: Int): Int {
      // The caller passes the first chunk's length; each later length is read from the char just
      // before its chunk, and the next free slot index is returned.
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        // Every chunk in a blob is XOR-decoded with the same blob key combined with CHUNK_KEYS.
        strings[count++] = xorDecode(blob.substring(position, position + length), key, CHUNK_KEYS)
        position += length
        if (position >= blob.length) return count
        length = blob[position].code
        position++
      }
    }

    private fun xorDecode(text: String, key: Int, keys: IntArray): String {
      val chars = text.toCharArray()
      for (i in chars.indices) {
        // Each char is XORed with the fixed key mixed with one of seven rotating keys, so the same
        // input char decodes differently at different positions.
        chars[i] = (chars[i].code xor (key xor keys[i % 7])).toChar()
      }
      return String(chars).intern()
    }

    // Decodes a packed string once and caches it; even and odd chars use separate rolling keys
    private fun decodeString(i: Int, i1: Int, i2: Int): String {
      // Only the low 16 bits of the mix pick the slot; a cached result is returned at once, so
      // each string is decoded at most once.
      val index = (i xor i2 xor 0xffff960f.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = i1 xor i2
      // Negative keys wrap into 0..255; for example, a low byte of 10 with a shift of 40 gives
      // -30, which becomes 226.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits and XORs in the char that was just decoded,
          // so each key depends on every earlier char at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }

  /**
   * Starts from the service's current flag; the init block writes later changes back to the
   * service, and subscribeOnProxyState feeds it from the message bus.
   */
  val enabledProperty: IProperty<Boolean> = Property(service<ConnectionConfigurationWidgetService>().isEnabled)

  /**
   * Nothing sets up this subscription inside the class, so a caller must invoke it with a lifetime
   * that ends the subscription.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
      override fun onStateChanged(state: Boolean) {
        logger.trace { "$stateChangedPrefix$state" }
        enabledProperty.set(state)
      }
    })
  }

  /**
   * Both ping views are mapped on the UI side, with delayPresentation turning raw milliseconds
   * into fixed-width text.
   */
  val pingsDirectProperty: IPropertyView<String> = getDirectPings(project).mapIntoUiProperty(lifetime) { delayPresentation(it) }

  val pingUiProperty: IPropertyView<String> = getUiPings(project).mapIntoUiProperty(lifetime) { delayPresentation(it) }

  /**
   * Values of 1000 or more are divided by 1000 and formatted, then padded to width 5; for example,
   * 1500 formats 1.5. Smaller values are padded to width 4 (42 becomes "  42"), followed by a
   * different decoded suffix.
   */
  private fun delayPresentation(valueMs: Int): String {
    return if (valueMs >= 1000) {
      String.format(decodeString(-1596776303, -1596778523, 1596765845), valueMs / 1000.0).padStart(5) +
        decodeString(-1596776297, -1596773086, 1596765845)
    } else {
      valueMs.toString().padStart(4) + decodeString(-1596776304, -1596780437, 1596765845)
    }
  }

  val transportSpeedStateProperty: IProperty<String> = Property("")

  /**
   * Stores the converted direct delay; it is read on each wire connect and watched in the init
   * block.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)

  /**
   * Entries that do not convert to a Duration are ignored, so invalid input never reaches the
   * transport.
   */
  val delayPingDirectProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(lifetime, decodeString(1177325598, -1177328421, -1177352684), unit = DurationUnit.MILLISECONDS) { entry ->
    entry.toKotlinDurationOrNull()?.let {
      onDirectPingDelayChanged(it)
    }
  }

  val delayPingUiProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(lifetime, decodeString(1177325597, 1177326064, -1177352684), unit = DurationUnit.MILLISECONDS) { entry ->
    entry.toKotlinDurationOrNull()?.let {
      onUiPingDelayChanged(it)
    }
  }

  /**
   * Kept apart from connectionConfigProperties so that resetConfiguration also covers the ping
   * delays when a subclass overrides that list.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    delayPingDirectProperty,
    delayPingUiProperty,
  )

  /**
   * Looks up only the current session's client. If it has no entry, the error is logged and a
   * fixed DISCONNECTED value is shown, with no wire listeners added.
   */
  val wireConnectionStateProperty: IPropertyView<String> = run {
    val wireStorage = wireStorage
    val currentClientId = ClientSessionsUtil.getCurrentSession(application).clientId
    val wireInfo = wireStorage.findEntry(currentClientId)
    if (wireInfo == null) {
      logger.error(decodeString(1177325596, 1177352986, -1177352684))
      Property(ConnectionStatus.DISCONNECTED.toString())
    }
    else {
      // Listens on every registered wire, not only the current one, so any wire that reconnects
      // gets the current one-side delay reapplied.
      wireStorage.getAllEntries()
        .forEach { wireInfo ->
          wireInfo.getConnection().getWire().connected.advise(lifetime) { connected ->
            if (!connected || !service<ConnectionConfigurationWidgetService>().isEnabled) return@advise
            val clientProfile = wireInfo.getConnection().getWire().getAttachedProfile() ?: return@advise
            val transportSender = clientProfile.getTransportSender() ?: return@advise
            transportSender.applyDelay(delayPingDirectOneSideProperty.value)
          }
        }
      // The view shows the current client's connection state as text, updated on the UI side.
      wireInfo.getConnection().getWire().getConnectionState().mapIntoUiProperty(lifetime) { it.toString() }
    }
  }

  /**
   * Open so subclasses can extend or replace the set of settings shown and reset.
   */
  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>> get() = _connectionConfigProperties

  private val connectionIdleTimeoutProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      ConfigHolder.Settings.connectionIdleTimeoutKey()) {
      it.toKotlinDurationOrNull()?.let { v -> ConfigHolder.Settings.setConnectionIdleTimeout(v) }
    }
  }

  private val pingsIntervalProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      ConfigHolder.Settings.pingsIntervalKey()) {
      it.toKotlinDurationOrNull()?.let { v -> ConfigHolder.Settings.setPingsInterval(v) }
    }
  }

  private val transportLifetimeTerminationDelayProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      ConfigHolder.Settings.transportLifetimeTerminationDelayKey()) {
      it.toKotlinDurationOrNull()?.let { v -> ConfigHolder.Settings.setTransportLifetimeTerminationDelay(v) }
    }
  }

  /**
   * Reading the lazy delegates here forces all three to be created while the class is being built.
   */
  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> =
    arrayOf(connectionIdleTimeoutProperty, pingsIntervalProperty, transportLifetimeTerminationDelayProperty)

  /**
   * Runs in the lifetime's coroutine scope; the init block starts it, and onUiPingDelayChanged
   * feeds it new delays.
   */
  private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  abstract fun getUiPings(project: Project): IPropertyView<Int>

  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  abstract val componentState: ConnectionConfigurationWidgetState

  abstract val wireStorage: ClientWireRegistry

  /**
   * Links each editable property to its matching componentState field, so edits persist until the
   * lifetime ends.
   */
  private fun subscribeStateOnPropertiesChange() {

    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)

  }

  /**
   * Runs before subscribeStateOnPropertiesChange, so the saved values are loaded before edits
   * start being copied back.
   */
  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  private fun onDirectPingDelayChanged(delay: Duration) {
    // Does not apply the delay here; the advise in the init block and the per-wire connect handler
    // react to this property.
    delayPingDirectOneSideProperty.set(toTransportDelay(delay))
  }

  private fun onUiPingDelayChanged(delay: Duration) {
    uiThreadDelayProcessor.setDelay(delay)
  }

  /**
   * Only properties that differ from their defaults are reset, each through its own reset.
   */
  open fun resetConfiguration() {
    _allConfigProperties.forEach {
      if (!it.isDefault()) {
        it.reset()
      }
    }
  }

  // Properties to reset
  private val _allConfigProperties: Array<ConnectionConfigProperty<*>> get() = _pingDelayProperties + connectionConfigProperties


  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    // The numeric value is stored as text because the editable property holds a string.
    value.set(property.value.toString())
    unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
    lifetime: Lifetime,
    stateProperty: ConnectionConfigDurationStateProperty,
  ) {
    // Text that is not a number is saved as 0; for example, "250" saves 250 and "abc" saves 0.
    subscribeOnChange(lifetime) { durationEntry ->
      stateProperty.value = durationEntry.value.toLongOrNull() ?: 0
      stateProperty.unit = durationEntry.unit
    }
  }


  /**
   * Loops until the lifetime's coroutine is cancelled, refreshing the speed text about every 500
   * ms.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        // The property is set from a UI child job, while the polling loop itself runs in the
        // background.
        launchChildOnUi {
          transportSpeedStateProperty.set(WireStatsPresentationUtil.getWireStatsPresentableText(WireStatsRegistryService.getInstance().registeredWires))
        }
        delay(500)
      }
    }
  }


  init {
    applyValuesFromState()
    subscribeStateOnPropertiesChange()
    uiThreadDelayProcessor.launchUiDelaysProcessor()

    // Mirrors the property into the service, which then gates both of the places that apply
    // delays.
    enabledProperty.adviseNotNull(lifetime) { on ->
      service<ConnectionConfigurationWidgetService>().isEnabled = on
    }

    // When there is no profile for the current client, this logs at info level and skips; when
    // there is one, the delay is applied only while the service reports the widget enabled.
    delayPingDirectOneSideProperty.advise(lifetime) { delay ->
      val wireStorage = wireStorage
      val clientProfile = wireStorage.getClientProfile(ClientSessionsUtil.getCurrentSession(application).clientId)
      if (clientProfile == null) {
        logger.info(decodeString(-777415831, 777401347, 777389438))
        return@advise
      }
      if (service<ConnectionConfigurationWidgetService>().isEnabled) {
        clientProfile.getTransportSender().applyDelay(delay)
      }
    }

  }

}
