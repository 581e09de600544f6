/*
 * Adapts a backend AWT window to a remote LUX panel model and keeps the two in sync in both
 * directions: position, size, visibility, graphics configuration and input events. The init block
 * subscribes to the model's properties and event stream under a lifetime nested in the outer one,
 * and each handler applies the client's value to the window. The send* methods and setVisible push
 * window state back into the model. A shared reenterLock flag keeps a change applied from one side
 * from being written straight back to that side. Painting only reaches the client after bindTo
 * attaches a graphics adapter from a host connection, and only while both lifetimes live; unbind,
 * or the end of either lifetime, drops it.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer

import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities

import sun.awt.AWTAccessor

/**
 * This class is an adapter for the given LUX `LxPanel`.
 */
@Suppress("UseJBColor", "CompanionObjectInExtension")
abstract class LuxComponentAdapter protected constructor(
  outerLifetime: Lifetime,
  protected val model: LxPanel,
  val window: Window,
) {
  /**
   * Shared by every adapter. localComponentCounter hands out local component ids across all
   * adapters in the process, and the string tables are filled once, when the class is loaded.
   */
  companion object {
    private var localComponentCounter = 0

    // encrypted string table and its decoder
    private const val STRING_COUNT = 51
    /**
     * Packed source text for the table; decodeStringTable splits each blob into length-prefixed
     * chunks, one table entry per chunk.
     */
    private const val STRING_BLOB_1 = ""
    private const val STRING_BLOB_2 = ""

    /**
     * Seven per-position XOR keys: character j of a chunk uses CHUNK_KEYS[j % 7], combined with
     * the blob's own key.
     */
    private val CHUNK_KEYS = intArrayOf(62, 60, 69, 74, 28, 95, 33)

    /**
     * Indexed by the low byte of an entry's first character; decryptString subtracts the value
     * found here from both of its starting keys.
     */
    private val SHIFT_TABLE = intArrayOf(
      176, 92, 8, 41, 103, 23, 64, 58, 223, 167, 114, 137, 196, 20, 21, 106,
      215, 76, 134, 229, 194, 166, 191, 248, 48, 100, 153, 141, 68, 14, 148, 117,
      128, 109, 72, 142, 95, 162, 182, 79, 40, 192, 164, 94, 67, 140, 249, 2,
      247, 251, 184, 193, 158, 183, 124, 36, 54, 86, 90, 231, 133, 139, 195, 155,
      172, 127, 119, 254, 205, 59, 255, 111, 165, 212, 171, 239, 136, 52, 211, 53,
      144, 65, 152, 75, 7, 200, 146, 89, 126, 16, 236, 121, 234, 55, 177, 25,
      242, 12, 187, 51, 180, 35, 116, 213, 238, 206, 201, 227, 118, 132, 9, 214,
      235, 38, 189, 169, 150, 145, 168, 163, 31, 39, 4, 63, 61, 56, 217, 93,
      102, 175, 15, 6, 197, 42, 88, 50, 60, 85, 210, 77, 226, 221, 122, 147,
      70, 17, 10, 0, 186, 228, 66, 96, 237, 81, 151, 87, 13, 101, 219, 99,
      188, 3, 22, 1, 91, 157, 62, 97, 203, 125, 149, 202, 34, 104, 225, 143,
      243, 170, 179, 26, 47, 138, 244, 230, 218, 160, 30, 120, 110, 74, 18, 107,
      220, 159, 105, 28, 252, 57, 46, 222, 250, 154, 190, 174, 32, 5, 135, 208,
      108, 181, 209, 113, 44, 130, 80, 246, 112, 178, 216, 173, 78, 123, 98, 198,
      11, 185, 241, 83, 161, 49, 232, 33, 19, 73, 207, 156, 240, 71, 224, 129,
      82, 43, 27, 245, 37, 199, 45, 131, 233, 253, 69, 204, 115, 24, 84, 29,
    )

    /**
     * Built during companion initialization, before decodedStrings, so any decryptString call made
     * from an instance can index into it.
     */
    private val encodedStrings: Array<String?> = decodeStringTable()
    private val decodedStrings = arrayOfNulls<String>(STRING_COUNT)

    /**
     * Both blobs fill one shared table. The first starts at slot 0 and returns the next free slot,
     * where the second continues, so slots run across the two blobs in order.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(STRING_COUNT)
      val next = decodeChunks(STRING_BLOB_1, 13, 29, table, 0)
      decodeChunks(STRING_BLOB_2, 15, 57, table, next)
      return table
    }

    // each chunk is preceded by its length, except the first one
    private fun decodeChunks(blob: String, firstLength: Int, blobKey: Int, table: Array<String?>, start: Int): Int {
      // Returns the slot after the last one written. Each chunk is read as length characters
      // starting at pos. The character right after a chunk gives the next chunk's length as its
      // char code, and the loop ends once pos reaches the end of the blob.
      var next = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with blobKey XOR CHUNK_KEYS[j % 7]; for example, j = 9 uses
          // key index 2.
          chars[j] = (chars[j].code xor (blobKey xor CHUNK_KEYS[j % 7])).toChar()
        }
        // Interned, so equal entries share one instance.
        table[next++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return next
        // pos++ consumes the length character, so the next substring starts at the chunk's first
        // character.
        length = blob[pos++].code
      }
    }

    /**
     * Decodes one table entry the first time its slot is asked for and caches the text. The cache
     * is keyed by slot only, so a later call that lands on the same slot returns the cached text
     * whatever key it passes.
     */
    private fun decryptString(index: Int, key: Int, seed: Long): String {
      val salt = seed.toInt()
      // The slot is index XOR the truncated seed XOR a fixed constant, masked to the low 16 bits.
      val slot = (index xor salt xor 0x6af3) and 0xffff
      decodedStrings[slot]?.let { return it }
      // The !! throws if no entry exists in that slot.
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = key xor salt
      // The even and odd starting keys come from the low and second bytes of key XOR salt, minus
      // the shift, wrapped into 0..255. For example, a byte of 10 with a shift of 30 gives -20,
      // which is corrected to 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        // Even and odd positions use separate rolling keys. After each character, the key is
        // rotated right by 3 within 8 bits and XORed with the character just decoded, so each key
        // depends on every earlier decoded character of its parity.
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code and 0xff
        }
      }
      // Interned and cached, so later calls for this slot skip decoding.
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }

  protected val logger = Logger.getInstance(LuxComponentAdapter::class.java)
  /**
   * A second logger, whose name is a decoded prefix plus this class's name. It is used only to log
   * the current call stack, as a Throwable, when its trace level is on.
   */
  protected val paranoidLogger = Logger.getInstance(decryptString(-24457091, 24475153, 8525485619850L) + LuxComponentAdapter::class.java.name)

  /**
   * True between notifyLayoutStarts and notifyLayoutFinish. While it is set, repaint does nothing
   * and runOrQueueAfterLayout defers its actions.
   */
  private var isInLayout: Boolean = false
  /**
   * Run in insertion order, then cleared, by notifyLayoutFinish.
   */
  private val afterLayoutActions = ArrayList<() -> Unit>()

  /** re-entrance snapshot for client/server syncing */
  private var reenterLock = false

  /**
   * Parent of everything this adapter scopes: its termination runs dispose, ends the model
   * subscriptions and bounds any binding lifetime.
   */
  val lifetime: LifetimeDefinition = outerLifetime.createNested()

  // keeps a lifetime for binding. Nullable because there may be no bindings yet
  private var bindingLifetime: LifetimeDefinition? = null

  /**
   * Disposed when lifetime terminates, for APIs that take a Disposable.
   */
  val disposable: Disposable = lifetime.createNestedDisposable()

  /**
   * Registered with the host service for this adapter's lifetime; toString also prints it.
   */
  val luxId: Int = LuxHostService.getInstance().register(lifetime, this)

  /**
   * [graphicsAdapter] is not null iff the panel is on the client.
   */
  private var graphicsAdapter: LuxGraphicsAdapter? = null

  /**
   * The last delivered mouse press, passed along with drag events.
   */
  private var lastMousePressedEvent: MouseEvent? = null

  /**
   * Null while unbound; receiveEvent needs it for the client id and dispatch.
   */
  val session: ClientAppSession? get() = graphicsAdapter?.connection?.session

  val graphicsConfiguration get() = window.graphicsConfiguration

  /**
   * Binding state is held only in graphicsAdapter, which bindTo sets and the binding lifetime's
   * cleanup clears.
   */
  fun isBound(): Boolean = graphicsAdapter != null

  init {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-24457089, -24452890, 8525485619850L) + this)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    // Terminating the lifetime from outside still runs dispose, so focus is moved out of this
    // window.
    lifetime.onTermination {
      dispose()
    }

    model.position.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(decryptString(1219141310, -1219162041, 15458806461537L) + it + decryptString(1219141250, 1219165119, 15458806461537L) + model.location)
      receivePosition(it.fromLxInt())
    }
    model.size.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-231000410, 231004289, 56938150452347L) + it + decryptString(-231000424, -230992987, 56938150452347L) + model.location)
      receiveSize(it.width, it.height)
    }
    model.events.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-2040544153, 2040558245, 24359013953211L) + it + decryptString(-2040544168, -2040553115, 24359013953211L) + model.location)
      receiveEvent(it)
    }
    model.visible.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-1156892685, -1156894531, 3391867280688L) + it + decryptString(-1156892717, -1156885778, 3391867280688L) + model.location)
      receiveVisibilityChange(it)
    }
    // Not guarded by reenterLock. setGraphicsConfiguration ignores the value when unbound, when it
    // is not a Lux configuration, or when the window already has it.
    model.graphicsConfiguration.advise(lifetime) {
      val gc = it.fromModel()
      setGraphicsConfiguration(gc)
    }
    model.requestRepaint.set { _ ->
      if (logger.isTraceEnabled) logger.trace(decryptString(1517633822, 1517645431, 37900309048284L))
      // A client-requested repaint; repaint skips it while unbound or during layout.
      repaint()
    }

    // Listen for focus changes
    trackInputLocation()
  }

  /**
   * Swing windows report their content pane and plain AWT windows report themselves, so size
   * checks use the area the client sizes.
   */
  protected val contentPane: Container
    get() = (window as? RootPaneContainer)?.contentPane ?: window

  /**
   * Applies the client's visibility. While reenterLock is set, setVisible does not write
   * model.visible, so this change is not sent back.
   */
  private fun receiveVisibilityChange(v: Boolean) {
    if (reenterLock) return // a filter to prevent reentrancy

    reenterLock = true
    try {
      window.isVisible = v
      // Only a bound window repaints here, since painted output reaches the client through the
      // graphics adapter.
      if (v && isBound()) window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * The default runs the action and reports false, so receiveEvent returns before handing key
   * events back to the model. Subclasses override this to report acceptance.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  private fun receiveEvent(event: LxEvent) {
    val session = session
    // An unbound adapter has no session to dispatch through, so it logs an error and drops the
    // event.
    if (session == null) {
      logger.error(decryptString(-1525117374, 1525106329, 51645456639161L) + event + decryptString(-1525117373, 1525117667, 51645456639161L) + this)
      return
    }

    val accepted = runWithKeyEventCatching {
      // A drag is dispatched together with the last delivered press, which gives the dispatcher
      // the press that started it.
      val dragOcured = event is LxMouseEvent && event.type == LxMouseEventType.Dragged
      // Dispatched under the session's ClientId, so handlers run as that remote client.
      val deliveredEvent = ClientId.withClientId(session.clientId) {
        UnattendedHostEventHelper.convertAndDispatchLxEvent(session, event, window, if (dragOcured) lastMousePressedEvent else null)
      }
      // Only a delivered press is stored. It stays until the next press, so every later drag
      // reuses it.
      if (deliveredEvent != null && deliveredEvent.id == MouseEvent.MOUSE_PRESSED) {
        lastMousePressedEvent = deliveredEvent as MouseEvent
      }
    }

    if (!accepted) {
      return
    }

    // Reached only when the override reports acceptance; the key event is then fired on the
    // model's unprocessedKeyEvents signal.
    if (event is LxKeyEvent) {
      model.unprocessedKeyEvents.fire(event)
    }
  }

  private fun receivePosition(p: Point) {
    // Skipped when the window is showing and already at p; a hidden window still has its location
    // set.
    if (window.isShowing && window.location == p) return

    if (reenterLock) return // a filter to prevent reentrancy
    reenterLock = true
    try {
      window.location = p
      if (window.isShowing) {
        val w = window
        // A synthetic COMPONENT_MOVED goes through the IDE event queue so move listeners see the
        // change, and then the window repaints.
        val event = ComponentEvent(w, ComponentEvent.COMPONENT_MOVED)
        IdeEventQueue.getInstance().dispatchEvent(event)
        w.repaint()
      }
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * Sizes of zero or below from the client are ignored, as is a size the content pane already has.
   */
  protected open fun receiveSize(width: Int, height: Int) {
    val dim = Dimension(width, height)

    if (width <= 0 || height <= 0) return
    if (contentPane.size == dim) return

    if (reenterLock) return // a filter to prevent reentrancy
    reenterLock = true

    try {
      // The content pane gets the preferred size; the window gets both preferred and actual size,
      // then validate lays out its children before repainting.
      contentPane.run {
        preferredSize = dim
      }
      window.run {
        preferredSize = dim
        size = dim
        validate()
        repaint()
      }
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * Sends the window's location to model.position; a hidden window sends nothing. While the flag
   * is set, incoming model handlers ignore their values.
   */
  fun sendPositionToClientIfNeeded() {
    if (reenterLock) return // a filter to prevent reentrancy
    reenterLock = true

    try {
      // Returning inside try still runs finally, so the flag is always released.
      if (!window.isShowing) return

      val newLoc = toLx(window.location)

      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-836390461, 836389017, 111230226651963L) + model.position.valueOrNull + decryptString(-836390460, 836376519, 111230226651963L) + newLoc + decryptString(-836390459, 836379167, 111230226651963L) + model.location)
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }
      model.position.set(newLoc)
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * When initialSize is given, it replaces the content pane size; bindTo passes window.size. The
   * check reads model.size, but the write goes to model.preferredSize. model.size values reach
   * this class only through receiveSize.
   */
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    if (reenterLock) return // a filter to prevent reentrancy
    reenterLock = true

    try {
      val valueOrNull = model.size.valueOrNull
      val dim = initialSize ?: contentPane.size
      // A missing model size never counts as equal; for example, null compared with 300x200 sends
      // 300x200.
      val sizeSame = valueOrNull?.width == dim.width && valueOrNull.height == dim.height
      if (sizeSame) return

      // Revalidates a showing window before the new size is sent.
      if (window.isShowing) window.revalidate()

      if (logger.isTraceEnabled) {
        logger.trace(decryptString(143223, 140426, 8220567553418L) + model.preferredSize.valueOrNull + decryptString(143222, -155364, 8220567553418L) + dim.toLx() + decryptString(143209, 150100, 8220567553418L) + model.location)
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }
      model.preferredSize.set(dim.toLx())
    }
    finally {
      reenterLock = false
    }
  }

  fun bindTo(connection: LuxHostConnection) {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1935983953, 1935969018, 58800461271118L) + this + decryptString(-1935983954, 1935993120, 58800461271118L) + connection)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    // Binding twice is refused with a warning; unbind must come first.
    if (isBound()) {
      logger.warn(decryptString(-1935983959, 1935967700, 58800461271118L))
      return
    }

    // A window already on screen sends its location and size before the adapter exists, so the
    // client starts from the real state.
    if (window.isShowing) {
      // here we need to send current size and location to the client:
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }

    // The binding lives only while both the adapter's and the connection's lifetimes live.
    // Whichever ends first runs the cleanup below, which makes isBound false again.
    val l = LifetimeDefinition(lifetime intersect connection.lifetime)
    // The first block runs only if l is alive; the second runs when l terminates.
    l.bracketIfAlive({
      graphicsAdapter = connection.bindAdapter(l, this, model)
      LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(l, this)
    }, {
      graphicsAdapter?.dispose()
      graphicsAdapter = null
      bindingLifetime = null
    })
    // Stored after the bracket so that unbind can terminate it.
    bindingLifetime = l
    // With the adapter set, a matching graphics configuration can be applied and a first frame
    // painted.
    guessInitialGraphicsConfiguration()
    repaint()
  }

  fun unbind() {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1211390082, 1211379477, 27366320229784L) + this)
    }
    if (!isBound()) {
      logger.warn(decryptString(-1211390083, 1211393884, 27366320229784L))
      return
    }

    // Terminating the binding lifetime runs bindTo's cleanup, which clears graphicsAdapter and
    // bindingLifetime.
    bindingLifetime?.terminate()
  }

  /**
   * An unbound adapter hands out a 1x1 RGB image, so callers always get something to draw on.
   */
  fun getImageProxy(): Image {
    return graphicsAdapter?.getBackBuffer() ?: createMockBuffer()
  }

  fun getColorModel(): ColorModel {
    return window.graphicsConfiguration.colorModel
  }

  /**
   * Each access creates a new Graphics2D, either from the adapter or from a fresh 1x1 image.
   */
  val graphics: Graphics2D get() = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()

  /**
   * Null while unbound; the setters below do nothing while unbound.
   */
  fun getFontMetrics(font: Font): FontMetrics? {
    return graphicsAdapter?.getFontMetrics(font)
  }

  fun setForeground(c: Color) {
    graphicsAdapter?.setColor(c)
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.setBackground(c)
  }

  fun setFont(f: Font) {
    graphicsAdapter?.setFont(f)
  }

  fun dispose() {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-73012185, -73009240, 3298461845198L) + this)
    }
    // Terminating lifetime ends the binding and the model subscriptions; focus then moves away
    // only if it was inside this window.
    lifetime.terminate()
    restoreFocus()
  }

  private fun restoreFocus() {
    val fm = IdeFocusManager.getGlobalInstance()
    // Focus counts as inside when the window owns it or appears on the focus owner's path to the
    // root.
    if (!(window.isFocusOwner || (fm.focusOwner?.pathToRoot()?.any { it == window } == true))) return // do nothing if this window does not contain focus
    fm.requestDefaultFocus(false)
  }

  private fun guessInitialGraphicsConfiguration() {
    // Uses the window bounds, with the location replaced by getLocationOnScreen, which here
    // returns window.location.
    val gc = IdeGraphicsEnvironment.getInstance().findGraphicsConfigurationFor(
      window.bounds.apply { location = getLocationOnScreen() })
    setGraphicsConfiguration(gc)
  }

  /**
   * Applies the configuration only when bound, when it is a Lux configuration, and when it differs
   * from the window's. Every path returns false, including after a change is applied.
   */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    val adapter = graphicsAdapter ?: return false
    if (gc !is LuxGraphicsConfiguration) return false
    if (gc == window.graphicsConfiguration) return false

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(1695738835, 1695718836, 30650582335804L) + this + decryptString(1695738834, 1695730048, 30650582335804L) + gc)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    // The window's configuration is set through the AWT component accessor, then the adapter's, so
    // the two agree.
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    adapter.setGraphicsConfiguration(gc)

    if (window.isVisible) {
      window.repaint()
    }
    repaint()

    return false
  }

  fun setVisible(v: Boolean) {
    // Showing an unbound adapter first asks the host service to bind it, so the repaint below can
    // reach the client.
    if (v && !isBound()) {
      LuxHostService.getInstance().bindIfPossible(this)
    }

    // Returns early only when the window and the model already agree; a missing model value counts
    // as false.
    if (v == window.isVisible && v == model.visible.valueOrDefault(false)) return

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(1055633240, -1055640600, 95164646016437L) + model.visible.valueOrNull + decryptString(1055633225, -1055645405, 95164646016437L) + v + decryptString(1055633238, 1055640171, 95164646016437L) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    window.isVisible = v

    // Skipped while a client-driven change holds the flag, so that value is not sent back.
    if (!reenterLock) {
      reenterLock = true
      try {
        model.visible.set(v)
      }
      finally {
        reenterLock = false
      }
    }

    if (v) {
      repaint()
    }
  }

  fun requestFocus(lightweightChild: Component, temporary: Boolean, focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
    val kfmPeer = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    val owner = kfmPeer.focusOwner
    // The target already owns focus, so nothing is delivered; otherwise the peer moves focus from
    // the current owner within this window.
    if (owner == lightweightChild) {
      // The component is already focused. Do nothing.
      return true
    }

    return IdeKeyboardFocusManagerPeer.deliverFocus(owner, lightweightChild, window, temporary, focusedWindowChangeAllowed, time, cause)
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  fun repaint() {
    // Deferred during layout, where notifyLayoutFinish repaints instead. The whole window is
    // painted into fresh adapter graphics and then flushed to the client.
    if (isInLayout || !isBound()) return
    val g = graphicsAdapter?.createGraphics()
    paint(g)
    graphicsAdapter?.flush()
  }

  fun updateCursor() {
    // Sends the cursor of the component under the mouse, or the default cursor when there is none.
    val newCursor = IdeMouseInfoPeer.getComponentUnderCursor()?.cursor ?: Cursor.getDefaultCursor()
    model.cursor.set(newCursor.toLx())
  }

  fun paint(g: Graphics?) {
    window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  /**
   * Returns window.location, not a screen lookup.
   */
  fun getLocationOnScreen() = window.location

  /**
   * Reports the window's current size.
   */
  val minimumSize get() = window.size

  fun notifyLayoutStarts() {
    isInLayout = true
  }

  fun notifyLayoutFinish() {
    isInLayout = false
    // Queued actions run in the order they were added, before the repaint; only a visible window
    // repaints.
    for(action in afterLayoutActions)
      action()
    afterLayoutActions.clear()

    if (!window.isVisible) return // do not repaint invisible ones
    window.repaint()
  }

  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    // Called during layout, the action waits for notifyLayoutFinish; at any other time it runs at
    // once.
    if (isInLayout)
      afterLayoutActions.add(runnable)
    else
      runnable()
  }

  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    // Ids come from the shared counter, so they are unique across adapters; the model entry is
    // tied to the given lifetime.
    val localComponentId = LxLocalComponentId(localComponentCounter++)
    model.localComponents.addUnique(lifetime, localComponentId, localComponentModel)

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-605717744, -605743732, 130016644239815L) + localComponentModel::class.java.name + decryptString(-605717743, -605738146, 130016644239815L) + localComponentId + decryptString(-605717719, -605726341, 130016644239815L) + this)
    }
    return localComponentId
  }

  private fun trackInputLocation() {
    window.trackFocusedComponentInWindow(lifetime, object : Consumer<Component?> {
      override fun accept(focusedComponent: Component?) {
        // When focus moves inside this window while bound, the cursor is sent again.
        if (focusedComponent != null && isBound()) updateCursor()
      }
    })
  }

  private fun Window.trackFocusedComponentInWindow(lifetime: Lifetime, listener: Consumer<Component?>) {
    val kbp = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    // On any property change of the focus manager, reports the focus owner if it lies inside this
    // window and null otherwise.
    val kfmListener = object : PropertyChangeListener {
      override fun propertyChange(evt: PropertyChangeEvent) {
        val focusOwner = kbp.focusOwner
        listener.accept(if (focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner, this@trackFocusedComponentInWindow)) focusOwner else null)
      }
    }
    lifetime.bracketIfAlive({
      kbp.addPropertyChangeListener(kfmListener)
    }, {
      kbp.removePropertyChangeListener(kfmListener)
      listener.accept(null)
    })
  }

  fun drawOperationsCollected(): Int {
    // Zero while unbound.
    val ga = graphicsAdapter ?: return 0
    return ga.drawOperationsCollected()
  }

  fun clearDrawOperations(): Unit? {
    // Null while unbound, so callers can tell that nothing was cleared.
    val ga = graphicsAdapter ?: return null
    return ga.clear()
  }

  private fun createMockBuffer(): BufferedImage = ImageUtil.createImage(graphicsConfiguration, 1, 1, BufferedImage.TYPE_INT_RGB)

  override fun toString(): String {
    // Built from decoded text pieces: class name, bind status, luxId, then the window's class
    // name.
    val bindStatus = if (isBound()) decryptString(13078890, -13074705, 76742488751038L) else decryptString(13078885, -13100263, 76742488751038L)
    return "${javaClass.simpleName}$bindStatus${decryptString(13078884, -13103987, 76742488751038L)}$luxId${decryptString(13078887, -13102652, 76742488751038L)}${window.javaClass.simpleName}"
  }
}
