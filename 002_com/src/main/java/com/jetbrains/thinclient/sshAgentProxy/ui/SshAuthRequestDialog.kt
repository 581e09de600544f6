/*
 * Builds a dialog that asks the user how to answer an SSH authentication request from a process.
 * It shows the requester's pid and executable, and lets the user choose between forwarding the
 * local agent and using a specified key file, plus an access type. All controls are bound to
 * AuthDialogState, so their values reach the state only when applyChangesToState runs the panel's
 * apply. A shared commandLineVisible property drives both the toggle link's text and whether the
 * read-only process text area is shown. Bundle message keys come from a companion-object decoder
 * that caches each result after its first use.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities

/**
 * Holds the scope used for background key-path work and the state the controls are bound to.
 * requesterProcess may be null, in which case the pid and executable labels show the text "null"
 * and the process text area starts empty.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo?,
) : DialogBuilder() {
  /**
   * Starts false, so the process text is hidden when the dialog opens. It is flipped by the link
   * and observed by both the link text and the scroll pane listener.
   */
  private val commandLineVisible = AtomicProperty(false)
  /**
   * Kept so applyChangesToState can push bound values into authDialogState, while only the outer
   * wrapper panel is set as the centre panel.
   */
  private val dialogPanel: DialogPanel

  init {
    // The panel has to exist before the buttons and title are added, because dialogPanel is a val
    // assigned only here.
    val (panel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    this.dialogPanel = dialogPanel
    setCenterPanel(panel)
    // Button texts and the title are bundle messages whose keys come from decodeString calls with
    // different id arguments.
    addCancelAction().setText(PlatformFrontendSplitBundle.message(
      decodeString(-1846907370 - -(-7970).toChar().code, 1846907370 - (-14186).toChar().code, 40954360020262L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(
      decodeString(-1846907370 - -(-7971).toChar().code, 1846907370 - (-25375).toChar().code, 40954360020262L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(
      decodeString(-1846907370 - -(-7972).toChar().code, 1846907370 - (-42).toChar().code, 40954360020262L.toInt())))
  }

  /**
   * Copies the current value of every bound control into authDialogState; until this runs, the
   * user's edits live only in the Swing components.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  /**
   * Returns the outer BorderLayout wrapper for display, paired with the inner DialogPanel that
   * owns the bindings and validation.
   */
  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo?,
  ): Pair<JPanel, DialogPanel> {
    val requesterProcessDialogPanel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(
          decodeString(898746990 - 10702, 898746990 + 2722, 34152681198462L.toInt())))
      }
      panel {
        // A zero vertical gap keeps the pid row and the executable row packed together.
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            comment(PlatformFrontendSplitBundle.message(
              decodeString(1814139870 - 17155, -1814139870 - -(-29989).toChar().code, 42415282889497L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess?.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(
              decodeString(-1486464870 + -(-25744).toChar().code, -1486464870 - 32639, 61728756485871L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess?.executable.toString())
          }
        }
      }
      // Each radio button carries the ForwardingType it stands for, and the bind call after the
      // group ties the selection to connectionParams.forwardingType.
      buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(
            decodeString(480633690 + 15220, 480633690 + 30992, 116375953206537L.toInt())), ForwardingType.LocalAgent).gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(
              decodeString(-2114159100 + -(-1941).toChar().code, -2114159100 + -(-1960).toChar().code, 81623672714833L.toInt()))
          }
        }
        row {
          val keyPathRadioButton = radioButton(PlatformFrontendSplitBundle.message(
            decodeString(245231970 - (-26043).toChar().code, 245231970 - (-7168).toChar().code, 140638458914006L.toInt())),
                                               ForwardingType.SpecifiedKey).gap(RightGap.SMALL)
          val keyTextField = textFieldWithBrowseButton(
            PlatformFrontendSplitBundle.message(
              decodeString(245231970 - (-26042).toChar().code, -245231970 - -(-25901).toChar().code, 140638458914006L.toInt())),
          )
            .align(AlignX.FILL)
            .onChanged { keyPathRadioButton.selected(true) }
            .validationOnApply { textFieldWithBrowseButton: TextFieldWithBrowseButton ->
              val forwardingType = authDialogState.connectionParams.forwardingType
              if (forwardingType != ForwardingType.SpecifiedKey) return@validationOnApply null
              return@validationOnApply validateKeyPathInput(textFieldWithBrowseButton.text, authDialogState.connectionParams.autodetectedKeyPath)
            }
            .bindText(authDialogState.connectionParams::keyPath)
          // keyPathSync gets the state and the field and runs in coroutineScope on Dispatchers.IO,
          // so building the panel does not wait for it.
          coroutineScope.launch(Dispatchers.IO) {
            keyPathSync(authDialogState, keyTextField)
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty())

      row(PlatformFrontendSplitBundle.message(
        decodeString(1753061250 + (-17794).toChar().code, 1753061250 + (-12897).toChar().code, 39275722809820L.toInt()))) {
        // Lists every ProvideAccessType entry; the selection is bound through a nullable property
        // to authDialogState.provideAccessType.
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      row {
        // A click only flips commandLineVisible; the afterChange listener then refreshes the link
        // text through getLinkText.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange {
            text = getLinkText()
          }
        }
      }
    }

    // The DSL panel and the scroll pane go into the wrapper at BorderLayout constraints produced
    // by decodeString.
    return JPanel(BorderLayout()).also { panel ->
      panel.add(requesterProcessDialogPanel,
                decodeString(1101643350 + (-3455).toChar().code, -1101643350 + -(-5907).toChar().code, 47484056716032L.toInt()))

      // With a process tree, lines keep their layout and scroll horizontally. Without one, the
      // full command line is shown wrapped at word boundaries with no horizontal scroll bar.
      val useEllipsis = requesterProcess?.processTree == null
      val commandLine = JTextArea(requesterProcess?.processTree ?: requesterProcess?.fullCommandLine).apply {
        lineWrap = useEllipsis
        wrapStyleWord = useEllipsis
        // Five rows fix the preferred height of the text area when it is visible.
        rows = 5
        isEditable = false
      }
      val scrollPane = ScrollPaneFactory.createScrollPane(commandLine, true)
      scrollPane.isVisible = commandLineVisible.get()
      // Does nothing until the pane sits in a showing window, so changes made before then leave
      // the pane's visibility as set above. Otherwise it shows or hides the pane and resizes the
      // window to its preferred height while keeping its width.
      commandLineVisible.afterChange { isVisible ->
        val window = SwingUtilities.windowForComponent(scrollPane)
        if (window == null) return@afterChange
        if (!window.isShowing) return@afterChange

        scrollPane.isVisible = isVisible
        scrollPane.revalidate()
        window.revalidate()
        window.setSize(window.width, window.preferredSize.height)
      }

      scrollPane.horizontalScrollBarPolicy = when (useEllipsis) {
        true -> ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
        else -> ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      }
      scrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      panel.add(scrollPane,
                decodeString(1101643350 + (-3453).toChar().code, -1101774420 - -(-2525).toChar().code, 47484056716032L.toInt()))
      // A minimum width of 450 pixels; the height of -1 is left as given.
      panel.minimumSize = Dimension(450, -1)
    } to requesterProcessDialogPanel
  }

  /**
   * Returns null when the input is valid. Empty text passes only if an autodetected path exists on
   * disk, and non-empty text must name an existing path. For example, text "" with
   * autoDetectedKeyPath null falls through to the error.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    if (text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) {
      return null // Allow to pass validation: keyfile was autodetected
    }
    if (text.isNotEmpty() && Files.exists(Path.of(text))) {
      return null
    }
    return ValidationInfo(PlatformFrontendSplitBundle.message(
      decodeString(1374137880 + (-8389).toChar().code, 1374268950 - (-16693).toChar().code, 119969947287177L.toInt())))
  }

  /**
   * Chooses between two bundle messages depending on the current visibility, so the link always
   * names the opposite action.
   */
  private fun getLinkText(): String =
    if (commandLineVisible.get()) {
      PlatformFrontendSplitBundle.message(
        decodeString(1897107180 - (-22017).toChar().code, 1897107180 - (-27013).toChar().code, 14283164161820L.toInt()))
    }
    else {
      PlatformFrontendSplitBundle.message(
        decodeString(1897107180 - (-22016).toChar().code, 1897107180 - (-14510).toChar().code, 14283164161820L.toInt()))
    }

  /**
   * The tables and caches here are shared by every dialog instance.
   */
  companion object {
    // Strings are kept encoded and decoded on first use
    private val CHUNK_KEYS = intArrayOf(10, 74, 3, 121, 23, 82, 34)
    private val SUBSTITUTION = intArrayOf(
      73, 24, 198, 209, 230, 14, 252, 241, 189, 110,
      17, 118, 54, 119, 48, 226, 132, 242, 15, 83,
      167, 89, 156, 9, 205, 84, 108, 53, 126, 161,
      63, 146, 60, 216, 88, 49, 96, 35, 225, 170,
      130, 18, 56, 243, 128, 140, 23, 77, 10, 81,
      41, 137, 102, 142, 210, 13, 173, 148, 125, 26,
      190, 244, 151, 45, 183, 215, 123, 232, 22, 72,
      40, 152, 227, 251, 131, 71, 124, 228, 62, 248,
      129, 219, 169, 94, 52, 36, 29, 234, 177, 165,
      109, 247, 204, 233, 162, 163, 208, 104, 34, 178,
      57, 61, 6, 180, 113, 64, 1, 155, 103, 175,
      138, 4, 160, 231, 182, 135, 166, 153, 120, 179,
      99, 202, 42, 55, 186, 238, 149, 196, 91, 218,
      116, 74, 245, 250, 90, 93, 181, 105, 59, 240,
      134, 27, 16, 184, 97, 222, 255, 65, 51, 150,
      101, 31, 20, 145, 76, 172, 58, 168, 112, 214,
      79, 223, 211, 136, 187, 82, 191, 158, 21, 199,
      37, 107, 143, 217, 237, 193, 47, 85, 46, 92,
      32, 144, 195, 141, 100, 117, 28, 69, 127, 235,
      185, 111, 5, 78, 207, 236, 224, 147, 154, 192,
      213, 171, 95, 212, 133, 246, 174, 33, 229, 0,
      121, 157, 188, 50, 12, 122, 206, 159, 98, 197,
      44, 25, 67, 87, 254, 114, 249, 203, 221, 19,
      3, 70, 200, 80, 39, 30, 43, 68, 75, 38,
      239, 176, 8, 2, 86, 7, 139, 201, 164, 106,
      220, 66, 11, 194, 115, 253,
    )
    /**
     * encodedStrings is filled once in init, and decodedStrings caches decoded results at the same
     * index; both have 35 slots.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * The second unpack continues at the slot count returned by the first, so both blobs fill one
     * table without overlap.
     */
    init {
      val strings = arrayOfNulls<String>(35)
      val count = unpackStrings("", 14, 119, strings, 0)
      unpackStrings("", 57, 90, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(35)
    }

    // Splits a blob of length-prefixed chunks into the table, starting at the given index
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each chunk's characters are XORed with key xor CHUNK_KEYS[position % 7], so the mask
      // repeats every seven characters.
      var index = start
      var length = firstLength
      var offset = -1
      while (true) {
        // Steps past the length character; starting at -1 makes the first chunk begin at 0. For
        // example, with firstLength 14 the chunk is characters 0 to 13, the character at 14 gives
        // the next length, and the next chunk starts at 15.
        offset++
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (position in chars.indices) {
          chars[position] = (chars[position].code xor (key xor CHUNK_KEYS[position % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        offset += length
        // Returns the next free slot, which the caller passes as start for the next blob.
        if (offset >= blob.length) {
          return index
        }
        length = blob[offset].code
      }
    }

    /**
     * The table index is the low 16 bits of id xor key xor a fixed mask, and each string is
     * decoded once and then served from decodedStrings.
     */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0xfffff3d1.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first character selects a shift from SUBSTITUTION. That shift is
        // subtracted from both starting keys, and the result is wrapped into 0..255; for example,
        // a low byte of 10 with a shift of 30 gives -20 + 256 = 236.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character its key is rotated right
        // by 3 within 8 bits and XORed with the decoded character, so every character depends on
        // the earlier ones of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same index return the stored string without
        // decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
