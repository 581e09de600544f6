/*
 * Holds the observable state of one forwarded-port row in the backend control center table and
 * builds that row's controls from it. A ForwardedPort placed in forwardedPortProperty is copied
 * into the target port, name and description properties by reset, and later edits to the name and
 * description are written back to the port's presentation. asLineInTable creates the status icon,
 * prefixes, port text boxes and a grid whose content is swapped by subscriptions on the status,
 * the port and the read-only flag: an editable local port box while pending, a link once
 * forwarded, a label on error. Validation results from the port boxes feed the shared hasError
 * flag, and updateStateDependentData turns socket assignment states into statuses that drive those
 * swaps. Subclasses choose the controls for the target and counterpart columns and supply the port
 * numbers to forward.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import org.jetbrains.annotations.Nls
import java.util.Locale
import javax.swing.Icon

/**
 * DTO class, that contains properties obtained from [ForwardedPort] instance.
 * Contains auxiliary methods for adding UI components and their processing.
 *
 * [getTargetPortControl] and [getCounterpartPortControl] should be implemented in subclasses.
 * They describe how the port value in a column should be displayed (a label or a text box?) depending on
 * a connection type.
 */
abstract class ForwardedPortUiData(val lifetime: Lifetime, forwardedPort: ForwardedPort? = null) {
    /**
     * Shared by every row: the lookup tables and caches behind decodeString and decodeMessageKey,
     * the common icons and tooltips, and the port range check.
     */
    companion object {
        // Encoded string tables; an entry is decoded on its first use by [decodeString] or [decodeMessageKey]
        private val stringXorKeys = intArrayOf(57, 73, 53, 18, 77, 109, 36)
        /**
         * Forty slots, filled in two passes: the second unpackStrings call starts at the index
         * returned by the first, so the two segment groups land one after the other.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls<String>(40).also { table ->
            val next = unpackStrings("", 8, 84, stringXorKeys, table, 0)
            unpackStrings("", 12, 56, stringXorKeys, table, next)
        }
        /**
         * Cache parallel to encodedStrings: slot i holds the result for entry i after its first
         * decode, so each entry is decoded at most once.
         */
        private val decodedStrings = arrayOfNulls<String>(40)

        /**
         * Same role as stringXorKeys, but for the three message-key entries.
         */
        private val messageKeyXorKeys = intArrayOf(108, 95, 107, 119, 114, 111, 93)
        /**
         * Three slots, filled by a single unpackStrings pass that starts at index 0.
         */
        private val encodedMessageKeys: Array<String?> = arrayOfNulls<String>(3).also { table ->
            unpackStrings("", 59, 122, messageKeyXorKeys, table, 0)
        }
        /**
         * Cache parallel to encodedMessageKeys, filled by decodeEntry.
         */
        private val decodedMessageKeys = arrayOfNulls<String>(3)

        /**
         * 256 entries, one for each value of a byte, so decodeEntry can index it with
         * chars[0].code and 0xff without going out of bounds; the value found is subtracted from
         * both starting keys.
         */
        private val stringSubstitution = intArrayOf(
            82, 142, 80, 177, 248, 57, 221, 35, 54, 47, 124, 249, 132, 126, 235, 131,
            212, 94, 227, 250, 183, 182, 11, 228, 3, 92, 101, 217, 38, 112, 224, 199,
            109, 238, 230, 180, 59, 239, 25, 222, 128, 161, 83, 191, 158, 84, 31, 86,
            45, 171, 4, 185, 103, 174, 56, 211, 243, 98, 133, 169, 26, 30, 202, 168,
            107, 200, 215, 16, 13, 170, 181, 252, 166, 29, 236, 89, 172, 113, 148, 53,
            51, 118, 159, 116, 255, 145, 85, 102, 190, 173, 237, 160, 154, 186, 141, 63,
            203, 213, 146, 71, 14, 208, 40, 134, 123, 207, 36, 66, 100, 184, 210, 135,
            151, 254, 175, 67, 27, 96, 91, 196, 144, 75, 129, 165, 37, 162, 18, 0,
            205, 197, 108, 245, 79, 206, 198, 138, 241, 64, 41, 62, 72, 234, 39, 44,
            114, 139, 20, 193, 69, 117, 176, 231, 125, 74, 48, 220, 244, 9, 219, 187,
            55, 149, 122, 33, 204, 15, 61, 155, 232, 156, 105, 137, 8, 77, 106, 58,
            152, 195, 130, 5, 178, 209, 68, 147, 179, 104, 60, 28, 229, 251, 246, 34,
            78, 218, 24, 121, 119, 143, 214, 6, 253, 10, 21, 115, 247, 164, 19, 111,
            99, 87, 42, 43, 150, 46, 216, 192, 225, 110, 140, 223, 93, 73, 163, 157,
            226, 153, 23, 194, 240, 242, 127, 189, 70, 32, 120, 49, 188, 88, 22, 7,
            90, 12, 65, 81, 233, 201, 50, 95, 76, 17, 167, 52, 136, 2, 97, 1
        )

        /**
         * Same role as stringSubstitution, used only for message keys, so the two tables give
         * different shifts for the same first character.
         */
        private val messageKeySubstitution = intArrayOf(
            105, 96, 29, 123, 147, 201, 74, 165, 161, 107, 251, 7, 167, 237, 100, 62,
            166, 152, 3, 122, 52, 75, 241, 249, 207, 155, 144, 1, 218, 185, 128, 142,
            208, 120, 5, 197, 213, 160, 210, 57, 205, 112, 110, 140, 4, 243, 14, 17,
            154, 187, 84, 42, 37, 19, 164, 200, 41, 148, 18, 80, 83, 6, 60, 40,
            8, 157, 216, 21, 193, 137, 224, 102, 73, 246, 198, 136, 54, 85, 227, 71,
            194, 86, 179, 115, 70, 63, 176, 119, 92, 93, 156, 11, 49, 106, 103, 118,
            217, 219, 13, 31, 69, 149, 91, 99, 203, 170, 111, 169, 153, 94, 77, 135,
            44, 25, 151, 177, 221, 250, 240, 209, 101, 196, 133, 214, 182, 228, 109, 158,
            192, 78, 232, 116, 190, 61, 76, 131, 23, 138, 222, 199, 238, 178, 0, 134,
            235, 183, 66, 34, 202, 58, 104, 231, 126, 159, 195, 38, 206, 67, 180, 150,
            242, 117, 225, 162, 212, 211, 46, 95, 79, 24, 229, 27, 87, 129, 215, 168,
            139, 184, 248, 26, 9, 16, 20, 114, 171, 254, 191, 15, 189, 121, 82, 108,
            48, 124, 244, 230, 204, 236, 146, 233, 36, 10, 223, 98, 239, 130, 125, 145,
            175, 252, 32, 81, 181, 30, 132, 56, 97, 253, 89, 22, 51, 47, 188, 247,
            50, 45, 64, 43, 245, 141, 113, 90, 55, 186, 163, 172, 28, 12, 174, 173,
            127, 33, 68, 255, 53, 65, 59, 39, 143, 72, 88, 234, 220, 35, 226, 2
        )

        /**
         * Used only for the debug traces in getValidPortNumberOrNull.
         */
        private val LOG: Logger = logger<Companion>()

        /**
         * Default icon in updatePortStatus; it stays in place for Error and for Success when no
         * port is set.
         */
        private val errorIcon: Icon = AllIcons.General.BalloonError

        /**
         * A getter rather than a stored value, so the bundle lookup runs on every access while the
         * decoded key comes from the cache.
         */
        private val errorTooltipMessage
            get() = SplitBackendBundle.message(decodeMessageKey(-769641337, -769653025, 99655356539399L.toInt()))

        /**
         * Read each time a row turns read-only in updateRowAsReadonly.
         */
        private val readOnlyTooltipText
            get() = SplitBackendBundle.message(decodeMessageKey(388938115, -388931607, 138753602416385L.toInt()))

        /**
         * Success icon used when the port's presentation gives none.
         */
        private val forwardedIcon: Icon = AllIcons.General.InspectionsOK

        /**
         * Success tooltip used when the port's presentation gives none.
         */
        private val forwardedStateTooltipMessage
            get() = SplitBackendBundle.message(decodeMessageKey(1891729049, -1891713123, 64550955198488L.toInt()))

        /**
         * Inclusive range membership; the same check backs validatePortString,
         * advisePortValueUpdate and getValidPortNumberOrNull, so all three accept the same
         * numbers.
         */
        private fun isPortNumberValid(portValue: Int) = (portValue in PortForwardingConfiguration.validPortsRange)

        /**
         * Splits [data] into length-prefixed segments, unmasks each one and stores them into [target] from [start].
         * Returns the index after the last stored entry.
         */
        private fun unpackStrings(
            data: String,
            firstLength: Int,
            seed: Int,
            xorKeys: IntArray,
            target: Array<String?>,
            start: Int
        ): Int {
            // Next free slot in target; it is returned so a following call can continue filling
            // from there.
            var count = start
            // Length of the segment being read; only the first length is passed in, and each later
            // one is read from the character after the previous segment.
            var length = firstLength
            // Starts at -1 so the increment at the top of the loop gives 0 on the first pass and
            // skips the length character on later passes.
            var offset = -1
            while (true) {
                // Moves past the length character (or to 0 on the first pass) to the first
                // character of the segment.
                offset++
                val chars = data.substring(offset, offset + length).toCharArray()
                // Each character is XORed with seed xor xorKeys[j % 7]; with seed 84 and first key
                // 57, character 0 is XORed with 84 xor 57 = 109.
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (seed xor xorKeys[j % 7])).toChar()
                }
                // Interning makes equal results share one String instance.
                target[count++] = String(chars).intern()
                // After this, offset points at the next segment's length character, or at or past
                // the end of data.
                offset += length
                // Stops once no length character remains, returning the count of slots used so
                // far.
                if (offset >= data.length) return count
                // The character's code is the length of the following segment.
                length = data[offset].code
            }
        }

        /**
         * Returns the cached result when present; otherwise it unmasks the entry with two byte
         * keys, one for even and one for odd positions, each derived from mix and then rolled
         * forward by every character it produces.
         */
        private fun decodeEntry(
            encoded: Array<String?>,
            decoded: Array<String?>,
            substitution: IntArray,
            index: Int,
            mix: Int
        ): String {
            // Cache hit: no further work and the same interned string as before.
            decoded[index]?.let { return it }
            // Precondition: the slot was filled by unpackStrings; an empty slot makes the !!
            // throw.
            val chars = encoded[index]!!.toCharArray()
            // The first encoded character selects the shift from the table; only its low byte is
            // used.
            val shift = substitution[chars[0].code and 0xff]
            // Low byte of mix minus the shift, wrapped into 0..255; for example mix low byte 16
            // and shift 20 give -4, which the next step turns into 252.
            var evenKey = (mix and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // Second byte of mix, taken with and 0xffff then ushr 8, minus the same shift and
            // wrapped the same way; a mix of 0x1A10 gives 0x1A = 26 before the shift.
            var oddKey = ((mix and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate keys, so each key depends only on characters of
            // its own parity.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // Rotates the 8-bit key right by three and XORs in the character just
                    // produced; for key 1, (1 ushr 3) or (1 shl 5) = 32, masked to 32, then XORed
                    // with that character.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                }
                else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    // Same roll as for even positions, applied to the odd key.
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Interned and stored so the next call with this index returns the cached value.
            val result = String(chars).intern()
            decoded[index] = result
            return result
        }

        /**
         * The low 16 bits of selector xor salt xor a fixed constant pick the entry, and mix xor
         * salt gives the key bytes; callers pass a Long truncated by toInt, which keeps its low 32
         * bits.
         */
        private fun decodeString(selector: Int, mix: Int, salt: Int): String =
            decodeEntry(encodedStrings, decodedStrings, stringSubstitution,
                        (selector xor salt xor 0xffffee0e.toInt()) and 0xffff, mix xor salt)

        /**
         * Same scheme as decodeString against the message-key tables, with a different constant in
         * the index.
         */
        private fun decodeMessageKey(selector: Int, mix: Int, salt: Int): String =
            decodeEntry(encodedMessageKeys, decodedMessageKeys, messageKeySubstitution,
                        (selector xor salt xor 0x5680) and 0xffff, mix xor salt)
    }

    /**
     * MUST BE NOT NULL when we are ready to create UI components for a specific port.
     */
    val forwardedPortProperty = Property(forwardedPort)

    /**
     * Its status drives the grid content in createLocalPortWithUrl, and its icon feeds the status
     * column.
     */
    val statusProperty = PortForwardingStatusProperty()

    /**
     * Bound to the remote port text box; its text is also used to build the direct URL link.
     */
    internal val remotePortValueProperty = Property("")
    /**
     * Bound to the local port text box while pending; it is set to the exposed URL for exposed
     * ports.
     */
    @Nls
    internal val localPortValueProperty = Property("")

    /**
     * Bound to the name text box; after reset, every change is written to the port's presentation
     * name.
     */
    val nameProperty: IProperty<String> = Property("")
    /**
     * When it turns true, createLocalPortWithUrl locks the row via updateRowAsReadonly.
     */
    val isReadOnlyProperty: IProperty<Boolean> = Property(false)
    abstract val isReadOnly: Boolean

    /**
     * Read-only view of myHasError for callers outside the class.
     */
    val hasError: IOptPropertyView<Boolean>
        get() = this.myHasError

    /**
     * Starts as false; the remote text box and each pending local text box set it from their own
     * validation, so the last result reported wins.
     */
    private val myHasError: IOptProperty<Boolean> = OptProperty(false)

    init {
        // The first callback fires right away with no previous value, so the constructor's port
        // does not trigger reset; only replacing an already set port calls reset.
        forwardedPortProperty.adviseWithPrev(lifetime) { prev, _ ->
            if (prev.asNullable != null)  {
                reset()
            }
        }
    }

    /**
     * Called by [reset] after the common properties were updated from [forwardedPort].
     */
    abstract fun onReset(forwardedPort: ForwardedPort)

    /**
     * Like nameProperty: after reset, every change is written to the port's presentation
     * description.
     */
    val descriptionProperty: IProperty<String> = Property("")

    abstract val name: String

    abstract val targetPortPrefix: String
    abstract val targetPortValueProperty: IProperty<String>
    abstract val counterpartPortPrefix: String
    abstract val counterpartPortValueProperty: IProperty<String>

    val tooltipProperty = Property("")

    abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl

    abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl

    /**
     * These are the port values the subclass offers for forwarding; the base class never reads
     * them.
     */
    abstract val portToForwardOrNull: Int?
    abstract val preferedServerSocketPortNumberOrNull: Int?

    fun reset() {
        // Does nothing until a port is set.
        val forwardedPort = forwardedPortProperty.value ?: return

        // The common properties are updated before onReset, so subclasses see the new target, name
        // and description.
        updateTargetPortValueProperty(forwardedPort)
        updateNameProperty(forwardedPort)
        updateDescriptionProperty(forwardedPort)

        onReset(forwardedPort)
    }

    /**
     * Builds the UI contents of a row.
     * If [columns] equal "null" returns an empty list. If other value - the controls of the given columns.
     */
    fun asLineInTable(lifetime: Lifetime, columns: Set<PortForwardingBackendControlCenterColumns>?): List<BeControl> {
        // Every call builds a fresh set of controls bound to the given lifetime; the icon follows
        // statusProperty.icon and its tooltip follows tooltipProperty.
        val icon = icon(lifetime, statusProperty.icon)
        tooltipProperty.flowInto(lifetime, icon.tooltip)
        // Two-way bound to nameProperty, so typing here reaches the port's presentation name
        // through updateNameProperty's subscription.
        val name = nameProperty.textBox(lifetime)


        // The target prefix is lowercased with its first letter in title case, the counterpart prefix is only lowercased
        val remotePortPrefix = targetPortPrefix.lowercase(Locale.ROOT).replaceFirstChar { it.titlecaseChar() }
            .toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
            .richText()
            .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
        // For example a prefix "LOCAL" becomes "local" here, while a target prefix "REMOTE"
        // becomes "Remote" above.
        val localPortPrefix = counterpartPortPrefix.lowercase(Locale.ROOT)
            .toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
            .richText()
            .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
        val arrow = "".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES).richText()

        // The remote box's validation updates myHasError as soon as it is created.
        val remotePortTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)
        // Its subscriptions fire right away, so the grid already shows the content for the current
        // status and port before the columns are mapped.
        val localPortUrlGrid = createLocalPortWithUrl(lifetime, remotePortTextBox, name)
        // Both hooks get the same grid and text box; the subclass decides which one goes in which
        // column.
        val remotePortControl = getTargetPortControl(localPortUrlGrid, remotePortTextBox)
        val localPortControl = getCounterpartPortControl(localPortUrlGrid, remotePortTextBox)
        // The controls and subscriptions are built before this null check, so a null columns set
        // still attaches them to the lifetime and then returns an empty list.
        return columns?.map {
            // The when has no else branch, so adding a column constant requires a new branch here.
            @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
            when (it) {
                PortForwardingBackendControlCenterColumns.STATUS -> icon
                PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> remotePortPrefix
                PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> remotePortControl
                PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrow
                PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> localPortPrefix
                PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> localPortControl
                PortForwardingBackendControlCenterColumns.NAME -> name
            }
        } ?: emptyList()
    }

    /**
     * Maps a socket assignment state to a row status; setting the status makes
     * createLocalPortWithUrl's subscriptions reset the row and rebuild the grid.
     */
    fun updateStateDependentData(newState: ServerSocketPortState) {
        val statusValue = when (newState) {
            is ServerSocketPortState.Assigned -> {
                // Only Assigned changes the counterpart value: Assigned with port 8080 sets it to
                // "8080" and yields Success, while the other two states leave it as it was.
                counterpartPortValueProperty.set(newState.port.toString())
                PortForwardingStatus.Success
            }
            is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
            is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
        }
        // Set after the counterpart value, so the link built by the status subscription can see
        // the new value.
        statusProperty.status.set(statusValue)
    }

    private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
        // Only the number is shown; for a target port 3000 the text is "3000".
        targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
    }

    private fun updateNameProperty(forwardedPort: ForwardedPort) {
        // A null presentation name is shown as an empty string.
        val presentationName = forwardedPort.presentation.name ?: ""
        nameProperty.set(presentationName)
        // advise also fires at once with the current value, which writes that value back, so a
        // null name becomes "" on the port.
        nameProperty.advise(lifetime) {
            forwardedPort.presentation.name = it
        }
    }

    private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
        // Same handling as the name: null becomes "", and edits are written back to the port.
        val description = forwardedPort.presentation.description ?: ""
        descriptionProperty.set(description)
        descriptionProperty.advise(lifetime) {
            forwardedPort.presentation.description = it
        }
    }

    /**
     * Copies the source text into the target only when it parses to an in-range port and clears
     * the target otherwise; the original text is kept, so "08080" is copied as "08080", while
     * "abc" gives "".
     */
    protected fun advisePortValueUpdate(lifetime: Lifetime, sourcePortProperty: IProperty<String>, portToUpdateProperty: IProperty<String>) {
        // advise also fires at once, so the target is synced to the source's current text.
        sourcePortProperty.advise(lifetime) { port ->
            portToUpdateProperty.set(port.toIntOrNull()
                ?.takeIf { isPortNumberValid(it) }
                ?.let { port }
                ?: ""
            )
        }
    }

    /**
     * Returns the parsed port when it is an integer in the valid range, else null; for example
     * "80" gives 80 if 80 is in range, and "8o" gives null.
     */
    protected fun getValidPortNumberOrNull(portString: String): Int? {
        val portNumber = portString.toIntOrNull()

        // The debug lambdas run only when debug logging is on, so the strings are decoded only
        // then.
        LOG.debug { decodeString(-989003950, -989016393, 73247361274199L.toInt()) + portNumber }

        if (portNumber == null) {
            LOG.debug { decodeString(-989003947, 989007390, 73247361274199L.toInt()) + portString }
            return null
        }
        val portNumberValid = isPortNumberValid(portNumber)

        LOG.debug {
            decodeString(-989003948, 989025253, 73247361274199L.toInt()) + portString +
            decodeString(-989003945, 989026482, 73247361274199L.toInt()) + portNumberValid
        }

        // Out-of-range numbers are rejected after the debug trace of the check result.
        if (!portNumberValid) return null

        LOG.debug { decodeString(-989003946, 989019651, 73247361274199L.toInt()) + portNumber }

        return portNumber
    }

    /**
     * Per-client reversed ports get a link that asks the client to open a browser; all other ports
     * get a direct URL link.
     */
    private fun createLocalUrlLink(lifetime: Lifetime, forwardedPort: ForwardedPort, localPortValue: String, remotePortValue: String): BeLink {
        return if (forwardedPort.configuration.isPerClientReversedForwardedPort) {
            createReversePortLocalUrlLink(lifetime, localPortValue)
        } else {
            createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
        }
    }

    /**
     * The URL is a fixed prefix followed by the text passed in; createLocalUrlLink passes the
     * remote port value there.
     */
    private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, targetAddressWithPortNumber: String): BeLink {
        return link(localPortValue, lifetime,
                    decodeString(437341195, 437345698, 53781143134741L.toInt()) + targetAddressWithPortNumber)
    }


    private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String): BeLink {
        // The click handler reads the controller session only when clicked, and the URL uses the
        // local port text captured when the link was created.
        return link(localPortValue, lifetime) {
            application.controllerSession.protocol.portForwardingModel.openUrlInBrowser
                .fire(decodeString(1221919661, -1221933895, 135062614633912L.toInt()) + localPortValue)
        }
    }

    /**
     * Remote host port text box in the table
     */
    private fun createRemotePortTextBox(
        lifetime: Lifetime,
        portProperty: IProperty<String>
    ): BeTextBox {
        // The validator from getRemotePortTextBoxValidator runs on the box's text, and each result
        // updates myHasError.
        return portProperty
            .textBox(lifetime)
            .withValidationRule(lifetime, getRemotePortTextBoxValidator())
            .apply {
                validationResult.advise(lifetime) {
                    // Any state other than passed counts as an error, warnings included.
                    myHasError.set(it.state != ValidationStates.validationPassed)
                }
            }
    }

    /**
     * The returned grid's single element is swapped by three subscriptions; each one fires at
     * once, so the latest to run decides the initial content: the status view first, then the
     * exposed-port view, then the read-only view when the flag is already true.
     */
    protected fun createLocalPortWithUrl(
        lifetime: Lifetime,
        remotePortValueTextBox: BeTextBox,
        nameTextBox: BeTextBox
    ): BeGrid =
        horizontalGrid { }.apply {
            statusProperty.status.advise(lifetime) {
                // Each status change first reloads the properties from the port, then rebuilds the
                // grid for the new status.
                reset()
                updatePortStatus(it, remotePortValueTextBox, localPortWithUrlGrid = this)
            }
            forwardedPortProperty.advise(lifetime) {
                // For exposed ports the status view is replaced with the exposed URL link; the
                // cast relies on isExposedPort holding only for UrlExposure configurations.
                if (it != null && it.configuration.isExposedPort) {
                    updateRowAsExposed(it.configuration as PortConfiguration.UrlExposure, remotePortValueTextBox, this)
                }
                else {
                    // A null port or any non-exposed port falls back to the view for the current
                    // status.
                    updatePortStatus(statusProperty.status.value, remotePortValueTextBox, localPortWithUrlGrid = this)
                }
            }
            // Runs each time the flag turns true and disables the controls of the row.
            isReadOnlyProperty.whenTrue(lifetime) {
                updateRowAsReadonly(remotePortValueTextBox, this, nameTextBox)
            }
        }

    /**
     * Blank text passes; otherwise the text must be an in-range integer and must not match a port
     * already forwarded on the frontend, so "80" fails when a frontend port 80 already exists.
     */
    open fun getLocalPortTextBoxValidator(): (String) -> ValidationCheckResult = { portString ->
        // Blank port strings pass validation
        if (portString.isNotBlank()) {
            // The basic check handles parsing and range, so the following steps only look for
            // duplicates.
            validatePortString(portString).let { basicValidationResult ->
                if (basicValidationResult.states != ValidationStates.validationPassed) {
                    // The basic check's own error message is returned as is.
                    basicValidationResult
                }
                else {
                    portString
                        .toIntOrNull()
                        ?.let { portNumber ->
                            if (isFrontendPortAlreadyForwarded(portNumber)) {
                                ValidationCheckResult(
                                    SplitBackendBundle.message(decodeString(953857854, -953872446, 10057859553554L.toInt())),
                                    states = ValidationStates.validationError
                                )
                            }
                            else {
                                ValidationCheckResult(states = ValidationStates.validationPassed)
                            }
                        }
                        ?: ValidationCheckResult(
                            SplitBackendBundle.message(decodeString(953857853, -953843952, 10057859553554L.toInt())),
                            states = ValidationStates.validationError
                        )
                }
            }
        }
        else {
           ValidationCheckResult(states = ValidationStates.validationPassed)
        }
    }

    /**
     * Checks parsing first, then the range, and returns the first error found; " 80" with spaces
     * does not parse and fails at the first step.
     */
    protected fun validatePortString(portString: String): ValidationCheckResult {
        val portNumber = portString.toIntOrNull()
            ?: return ValidationCheckResult(
                SplitBackendBundle.message(decodeString(-544041485, 544026738, 66052846091241L.toInt())),
                states = ValidationStates.validationError
            )
        if (!isPortNumberValid(portNumber)) {
            // The message includes both the rejected number and the range as text.
            return ValidationCheckResult(
                PlatformSplitBundle.message(
                    decodeString(-544041486, -544028473, 66052846091241L.toInt()),
                    portNumber, PortForwardingConfiguration.validPortsRange.toString()
                ),
                states = ValidationStates.validationError
            )
        }
        return ValidationCheckResult(states = ValidationStates.validationPassed)
    }

    /**
     * Unlike the local validator, blank text is not accepted here: "" does not parse and fails the
     * basic check.
     */
    open fun getRemotePortTextBoxValidator(): (String) -> ValidationCheckResult = { portString ->
        validatePortString(portString).let { basicValidationResult ->
            if (basicValidationResult.states != ValidationStates.validationPassed) {
                basicValidationResult
            }
            else {
                // toInt cannot fail here because the basic check already parsed this text.
                val remotePortNumberInt = portString.toInt()
                // A number already forwarded on the backend is rejected, even when it is valid and
                // in range.
                if (isBackendPortAlreadyForwarded(remotePortNumberInt)) {
                    ValidationCheckResult(
                        SplitBackendBundle.message(decodeString(-1605739986, 1605762212, 108213306766339L.toInt())),
                        states = ValidationStates.validationError
                    )
                }
                else {
                    ValidationCheckResult(states = ValidationStates.validationPassed)
                }
            }
        }
    }

    /**
     * Check if the port number already exist in the ports data model.
     */
    private fun isBackendPortAlreadyForwarded(portNumber: Int): Boolean {
        // Looks the number up among the per-client manager's ports for the controller session; any
        // match means it is already forwarded.
        return !with(ForwardedPortsFilter) {
            PerClientPortForwardingManager.getInstance(application.controllerSession).ports.filterBackendForwardedPorts(portNumber)
        }.isEmpty()
    }

    /**
     * Check if the port number already exist in the ports data model.
     */
    private fun isFrontendPortAlreadyForwarded(portNumber: Int): Boolean {
        // Same lookup as the backend check, but through the frontend filter.
        return !with(ForwardedPortsFilter) {
            PerClientPortForwardingManager.getInstance(application.controllerSession).ports.filterFrontendForwardedPorts(portNumber)
        }.isEmpty()
    }

    /**
     * Rebuilds the grid for a status and sets the matching tooltip and icon; subscriptions created
     * here use the class lifetime, not the lifetime passed to asLineInTable.
     */
    private fun updatePortStatus(status: PortForwardingStatus, remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid) {
        val forwardedPort = forwardedPortProperty.value
        val localPortValueBe = localPortValueProperty.value
        val remotePortValueBe = remotePortValueProperty.value

        // Error defaults; only Success with a port set replaces them.
        var icon = errorIcon
        var tooltip = errorTooltipMessage

        when (status) {
            is PortForwardingStatus.Pending -> {
                // Pending installs a fresh editable local port box on each call, validated by
                // getLocalPortTextBoxValidator, whose result also updates myHasError.
                localPortWithUrlGrid.setElement(
                    getLocalPortTextBoxValidator()
                        .let { localPortTextBoxValidator ->
                            localPortValueProperty
                                .textBox(lifetime)
                                .withValidationRule(lifetime, localPortTextBoxValidator)
                                .apply {
                                    validationResult.advise(lifetime) {
                                        myHasError.set(it.state != ValidationStates.validationPassed)
                                    }
                                }
                        }
                )
                // The tooltip comes from the status itself, which gets the port, possibly null.
                tooltipProperty.set(status.getMessage(forwardedPort))
                statusProperty.icon.set(status.defaultIcon)
            }
            is PortForwardingStatus.Success -> {
                // Once forwarded, the remote port can no longer be edited.
                remotePortValueTextBox.enabled.set(false)
                forwardedPort?.let {
                    // The link uses the local and remote values read at the start of this call.
                    localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, it, localPortValue = localPortValueBe, remotePortValueBe))
                    // The presentation's icon and tooltip take precedence; the defaults apply only
                    // when they are null.
                    icon = it.presentation.icon ?: forwardedIcon
                    tooltip = it.presentation.tooltip ?: forwardedStateTooltipMessage
                }

                // With no port set, the error icon and tooltip chosen at the start remain.
                tooltipProperty.set(tooltip)
                statusProperty.icon.set(icon)
            }
            is PortForwardingStatus.Error -> {
                // Shows the generic error message, not the reason carried by the Error status.
                localPortWithUrlGrid.setElement(label(errorTooltipMessage))
                tooltipProperty.set(tooltip)
                statusProperty.icon.set(icon)
            }
        }
    }

    private fun updateRowAsReadonly(remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid, nameTextBox: BeTextBox) {
        // The tooltip is set first, whether or not a port is present.
        tooltipProperty.set(readOnlyTooltipText)

        // Without a port there is nothing to link to, so the fields are only disabled.
        val forwardedPort = forwardedPortProperty.value ?: run {
            // Disable port and local address fields for read-only port
            remotePortValueTextBox.enabled.set(false)
            localPortWithUrlGrid.enabled.set(false)
            // Disable name field for read-only port
            nameTextBox.enabled.set(false)
            return
        }

        // With a port, the grid shows the same link a forwarded row would, built from the current
        // property values.
        localPortWithUrlGrid.setElement(createLocalUrlLink(
            lifetime, forwardedPort = forwardedPort,
            localPortValue = localPortValueProperty.value,
            remotePortValue = remotePortValueProperty.value
        ))
        // Disable port and local address fields for read-only port
        remotePortValueTextBox.enabled.set(false)
        localPortWithUrlGrid.enabled.set(false)
        // Disable name field for read-only port
        nameTextBox.enabled.set(false)
    }

    /**
     * Shows the exposed URL in place of a local port and locks the row so it cannot be edited.
     */
    private fun updateRowAsExposed(
        portConfiguration: PortConfiguration.UrlExposure,
        remotePortValueTextBox: BeTextBox,
        localPortUrlGrid: BeGrid
    ) {
        // The local value holds the URL, so both the link text and its target are the exposed URL.
        localPortValueProperty.set(portConfiguration.exposedUrl)
        localPortUrlGrid.setElement(link(localPortValueProperty.value, lifetime, url = portConfiguration.exposedUrl))
        // Disable port and local address fields for exposed port
        remotePortValueTextBox.enabled.set(false)
        // Both fields are disabled, even though the link stays visible.
        localPortUrlGrid.enabled.set(false)
    }
}
