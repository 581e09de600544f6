/*
 * Measures character advance widths of the IDE's UI, editor and monospaced fonts for every
 * distinct monitor scale and text-hint combination, and publishes them to a remote control
 * session. initialize hooks display, look-and-feel, color-scheme and registry changes, and each of
 * them ends in updateFontMetrics. That method rebuilds the full RemoteTextRenderingProperties
 * through getTextRenderingProperties and records every published key in sentMetricsKeys. When
 * painting later meets a font, scale or hint combination outside that set, onMisSizedTextRendering
 * queues its key, and one deferred call to sendMetricsIfNotYet measures and fires only the keys
 * not yet sent. Font names, UIManager keys, registry keys and log text come from a string table in
 * the companion object, cached after first use.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import sun.java2d.SunGraphicsEnvironment
import kotlin.math.roundToInt

class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  /**
   * The cast throws ClassCastException if the local graphics environment is not a
   * SunGraphicsEnvironment, so construction depends on that runtime.
   */
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  /**
   * Holds the sorted distinct device scales; initialize subscribes to it, so every new value
   * triggers a full metrics rebuild.
   */
  private val monitorScales = Property(listOf<Double>())
  /**
   * Keys the session already has, either from the last full update or from on-demand sends; it is
   * the dedup set for sendMetricsIfNotYet and is reset only by updateFontMetrics.
   */
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()

  private fun updateMonitorScales() {
    // Only the horizontal scale of each device's default transform counts; for example devices at
    // 2.0, 1.0 and 2.0 yield [1.0, 2.0].
    monitorScales.value = graphicsEnvironment.screenDevices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
  }

  /**
   * Builds a FontRenderContext from the transform and the two hints and records the advances of
   * code points 0 to 127 plus one CJK ideograph (U+4E00) and one Hangul syllable (U+AC00). The key
   * keeps only scaleX, so callers pass uniform scale transforms.
   */
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any
  ): FontMetrics {
    val context = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val awtMetrics = fontMetricsAccessor.getMetrics(font, context)
    val ascii = FloatArray(128)
    // The array index equals the code point, so the receiver can look up an ASCII width directly
    // by character code.
    for (i in 0 until 128) {
      ascii[i] = fontMetricsAccessor.codePointWidth(awtMetrics, i).toFloat()
    }
    // Editor fonts are swapped for their fallback-aware variant so the CJK widths come from a font
    // that has those glyphs; UI and monospaced fonts are measured as they are.
    val fontForCjk = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    val awtCjkMetrics = fontMetricsAccessor.getMetrics(fontForCjk, context)

    return FontMetrics(
      FontMetricsKey(
        fontType,
        fontStyle,
        fontSize,
        transform.scaleX.toFloat(),
        antialiasingHint.textAntiAliasingHintToLx(),
        fractionalMetricsEnabled(fractionalMetricsHint)
      ),
      CharacterAdvances(
        ascii,
        fontMetricsAccessor.codePointWidth(awtCjkMetrics, 0x4e00),
        fontMetricsAccessor.codePointWidth(awtCjkMetrics, 0xac00)
      )
    )
  }

  // Approximate default font size of the AI panel
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float {
      // Rounds to a whole size, for example 13 * 1.1 = 14.3 gives 14 and 12 * 1.1 = 13.2 gives 13.
      return (baseUiFontSize * 1.1f).roundToInt().toFloat()
  }

  /**
   * Returns (size, AWT style) pairs, where 0 is plain and 1 is bold; for base 13 that is (14,
   * plain), (13, bold), (13, plain), (12, plain), (11, plain), (9, plain).
   */
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> {
    return listOf(
      Pair(aiPanelDefaultFontSize(baseUiFontSize), 0),
      Pair(baseUiFontSize, 1),
      Pair(baseUiFontSize, 0),
      Pair(baseUiFontSize - 1, 0),
      Pair(baseUiFontSize - 2, 0),
      Pair(baseUiFontSize - 4, 0),
    )
  }

  /**
   * Reads the current antialiasing and fractional-metrics hints for the UI and editor scopes, then
   * measures three font groups. Each group is measured only when the active font matches an
   * expected family name; otherwise it is logged and contributes an empty list.
   */
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // The same salt goes to every string-table lookup in this method; toInt keeps only the low 32
    // bits of the literal.
    val stringKey = 79822238287169L.toInt()
    val uiAntiAliasing = AntialiasingType.getKeyForCurrentScope(false)
    val uiFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAntiAliasing = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetricsHint = UISettings.getEditorFractionalMetricsHint()

    // Takes a snapshot of the scales once, so all three font groups are measured against the same
    // list even if the property changes meanwhile.
    val monitorScales: List<Double> = monitorScales.value

    // The !! throws NullPointerException if no antialiasing key exists for the current scope.
    val uiAntiAliasingMode = uiAntiAliasing!!.textAntiAliasingHintToLx()
    val uiFractionalMetrics = fractionalMetricsEnabled(uiFractionalMetricsHint)
    val editorAntiAliasingMode = editorAntiAliasing!!.textAntiAliasingHintToLx()
    val editorFractionalMetrics = fractionalMetricsEnabled(editorFractionalMetricsHint)

    logger.info(decryptString(-271114524, -271096830, stringKey) + uiAntiAliasingMode +
                decryptString(-271114525, 271102341, stringKey) + uiFractionalMetrics +
                decryptString(-271114526, -271115083, stringKey) + editorAntiAliasingMode +
                decryptString(-271114527, 271090939, stringKey) + editorFractionalMetrics +
                decryptString(-271114528, -271104023, stringKey) + monitorScales)

    // ide font
    val ideFont = UIManager.getFont(decryptString(-271114513, 271113505, stringKey))
    // The whole UI group depends on the font name: any other family yields no UI metrics at all.
    val ideFontMetrics = if (ideFont.name == decryptString(-271114514, -271091601, stringKey)) {
      val ideFontSizes = typicallyUsedFontVariants(ideFont.size2D)

      // Each (size, style) pair expands to one to three metrics per scale, depending on how the
      // editor and UI hints differ.
      val fontMetrics = ideFontSizes.flatMap { (size, style) ->
        val font = ideFont.deriveFont(style, size)
        captureMetricsForScales(
          monitorScales,
          this,
          editorAntiAliasing,
          uiAntiAliasing,
          editorFractionalMetricsHint,
          uiFractionalMetricsHint,
          FontType.UI,
          font,
          style,
          size
        )
      }
      logger.info(decryptString(-271114515, 271109588, stringKey) + ideFont.name +
                  decryptString(-271114516, -271091022, stringKey) + fontMetrics.map { it.key.fontSize }.distinct())
      fontMetrics
    } else {
      logger.info(decryptString(-271114517, 271094676, stringKey))
      listOf()
    }

    // monospaced editor font
    val fontPreferences = EditorColorsManager.getInstance().getGlobalScheme().fontPreferences
    val fontName = fontPreferences.fontFamily

    // The editor group is measured only for one specific family; any other editor font yields no
    // editor metrics.
    val editorFontsMetrics = if (fontName == decryptString(-271114520, -271116932, stringKey)) {
      val fontSizeDerivedFromEditor = fontPreferences.getSize2D(fontName)
      val fontSizeDerivedFromUi = ideFont.size2D
      val fontSizeForAiAssistantDescription = aiPanelDefaultFontSize(ideFont.size2D)
      // The set merges equal sizes; for example an editor size of 13, a UI size of 13 and a
      // derived 14 give {13, 14}, so nothing is measured twice.
      val fontSizes = setOf(fontSizeDerivedFromEditor, fontSizeDerivedFromUi, fontSizeForAiAssistantDescription)
      val regularSubFamily = fontPreferences.regularSubFamily
      val boldSubFamily = fontPreferences.boldSubFamily

      // Styles 0 to 3 are AWT's plain, bold, italic and bold italic; with two sizes and two scales
      // that means at least 16 measurements.
      val fontMetrics = fontSizes.flatMap { size ->
        (0..3).flatMap { style ->
          val font = FontFamilyService.getFont(fontName, regularSubFamily, boldSubFamily, style, size)
          captureMetricsForScales(
            monitorScales,
            this,
            editorAntiAliasing,
            uiAntiAliasing,
            editorFractionalMetricsHint,
            uiFractionalMetricsHint,
            FontType.Editor,
            font,
            style,
            size
          )
        }
      }
      logger.info(decryptString(-271114506, 271094041, stringKey) + fontName +
                  decryptString(-271114507, -271107712, stringKey) + fontSizes)
      fontMetrics
    } else {
      logger.info(decryptString(-271114508, -271118799, stringKey))
      listOf()
    }

    // monospaced UI font
    val uiFont = UIManager.getFont(decryptString(-271114509, -271105475, stringKey))
    val uiFontSize = uiFont.size2D
    // Only one plain variant at the font's own size is measured for this group.
    val uiFontsMetrics = if (uiFont.name == decryptString(-271114510, 271095258, stringKey)) {
      val fontMetrics = captureMetricsForScales(
        monitorScales,
        this,
        editorAntiAliasing,
        uiAntiAliasing,
        editorFractionalMetricsHint,
        uiFractionalMetricsHint,
        FontType.Monospaced,
        uiFont,
        0,
        uiFontSize
      )
      logger.info(decryptString(-271114511, -271102297, stringKey) + uiFontSize)
      fontMetrics
    } else {
      logger.info(decryptString(-271114512, 271102214, stringKey))
      listOf()
    }

    // The metrics list keeps the order UI, then editor, then monospaced.
    return RemoteTextRenderingProperties(
      uiAntiAliasingMode,
      uiFractionalMetrics,
      editorAntiAliasingMode,
      editorFractionalMetrics,
      ideFontMetrics + editorFontsMetrics + uiFontsMetrics
    )
  }

  /**
   * Scales are seeded before the advise so the handler works with real device scales. Every
   * listener registered here is bound to the lifetime, directly or through the nested disposable.
   */
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringKey = 29217921404182L.toInt()
    // The nested disposable ends with the lifetime, which removes the message bus connection and
    // both registry listeners.
    lifetime.createNestedDisposable().let { disposable ->
      addDisplayChangeListener(lifetime) {
        // Display change callbacks may arrive off the event thread; the scale update is moved onto
        // it before it touches the property.
        UIUtil.invokeLaterIfNeeded {
          updateMonitorScales()
        }
      }
      updateMonitorScales()
      monitorScales.advise(lifetime) {
        updateFontMetrics(this, session)
      }

      // Look-and-feel and editor color-scheme changes can change fonts or hints, so each one
      // rebuilds everything.
      ApplicationManager.getApplication().messageBus.connect(disposable).apply {
        subscribe(LafManagerListener.TOPIC, LafManagerListener {
          updateFontMetrics(this@ThinClientFontMetricsReporter, session)
        })
        subscribe(EditorColorsManager.TOPIC, EditorColorsListener {
          updateFontMetrics(this@ThinClientFontMetricsReporter, session)
        })
      }

      // A change to either of the two registry values recomputes the metrics on the event thread.
      Registry.get(decryptString(741086892, -741101606, stringKey)).addListener(object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          AppUIUtil.invokeOnEdt {
            updateFontMetrics(this@ThinClientFontMetricsReporter, session)
          }
        }
      }, disposable)

      Registry.get(decryptString(741086893, 741111661, stringKey)).addListener(object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          AppUIUtil.invokeOnEdt {
            updateFontMetrics(this@ThinClientFontMetricsReporter, session)
          }
        }
      }, disposable)
    }
  }

  /**
   * Runs only when a registry flag is on (default false). It turns the graphics state into a
   * FontMetricsKey and queues it for a deferred send.
   */
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringKey = 33685661743880L.toInt()
    if (Registry.`is`(decryptString(-233217871, 233216889, stringKey), false).not()) return

    val font = g.font
    // Fonts of any unrecognised family are ignored, since sendMetricsIfNotYet can rebuild only
    // these three types.
    val fontType = when (font.family) {
      decryptString(-233217908, 233234560, stringKey) -> FontType.Editor
      decryptString(-233217906, -233226614, stringKey) -> FontType.UI
      decryptString(-233217905, -233224952, stringKey) -> FontType.Monospaced
      else -> return
    }
    val fontMetricsKey = FontMetricsKey(
      fontType,
      font.style,
      font.size2D,
      g.deviceConfiguration.defaultTransform.scaleX.toFloat(),
      g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx(),
      fractionalMetricsEnabled(g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS)),
    )

    // a single pending flush sends every key collected until it runs
    val nothingScheduled = scheduledMetricsKeys.isEmpty()
    // add returns false for a duplicate, and only the first key put into an empty set schedules a
    // flush; for example three new keys in one paint pass produce a single invokeLater that sends
    // all three.
    if (scheduledMetricsKeys.add(fontMetricsKey) && nothingScheduled) {
      SwingUtilities.invokeLater {
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        // Clearing after the send makes the next new key see an empty set and schedule a fresh
        // flush.
        scheduledMetricsKeys.clear()
      }
    }
  }
  /**
   * Pending keys for the queued flush; a non-empty set means a flush is already scheduled.
   */
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  /**
   * Rebuilds a Font for each unsent key, measures it with the key's scale and hints, and fires all
   * new metrics in one event.
   */
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val stringKey = 88070665267840L.toInt()
    val newMetrics = buildList {
      for (key in keys) {
        // add returns true only the first time, which marks the key as sent before it is measured;
        // repeat keys are only logged at debug level.
        if (sentMetricsKeys.add(key)) {
          val font = when (key.fontType) {
            // UI and monospaced fonts are derived from the current UIManager font with the key's
            // style and size.
            FontType.UI -> UIManager.getFont(decryptString(1934127363, -1934100921, stringKey)).deriveFont(key.style, key.fontSize)
            FontType.Editor -> {
              val fontPreferences = EditorColorsManager.getInstance().getGlobalScheme().fontPreferences
              // The editor font is rebuilt with the current global scheme's regular and bold
              // subfamilies.
              FontFamilyService.getFont(decryptString(1934127364, -1934102264, stringKey), fontPreferences.regularSubFamily, fontPreferences.boldSubFamily, key.style, key.fontSize)
            }
            FontType.Monospaced -> {
              UIManager.getFont(decryptString(1934127360, 1934107466, stringKey)).deriveFont(key.style, key.fontSize)
            }
          }
          // Rebuilds a uniform scale transform and converts the stored hint modes back into AWT
          // hint values for captureMetrics.
          val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
          val antialiasingHint = key.antiAliasing.toAwtHint()
          val fmHint = key.fractionalMetrics.fractionalMetricsAwtHint()

          add(captureMetrics(key.fontType, font, key.style, key.fontSize, transform, antialiasingHint, fmHint).also {
            logger.info(decryptString(1934127361, -1934121806, stringKey) + key)
          })
        } else {
          logger.debug { decryptString(1934127374, 1934128121, stringKey) + key + decryptString(1934127375, 1934099222, stringKey) }
        }
      }
    }

    // Nothing fires when every key was already sent.
    if (newMetrics.isNotEmpty()) {
      session.additionalFontMetrics.fire(newMetrics)
    }
  }


  companion object {
    private val logger = Logger.getInstance(ThinClientFontMetricsReporter::class.java)

    // per-position masks applied while unpacking the string table
    private val CHUNK_MASKS = intArrayOf(81, 127, 110, 63, 63, 88, 52)

    // seed chosen by the first char of an entry when decoding it
    private val STRING_KEY_SEEDS = intArrayOf(
      148, 242, 170, 243, 178, 118, 5, 44, 240, 172,
      90, 197, 74, 101, 120, 72, 119, 122, 38, 71,
      54, 137, 76, 37, 55, 49, 34, 27, 73, 84,
      124, 7, 224, 200, 91, 13, 147, 230, 186, 153,
      252, 59, 99, 251, 107, 136, 235, 29, 131, 155,
      165, 159, 0, 158, 12, 80, 97, 42, 202, 188,
      100, 128, 231, 40, 8, 181, 130, 201, 226, 236,
      112, 133, 85, 177, 250, 103, 17, 171, 180, 166,
      2, 105, 191, 23, 64, 87, 106, 45, 199, 52,
      4, 255, 75, 198, 18, 79, 121, 245, 21, 68,
      207, 51, 141, 216, 126, 247, 176, 222, 9, 151,
      135, 58, 32, 246, 152, 193, 187, 214, 206, 109,
      1, 20, 244, 39, 43, 19, 24, 185, 114, 220,
      81, 190, 234, 6, 46, 254, 248, 92, 227, 192,
      83, 134, 53, 16, 139, 160, 113, 14, 210, 182,
      108, 70, 140, 150, 10, 48, 253, 41, 221, 78,
      144, 63, 228, 183, 215, 179, 117, 31, 163, 138,
      69, 223, 229, 86, 196, 127, 89, 50, 60, 149,
      219, 11, 67, 125, 241, 123, 88, 26, 232, 115,
      143, 203, 208, 154, 184, 93, 94, 213, 239, 129,
      104, 169, 211, 212, 164, 189, 30, 22, 35, 33,
      110, 15, 47, 194, 66, 132, 98, 225, 36, 204,
      25, 62, 156, 205, 237, 218, 145, 146, 111, 173,
      175, 209, 82, 95, 168, 249, 77, 28, 167, 174,
      157, 142, 161, 162, 96, 3, 61, 233, 102, 65,
      238, 56, 116, 217, 57, 195
    )

    /**
     * Two parallel tables of 45 entries: the packed entries and a cache of decoded ones.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(45)
      val unpacked = unpackStrings("", 'F'.code, 19, strings, 0)
      // The second blob is written starting at the index where the first one stopped.
      unpackStrings("", 2, 75, strings, unpacked)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(45)
    }

    // Splits a packed blob into length-prefixed chunks and unmasks each of them
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each chunk after the first is preceded by a char whose code is its length. Every char is
      // XORed with key XOR CHUNK_MASKS[position % 7], so position 8 uses mask index 1. The
      // function returns the next free index.
      var index = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (position in chars.indices) {
          chars[position] = (chars[position].code xor (key xor CHUNK_MASKS[position % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        offset += length
        // Stops once the offset reaches or passes the end of the blob.
        if (offset >= packed.length) {
          return index
        }
        length = packed[offset].code
        offset++
      }
    }

    // Lazily decodes and caches one entry of the string table
    private fun decryptString(id: Int, keyBits: Int, salt: Int): String {
      // Only the low 16 bits of id XOR salt XOR the constant select the entry.
      val index = (id xor salt xor 0xffff9ba6.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first char's low byte picks the seed from the table.
        val seed = STRING_KEY_SEEDS[chars[0].code and 0xff]
        val mixed = keyBits xor salt
        // Two running keys come from the low byte and the second byte of keyBits XOR salt, each
        // minus the seed and wrapped into 0..255; for example 10 - 20 = -10 becomes 246.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Even positions rotate the key right by 3 within 8 bits and mix in the just-decoded
            // char, so each char depends on the previous char of the same parity; for example key
            // 8 becomes 1 XOR char.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Cached and interned so later lookups of the same entry skip decoding.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * For each scale it captures the font with its own scope's hints. It adds a second capture
     * with the UI antialiasing and the other fractional-metrics hint when those hints differ for
     * UI or editor fonts, or when the antialiasing differs for editor fonts. Editor fonts get a
     * third capture when both differ, so two scales give six metrics. An empty scale list gives an
     * empty result.
     */
    private fun captureMetricsForScales(
      scales: List<Double>,
      reporter: ThinClientFontMetricsReporter,
      editorAA: Any?,
      uiAA: Any?,
      editorFM: Any,
      uiFM: Any,
      fontType: FontType,
      font: Font,
      fontStyle: Int,
      fontSize: Float
    ): List<FontMetrics> {
      val metrics = mutableListOf<FontMetrics>()
      for (scale in scales) {
        val transform: AffineTransform = AffineTransform.getScaleInstance(scale, scale)
        // Editor fonts use the editor hints; UI and monospaced fonts use the UI hints.
        val aa = if (fontType == FontType.Editor) editorAA else uiAA
        val fm = if (fontType == FontType.Editor) editorFM else uiFM
        metrics.add(
          reporter.captureMetrics(
            fontType,
            font,
            fontStyle,
            fontSize,
            transform,
            aa!!,
            fm
          )
        )
        // also capture the variants rendered with the other scope's hints
        if ((fontType != FontType.Monospaced && editorFM != uiFM) || (fontType == FontType.Editor && editorAA != uiAA)) {
          metrics.add(
            reporter.captureMetrics(
              fontType,
              font,
              fontStyle,
              fontSize,
              transform,
              uiAA!!,
              if (fontType == FontType.Editor) uiFM else editorFM
            )
          )
        }
        // Covers the remaining editor combination of UI antialiasing with the editor
        // fractional-metrics hint.
        if (fontType == FontType.Editor && editorAA != uiAA && editorFM != uiFM) {
          metrics.add(
            reporter.captureMetrics(
              fontType,
              font,
              fontStyle,
              fontSize,
              transform,
              uiAA!!,
              editorFM
            )
          )
        }
      }
      return metrics
    }

    /**
     * Runs only when a registry flag is on (default false). It publishes the full properties and
     * then resets sentMetricsKeys to exactly the keys just sent, so on-demand requests skip them
     * and can resend keys that were dropped.
     */
    private fun updateFontMetrics(reporter: ThinClientFontMetricsReporter, session: RemoteControlSession) {
      val stringKey = 15798164011194L.toInt()
      if (Registry.`is`(decryptString(-1274305738, 1274309071, stringKey), false)) {
        val textRenderingProperties = reporter.getTextRenderingProperties()
        session.textRenderingProperties.set(textRenderingProperties)
        reporter.sentMetricsKeys.clear()
        textRenderingProperties.fontMetrics.forEach {
          reporter.sentMetricsKeys.add(it.key)
        }
      }
    }
  }
}
