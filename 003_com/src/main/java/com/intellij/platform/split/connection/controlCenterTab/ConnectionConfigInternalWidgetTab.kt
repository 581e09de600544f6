/*
 * Builds a control-center tab as a BeDSL scrollable panel for viewing and editing a connection's
 * configuration, driven by a ConnectionConfigInternalWidgetModel that a subclass supplies through
 * getModel(lifetime, project). getControl must run first: it stores the model in _model for the
 * lifetime, and every panel builder then reads it through getModel(), which fails once that
 * lifetime ends. The tab shows an enable checkbox with a reset link, then either a disabled notice
 * or the details: ping rows, transport and wire status with drop buttons, numeric configuration
 * rows and any subclass panels. Panel expansion is written back into the model's componentState,
 * and the reset link's visibility is recomputed whenever the enabled flag, a ping delay or a
 * configuration property changes. Label and message texts are packed constants decoded and cached
 * by the companion's decrypt.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {
    /**
     * Holds layout margins and the decoding tables; packedStrings is filled when the companion
     * initializes, while decodedStrings starts as 44 nulls that decrypt fills lazily.
     */
    companion object {
        /**
         * Used by withSubItemMargin to indent leading row labels under their section headers.
         */
        private const val SUB_ITEM_MARGIN_LEFT = 20
        private const val DISABLED_LABEL_MARGIN_LEFT = 27

        // Per-string key offsets, selected by the first character of a packed string
        private val KEY_OFFSETS = intArrayOf(
                172, 255, 81, 131, 8, 190, 125, 246, 61, 86,
                10, 142, 1, 115, 116, 43, 18, 209, 130, 218,
                89, 11, 48, 122, 49, 235, 35, 29, 181, 54,
                145, 59, 9, 5, 55, 136, 97, 214, 138, 207,
                144, 12, 85, 191, 63, 92, 158, 123, 182, 156,
                103, 165, 95, 200, 243, 236, 126, 24, 124, 141,
                88, 65, 75, 101, 226, 139, 143, 185, 52, 6,
                19, 58, 173, 199, 107, 32, 102, 205, 69, 105,
                27, 239, 133, 16, 189, 50, 217, 208, 228, 164,
                22, 212, 74, 250, 167, 44, 134, 110, 174, 132,
                197, 194, 148, 188, 201, 241, 40, 196, 99, 117,
                3, 193, 222, 62, 154, 210, 252, 179, 91, 37,
                150, 231, 76, 244, 204, 253, 28, 245, 72, 42,
                51, 98, 30, 38, 2, 13, 45, 137, 140, 195,
                73, 90, 100, 78, 104, 0, 57, 247, 249, 17,
                202, 170, 230, 232, 64, 14, 224, 129, 26, 183,
                77, 160, 176, 168, 79, 186, 96, 33, 114, 106,
                121, 198, 56, 127, 159, 251, 169, 25, 118, 223,
                112, 66, 87, 152, 166, 254, 187, 120, 39, 248,
                242, 163, 36, 177, 216, 47, 233, 171, 155, 31,
                153, 238, 161, 178, 71, 41, 215, 70, 149, 206,
                221, 147, 240, 15, 225, 192, 94, 119, 151, 229,
                175, 68, 7, 128, 53, 46, 21, 234, 67, 135,
                23, 227, 213, 34, 211, 93, 83, 180, 80, 113,
                162, 146, 220, 20, 184, 60, 111, 219, 109, 237,
                84, 4, 157, 108, 82, 203
        )

        // Packed string constants, unmasked once when the class is loaded
        private val packedStrings: Array<String?> = unpackStrings()

        // Decoded strings, filled on first use
        private val decodedStrings = arrayOfNulls<String>(44)

        // Splits the two length-prefixed blobs into chunks and unmasks each chunk
        private fun unpackStrings(): Array<String?> {
            // result has 44 slots, the same size as decodedStrings, so one index from decrypt
            // addresses a constant in both arrays; count advances once per chunk.
            val result = arrayOfNulls<String>(44)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            // The first chunk's length comes from this starting value; each later chunk's length
            // is read from the character that follows the previous chunk.
            var chunkLength = '\u0011'.code
            // offset starts at -1 because the loop increments it before each substring, which
            // lands on 0 for the first chunk and steps past the length character for every later
            // one.
            var offset = -1
            var key = 114
            var lastBlob = false
            while (true) {
                offset++
                val chunk = blob.substring(offset, offset + chunkLength)
                result[count++] = unmaskChunk(chunk, key)
                offset += chunkLength
                // While the offset is still inside the blob, the character there gives the next
                // chunk's length; reaching the end finishes the current blob.
                if (offset < blobLength) {
                    chunkLength = blob[offset].code
                    continue
                }
                // Two blobs are read in all: after the second one, lastBlob is already true and
                // the loop stops.
                if (lastBlob) {
                    break
                }
                // Switches to the second blob with its own starting chunk length and key,
                // resetting offset so its first chunk begins at index 0.
                blob = ""
                blobLength = blob.length
                chunkLength = 'I'.code
                offset = -1
                key = 11
                lastBlob = true
            }
            return result
        }

        /**
         * Each character is XORed with key XOR a mask chosen by position modulo 7, so the mask
         * pattern repeats every seven characters; the result is interned so equal strings share
         * one instance.
         */
        private fun unmaskChunk(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            for (index in chars.indices) {
                val mask = when (index % 7) {
                    0 -> 6
                    1 -> 91
                    2 -> 66
                    3 -> 66
                    4 -> 55
                    5 -> 98
                    else -> 122
                }
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
            }
            return String(chars).intern()
        }

        // Decodes one of the packed string constants on first use and caches it
        private fun decrypt(id: Int, keySeed: Int, salt: Int): String {
            // Maps id and salt to one slot used for both packedStrings and the decodedStrings
            // cache; masking with 0xffff keeps the index non-negative.
            val index = (id xor salt xor 0x3c81) and 0xffff
            // A cached value is returned as is, so later calls for the same slot skip decoding.
            decodedStrings[index]?.let { return it }
            val chars = packedStrings[index]!!.toCharArray()
            // The low byte of the first packed character selects one of KEY_OFFSETS' 256 entries,
            // so this lookup is always in range.
            val keyOffset = KEY_OFFSETS[chars[0].code and 0xff]
            val mixed = keySeed xor salt
            // The two starting keys come from the low byte and the second byte of keySeed XOR
            // salt, each reduced by the same offset and wrapped into 0..255: a byte of 10 with an
            // offset of 172 gives -162, which becomes 94.
            var evenKey = (mixed and 0xff) - keyOffset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - keyOffset
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys; after each character is unmasked,
            // its key is rotated right by three bits within a byte and XORed with that decoded
            // character, so a key of 1 becomes 32 before the XOR.
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }

    /**
     * Set only inside getControl's lifetime bracket and reset to null when that lifetime
     * terminates.
     */
    private var _model: ConnectionConfigInternalWidgetModel? = null

    // State properties that are left out of the reset check
    private val propertiesExpandState = arrayOf(
            decrypt(406054860 + 32653, 406054860 + 31033, 113980248185816L.toInt()),
            decrypt(406054860 + 32652, -406054860 - 12821, 113980248185816L.toInt()),
            decrypt(406054860 + 32655, 406054860 + 26461, 113980248185816L.toInt()),
            decrypt(406054860 + 32654, -406054860 - 11815, 113980248185816L.toInt())
    )

    /**
     * Availability depends only on ConnectionConfigurationWidgetService; project is not consulted.
     */
    override fun isAvailable(project: Project): Boolean {
        return service<ConnectionConfigurationWidgetService>().isAvailable()
    }

    /**
     * getControl calls this once per control, then subscribes the returned model to proxy state
     * and starts its wire statistics updater for the same lifetime.
     */
    abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

    /**
     * Called by the transport row's button.
     */
    abstract fun dropTransport(project: Project)

    /**
     * Called by the wire row's button.
     */
    abstract fun dropWire(project: Project)

    /**
     * Throws IllegalStateException with a decoded message whenever _model is null, that is,
     * outside the lifetime of a control built by getControl.
     */
    protected fun getModel(): ConnectionConfigInternalWidgetModel {
        return checkNotNull(_model) { decrypt(-1346219970 - 54137, -1346351040 + 64857, 122443876352076L.toInt()) }
    }

    override fun getControl(lifetime: Lifetime, project: Project): BeControl {
        // bracketIfAlive runs the first block now if the lifetime is alive and the second when it
        // terminates; it must precede the panel builders below, which all call getModel().
        lifetime.bracketIfAlive(
                { _model = getModel(lifetime, project).apply {
                    subscribeOnProxyState(lifetime)
                    startWireStatsUpdater(lifetime)
                }},
                { _model = null }
        )
        return scrollablePanel(BeScrollbarPolicy.VERTICAL) {
            // The three sections are built as separate grids first so the enabled-flag
            // subscription can toggle their visibility before they are placed as rows.
            val enableToggle = verticalGrid { enableTogglePanel(this, lifetime) }
            val disabled = verticalGrid { disabledTextPanel(this) }
            val details = verticalGrid {
                pingPanel(this, lifetime)
                connectionStatePanel(this, lifetime, project)
                connectionConfigPanel(this, lifetime)
                addAdditionalPanels(this, lifetime, project)
            }
            // A null enabled value counts as disabled, showing the notice and hiding the details
            // just as false does.
            getModel().enabledProperty.advise(lifetime) {
                disabled.setVisibility(it != true)
                details.setVisibility(it == true)
            }
            verticalGrid {
                row { enableToggle }
                row { disabled }
                row { details }
            }.withMargin(15, 20, 20, 20)
        }
    }

    /**
     * Called last inside the details grid, so subclass rows follow the configuration panel and are
     * hidden with it when the widget is disabled.
     */
    open fun addAdditionalPanels(
            grid: VerticalGridBuilder,
            lifetime: Lifetime,
            project: Project,
    ) {
        // no additional panels by default
    }

    /**
     * The checkbox edits enabledProperty directly, and the reset link is added to the same row.
     */
    private fun enableTogglePanel(verticalGridBuilder: VerticalGridBuilder, lifetime: Lifetime) {
        verticalGridBuilder.row {
            verticalGrid(decrypt(115472670 + 27436, 115472670 + 23116, 35566739675346L.toInt())) {
                newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0) {
                    checkbox(
                        PlatformSplitBundle.message(decrypt(366471720 - 47349, -366471720 + 59206, 128024751574440L.toInt())),
                        getModel().enabledProperty,
                        lifetime,
                    )
                }
                existingRowChild(BeSizingType.Fit, 1, 0) {
                    createResetButton(lifetime)
                }
            }
        }
    }

    /**
     * A reset is needed only when the widget service reports enabled and some componentState
     * property not named in propertiesExpandState differs from its default.
     */
    private fun requireReset(): Boolean {
        return service<ConnectionConfigurationWidgetService>().isEnabled() && !isEqualToDefault(getModel().componentState) {
            it.name !in propertiesExpandState
        }
    }

    // True when every property accepted by the filter still holds its default value
    private fun isEqualToDefault(state: BaseState, filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean {
        // __getProperties lists the state's stored properties and each is compared with its own
        // default; an empty selection returns true, so there is then nothing to reset.
        val testedProperties = state.__getProperties().filter(filter)

        if (testedProperties.isEmpty()) {
            return true
        } else {
            return testedProperties.all { it.isEqualToDefault() }
        }
    }

    /**
     * Shown in place of the details while enabledProperty is not true.
     */
    private fun disabledTextPanel(textBuilder: VerticalGridBuilder) {
        textBuilder.row {
            label(PlatformSplitBundle.message(decrypt(-1033486950 - 29733, -1033486950 - 28396, 120112021894633L.toInt())))
                    .withMargin(DISABLED_LABEL_MARGIN_LEFT)
        }
    }

    /**
     * Clicking calls the model's resetConfiguration; visibility is driven by the subscriptions
     * below and set once more from the current state before returning.
     */
    private fun createResetButton(lifetime: Lifetime): BeLink {
        val resetButton = link(PlatformSplitBundle.message(decrypt(1488430920 + 28164, 1488430920 + 53067, 128060233361884L.toInt())), lifetime) {
            getModel().resetConfiguration()
        }
        getModel().enabledProperty.advise(lifetime) {
            resetButton.setVisibility(it == true && requireReset())
        }
        // An empty delay value shows the link even when the state matches its defaults, whereas
        // other changes defer to requireReset.
        getModel().delayPingDirectProperty.subscribeOnChange(lifetime) {
            resetButton.setVisibility(it.value.isEmpty() || requireReset())
        }
        getModel().delayPingUiProperty.subscribeOnChange(lifetime) {
            resetButton.setVisibility(it.value.isEmpty() || requireReset())
        }
        // Configuration properties only re-evaluate requireReset, without the empty-value case
        // used for ping delays.
        getModel().connectionConfigProperties.forEach { property ->
            property.subscribeOnChange(lifetime) { resetButton.setVisibility(requireReset()) }
        }
        resetButton.setVisibility(requireReset())
        return resetButton
    }

    /**
     * Direct and UI ping rows share one collapsible panel whose initial state comes from
     * componentState.pingPanelExpanded.
     */
    private fun pingPanel(panel: VerticalGridBuilder, lifetime: Lifetime) {
        panel.row {
            verticalGrid(decrypt(2052556200 + 10099, -2052556200 - 25036, 108514401292730L.toInt())) {
                createPingRow(this, lifetime, PingKind.DIRECT)
                createPingRow(this, lifetime, PingKind.UI)
            }.inCollapsiblePanel(
                    PlatformSplitBundle.message(decrypt(2052556200 + 10098, 2052556200 + 28895, 108514401292730L.toInt())),
                    getModel().componentState.pingPanelExpanded
            ).also {
                // Each expand or collapse is written into componentState, the same state that
                // requireReset compares with defaults.
                it.isExpanded().advise(lifetime) { getModel().componentState.pingPanelExpanded = it }
            }
        }
    }

    /**
     * Builds one row of five cells: indented description, live ping value, a fixed label, the
     * delay text box and its unit combo box. Since prop is passed to durationUnitComboBox, both
     * delay properties are typed as ConnectionConfigDurationProperty.
     */
    private fun createPingRow(builder: SpanGridBuilder, lifetime: Lifetime, kind: PingKind) {
        val ping = when (kind) {
            PingKind.DIRECT -> getModel().pingsDirectProperty
            PingKind.UI -> getModel().pingUiProperty
        }
        val prop = when (kind) {
            PingKind.DIRECT -> getModel().delayPingDirectProperty
            PingKind.UI -> getModel().delayPingUiProperty
        }.let {
            // A value that is not a number is cleared before it is bound to the text box
            if (it.value.value.toLongOrNull() != null) it else it.apply { value.set("") }
        }
        // The reset link is built before this row, so clearing a non-numeric delay above already
        // fires its delay subscription and shows it. A value such as 3000000000 passes the Long
        // check but fails the Int validation on the text box.
        builder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0) {
            label(kind.description).withSubItemMargin()
        }
        builder.existingRowChild(BeSizingType.Fit, 1, 0) {
            label(ping, lifetime)
                .withCustomTextStyle(BeFontStyle.MONOSPACE)
                .withMinSize(50)
                .withMargin(20)
        }
        builder.existingRowChild(BeSizingType.Fit, 1, 0) {
            label(PlatformSplitBundle.message(decrypt(1310831070 - 59639, -1310831070 + 59489, 96818463568964L.toInt()))).withMargin(25)
        }
        builder.existingRowChild(BeSizingType.Fit, 1, 0) {
            textBox(prop.value, lifetime)
                    .withValidationRule(lifetime, ::intValueTextBoxValidationRule)
                    .withMargin(5)
        }
        builder.existingRowChild(BeSizingType.Fit, 1, 0) {
            durationUnitComboBox(lifetime, prop)
        }
    }

    /**
     * Transport and wire rows share one collapsible panel whose state is kept in
     * componentState.connectionStatePanelExpanded, as with the ping panel.
     */
    private fun connectionStatePanel(panel: VerticalGridBuilder, lifetime: Lifetime, project: Project) {
        panel.row {
            verticalGrid(decrypt(2135523510 - 53548, 2135523510 - 35607, 29353941963560L.toInt())) {
                transportPanel(this, lifetime, project)
                wirePanel(this, lifetime, project)
            }.inCollapsiblePanel(
                    PlatformSplitBundle.message(decrypt(2135523510 - 53545, 2135523510 - 47452, 29353941963560L.toInt())),
                    getModel().componentState.connectionStatePanelExpanded
            ).also {
                it.isExpanded().advise(lifetime) { getModel().componentState.connectionStatePanelExpanded = it }
            }
        }
    }

    /**
     * Indented title, transport speed state filling the free width, and a button calling the
     * subclass's dropTransport for this project.
     */
    private fun transportPanel(builder: SpanGridBuilder, lifetime: Lifetime, project: Project) {
        builder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0) {
            label(PlatformSplitBundle.message(decrypt(262533210 - 43377, -262533210 + 46316, 120242166921805L.toInt()))).withSubItemMargin()
        }
        builder.existingRowChild(BeSizingType.Fill, 1, 0) {
            label(getModel().transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
        }
        builder.existingRowChild(BeSizingType.Fit, 1, 0) {
            button(PlatformSplitBundle.message(decrypt(-307490220 - 40286, 307621290 - 62315, 123857959340113L.toInt())), lifetime) { dropTransport(project) }.withMargin(20)
        }
    }

    /**
     * Same layout as the transport row, except the state label fits its content instead of filling
     * the row, and the button calls dropWire.
     */
    private fun wirePanel(builder: SpanGridBuilder, lifetime: Lifetime, project: Project) {
        builder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0) {
            label(PlatformSplitBundle.message(decrypt(183366930 + 1389, -183366930 + 23145, 59876322428633L.toInt()))).withSubItemMargin()
        }
        builder.existingRowChild(BeSizingType.Fit, 1, 0) {
            label(getModel().wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
        }
        builder.existingRowChild(BeSizingType.Fit, 1, 0) {
            button(PlatformSplitBundle.message(decrypt(797429880 + 47806, 797429880 + 52505, 13736102901663L.toInt())), lifetime) {
                dropWire(project)
            }.withMargin(20)
        }
    }

    /**
     * This VerticalGridBuilder overload wraps the property rows in a collapsible panel; the
     * SpanGridBuilder overload of the same name, reached through connectionControlPanel, adds the
     * rows.
     */
    private fun connectionConfigPanel(panel: VerticalGridBuilder, lifetime: Lifetime) {
        panel.row {
            verticalGrid(decrypt(-831639150 + 64030, -831639150 + 65039, 118832323565336L.toInt())) {
                connectionControlPanel(this, lifetime)
            }.inCollapsiblePanel(
                    PlatformSplitBundle.message(decrypt(-831639150 + 64033, -831508080 - 61443, 118832323565336L.toInt())),
                    getModel().componentState.connectionConfigPanelExpanded
            ).also {
                it.isExpanded().advise(lifetime) { getModel().componentState.connectionConfigPanelExpanded = it }
            }
        }
    }

    /**
     * Overload resolution picks the SpanGridBuilder version by the builder's static type, so this
     * does not recurse into the panel-building overload.
     */
    private fun connectionControlPanel(builder: SpanGridBuilder, lifetime: Lifetime) {
        connectionConfigPanel(builder, lifetime)
    }

    private fun connectionConfigPanel(builder: SpanGridBuilder, lifetime: Lifetime) {
        // One row per configuration property, in the model's list order.
        getModel().connectionConfigProperties.forEach {
            addConnectionConfigProperty(builder, lifetime, it)
        }
    }

    private fun addConnectionConfigProperty(builder: SpanGridBuilder, lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
        builder.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0) {
            label(property.name).withSubItemMargin()
        }

        // A value that is not a number is cleared before it is bound to the text box
        if (property.value.value.toLongOrNull() == null) {
            // This runs after createResetButton has subscribed to the property, so clearing it
            // here re-evaluates the reset link.
            property.value.set("")
        }

        builder.existingRowChild(BeSizingType.Fit, 1, 0) {
            textBox(property.value, lifetime)
                    .withValidationRule(lifetime, ::intValueTextBoxValidationRule)
                    .withMargin(10)
        }
        // Duration properties get a unit combo box, int properties a static label of their suffix
        // wrapped in a new Property, and any other subtype throws IllegalStateException while the
        // tab is built.
        val item = when (property) {
            is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
            is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
            else -> error(decrypt(829017750 + 51277, -829017750 - 63854, 23610264300144L.toInt()))
        }
        builder.existingRowChild(BeSizingType.Fit, 1, 0) {
            item.withMargin(5)
        }
    }

    /**
     * Accepts only text that parses as a non-negative Int: 42 and 0 pass, -5 gets the
     * negative-value message, and 12.5, an empty value or a number beyond Int range get the
     * not-a-number message.
     */
    private fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
        val int = valueString.toIntOrNull()
        if (int == null) {
            return ValidationCheckResult(decrypt(1215674250 + 36342, 1215674250 + 47847, 87751692548370L.toInt()))
        } else if (int < 0) {
            return ValidationCheckResult(decrypt(1215674250 + 36349, -1215674250 - 43456, 87751692548370L.toInt()))
        } else {
            return ValidationCheckResult(validationLevel = ValidationStates.validationPassed)
        }
    }

    private fun durationUnitComboBox(
            lifetime: Lifetime,
            property: ConnectionConfigDurationProperty,
    ): BeControl {
        // Bound to property.unit, offering the model's durationUnitValues, each rendered through
        // shorten, with width capped at 150.
        return combobox(
                property.unit,
                lifetime,
                ConnectionConfigInternalWidgetModel.durationUnitValues,
        ) { label(it.shorten()) }.withMargin(5)
                .withMaxSize(150)
    }

    /**
     * Protected so panels added in addAdditionalPanels can indent their labels like the built-in
     * rows.
     */
    protected fun BeControl.withSubItemMargin(): BeControl {
        return withMargin(SUB_ITEM_MARGIN_LEFT)
    }

    @NlsSafe
    private fun DurationUnit.shorten(): String {
        // Only milliseconds gets a decoded short label; every other unit shows its enum name, such
        // as SECONDS.
        return when (this) {
            DurationUnit.MILLISECONDS -> decrypt(-15073050 + 7435, -15073050 + 26166, 46398516633958L.toInt())
            else -> name
        }
    }
}
