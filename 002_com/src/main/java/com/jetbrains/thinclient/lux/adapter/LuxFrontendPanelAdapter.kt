/*
 * Keeps a Swing LuxFrontendPanel and a remote LxPanel model in step in both directions. Values
 * arriving from the model are applied to the panel: minimum, maximum and preferred size, cursor,
 * local components and graphics configuration. Changes on the panel side are written back into the
 * model: visibility, screen position, size and graphics configuration. Size pushes can be merged
 * through a MergingUpdateQueue whose delay comes from a registry value, and the queued update runs
 * on the EDT. Each received or sent signal is reported to signalListeners. Painting goes to a
 * LuxRenderer that is rebuilt when the panel shows or the graphics configuration changes.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.n.g.l
import com.intellij.platform.split.connection.n.n.n.n
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel

import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import java.util.ArrayList

import javax.swing.SwingUtilities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Every advise, registry listener and local-component binding made in init is scoped to lifetime.
 * The renderer draws the model's graphics onto this panel.
 */
class LuxFrontendPanelAdapter(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, private val model: LxPanel) {
  companion object {
    // Encoded string table, decoded lazily by decryptString
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings and indexed the same way; a null slot means that entry
     * has not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Splits the packed data into entries of a 55-slot table. Each segment's characters are XORed
     * with key xor a mask that cycles through seven values by position. After the first segment,
     * each segment's length is read from the character just before it, which the position++ at the
     * top of the loop then skips.
     */
    init {
      val strings = arrayOfNulls<String>(55)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 8
      var position = -1
      var key = 29
      var lastPart = false
      while (true) {
        position++
        val segment = data.substring(position, position + segmentLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 109
            1 -> 89
            2 -> 59
            3 -> 109
            4 -> 83
            5 -> 59
            else -> 13
          }
          // The mask repeats every seven characters, so index 8 uses the same mask as index 1
          // because 8 % 7 = 1.
          segment[j] = (segment[j].code xor (key xor mask)).toChar()
          j++
        } while (j < segment.size)
        strings[count++] = String(segment).intern()
        position += segmentLength
        if (position < dataLength) {
          // each following segment is prefixed by its length
          segmentLength = data[position].code
          continue
        }
        // lastPart makes the second run the final one; without this check the loop would reset to
        // the second run again and never end.
        if (lastPart) break
        data = ""
        dataLength = data.length
        segmentLength = 29
        position = -1
        key = 28
        lastPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(55)
    }

    /**
     * 256-entry lookup indexed by the low byte of an entry's first character; the value found is
     * subtracted from both starting keys in decryptString.
     */
    private val decodeTable = intArrayOf(
      52, 31, 8, 68, 42, 54, 125, 160, 244, 43,
      192, 14, 166, 178, 156, 113, 202, 159, 75, 184,
      36, 194, 149, 26, 227, 186, 230, 35, 153, 200,
      6, 64, 11, 167, 155, 105, 168, 182, 238, 150,
      210, 13, 138, 76, 127, 20, 189, 1, 94, 57,
      107, 96, 29, 169, 50, 47, 206, 223, 249, 216,
      207, 82, 212, 89, 140, 71, 18, 162, 99, 165,
      60, 28, 110, 211, 122, 144, 158, 146, 106, 208,
      228, 104, 151, 115, 174, 17, 130, 124, 85, 56,
      9, 27, 209, 101, 134, 137, 114, 181, 10, 152,
      87, 214, 195, 34, 253, 254, 246, 132, 88, 66,
      250, 205, 2, 63, 108, 148, 183, 187, 179, 177,
      109, 161, 180, 218, 234, 245, 199, 243, 73, 65,
      196, 25, 45, 143, 30, 12, 67, 81, 239, 139,
      103, 185, 128, 123, 221, 79, 3, 21, 24, 112,
      198, 62, 190, 116, 247, 55, 121, 70, 22, 193,
      80, 225, 215, 48, 93, 41, 240, 102, 136, 131,
      77, 111, 32, 58, 129, 117, 97, 175, 120, 233,
      78, 255, 91, 172, 224, 188, 16, 170, 235, 164,
      213, 251, 141, 145, 220, 90, 59, 61, 46, 248,
      5, 39, 217, 33, 241, 53, 176, 126, 171, 4,
      232, 237, 95, 163, 133, 173, 119, 219, 231, 197,
      222, 49, 23, 118, 157, 135, 7, 51, 100, 142,
      242, 226, 37, 229, 15, 72, 191, 92, 201, 252,
      0, 19, 236, 154, 98, 38, 40, 44, 84, 83,
      69, 203, 147, 204, 74, 86
    )

    // Decodes an entry of the string table and caches the result
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The slot is recovered from id, salt and a fixed constant and kept to 16 bits, so the same
      // id maps to a different slot under a different salt.
      val index = (id xor salt xor 0xffffea30.toInt()) and 0xffff
      // A cached entry returns the same interned instance without decoding again.
      decryptedStrings[index]?.let { return it }
      // The !! throws if the computed slot was never filled by the table initialiser.
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = decodeTable[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Even positions start from the low byte of seed xor salt and odd positions from the next
      // byte, each reduced by the shift and wrapped into 0..255; for example a low byte of 10 with
      // a shift of 52 gives 10 - 52 + 256 = 214.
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
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character, so each output depends on all earlier characters of the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

  private val logger: Logger = logger<LuxFrontendPanelAdapter>()
  /**
   * Separate logger named by a decoded prefix plus this class name; when its trace level is on,
   * the update methods log a new Throwable so the calling stack is recorded.
   */
  private val paranoidLogger: Logger = Logger.getInstance(
    decryptString(-1238611500 - -1414, -1238611500 - -12256, 44806337439086L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

  /**
   * Merge delay for size pushes; a value of 0 makes updateSizeForModel push every change
   * immediately.
   */
  private val resizingTimespan: RegistryValue = Registry.get(decryptString(-1238611500 - -1412, 1238611500 - 4242, 44806337439086L.toInt()))

  /**
   * Created active (the true argument) and not bound to a particular component. Its span is kept
   * equal to the registry value by the listener registered in init.
   */
  private val resizingQueue = MergingUpdateQueue(
    decryptString(-1238611500 - -1413, -1238611500 - 12095, 44806337439086L.toInt()),
    resizingTimespan.asInteger(),
    true,
    MergingUpdateQueue.ANY_COMPONENT)

  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  /**
   * Notified in insertion order for every received and sent signal; entries are added and removed
   * directly, with no lifetime scoping.
   */
  val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = ArrayList()

  /**
   * Looked up on each access rather than stored.
   */
  private val clientService: LuxClientService
    get() = LuxClientService.getInstance()

  init {
    // For an incoming minimum size, listeners are told first, then the Swing value is set and
    // revalidated so the layout picks it up.
    model.minimumSize.advise(lifetime) {
      val salt = 102921150561379L.toInt()
      logger.trace {
        decryptString(-849202530 + -(-25518).toChar().code, 849202530 + 20607, salt) + it +
        decryptString(-849202530 + -(-25509).toChar().code, 849202530 + 30809, salt) + model.location
      }
      notifyListenersReceived(decryptString(-849202530 + -(-25557).toChar().code, 849202530 + (-28042).toChar().code, salt), it)
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }
    model.maximumSize.advise(lifetime) {
      val salt = 52638596355745L.toInt()
      logger.trace {
        decryptString(522838230 - 9251, -522838230 - -15231, salt) + it +
        decryptString(522838230 - 9301, -522838230 - -20559, salt) + model.location
      }
      notifyListenersReceived(decryptString(522838230 - 9252, 522838230 + 665, salt), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }
    // The preferred size also repaints the panel. When the model is a window, its Swing window is
    // packed to the new size and its bounds are clamped to the screen.
    model.preferredSize.advise(lifetime) {
      val salt = 127663203840543L.toInt()
      logger.trace {
        decryptString(404088810 - 20447, 404088810 - 25650, salt) + it +
        decryptString(404088810 - 20395, -404088810 - -13233, salt) + model.location
      }
      notifyListenersReceived(decryptString(404088810 - 20448, 404088810 - 13270, salt), it)
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()
      if ((model as Any) is LxWindow) {
        // windowForComponent gives null while the panel is not inside a window; in that case only
        // the panel itself is updated.
        val window = SwingUtilities.windowForComponent(panel)
        if (window != null) {
          window.pack()
          val wRect = window.bounds
          ScreenUtil.fitToScreen(wRect)
          window.bounds = wRect
        }
      }
    }
    model.cursor.advise(lifetime) {
      notifyListenersReceived(decryptString(-1853854080 - -18081, -1853854080 - -25061, 88886202031927L.toInt()), it)
      UIUtil.setCursor(panel, it.fromLx())
    }
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // Keeps the queue's merge span equal to the registry value. The listener is unregistered
    // through a disposable nested in lifetime.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // view calls bindLocalComponent for each local component present or added later, with a
    // lifetime that ends when that entry goes away or the outer lifetime ends.
    model.localComponents.view(lifetime) { lf, _, lcModel ->
      bindLocalComponent(lf, lcModel)
    }

    // Reacts only when the showing flag changed and the panel is now showing, so hiding the panel
    // never refreshes the renderer.
    panel.addHierarchyListener { e ->
      if ((e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) == 0L || !panel.isShowing) return@addHierarchyListener
      updateRenderer()
    }

    panel.addPropertyChangeListener(decryptString(-1238611500 - -1410, 1238611500 + 8047, 44806337439086L.toInt())) {
      // The as? cast makes a null or non-GraphicsConfiguration new value end the handler without
      // touching the model.
      val gc = it.newValue as? GraphicsConfiguration ?: return@addPropertyChangeListener
      val lxGc = gc.toModel()
      val salt = 32384763255893L.toInt()
      logger.trace {
        decryptString(-709875120 - -(-29697).toChar().code, 709875120 - 24977, salt) + model +
        decryptString(-709875120 - -(-29698).toChar().code, -709875120 - -28619, salt) + lxGc
      }
      model.graphicsConfiguration.set(lxGc)
    }

    // On a display change the panel's current configuration is re-read and pushed to the model.
    // invokeLaterIfNeeded runs this inline when already on the EDT, and a panel with no
    // configuration is skipped.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        panel.graphicsConfiguration?.let {
          val mdl = it.toModel()
          val salt = 73692257755828L.toInt()
          logger.trace {
            decryptString(791138520 - (-30672).toChar().code, -791138520 - -(-29806).toChar().code, salt) + model +
            decryptString(791138520 - (-30673).toChar().code, 791138520 - (-14821).toChar().code, salt) + mdl
          }
          model.graphicsConfiguration.set(mdl)
        }
      }
    }

    // Any configuration value in the model, whether set locally above or from the other side,
    // rebuilds the renderer.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  /**
   * Each instance gets its own identity object, so merging relies on canEat: a pending
   * ResizeUpdate absorbs any other one and only one resize runs per span. run reads the panel size
   * when it executes, so the latest size is sent. For example, ten resize events within one span
   * send a single size.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      // Switches to the EDT with any modality, so the size is read and pushed even while a modal
      // dialog is open.
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }
  }

  private fun notifyListenersReceived(signalName: String, data: Any?) {
    signalListeners.forEach { l -> l.signalReceived(signalName, data) }
  }

  private fun notifyListenersSent(signalName: String, data: Any?) {
    signalListeners.forEach { l -> l.signalSent(signalName, data) }
  }

  /**
   * Uses the first registered binder that accepts the model. When none accepts it, the component
   * is logged and reported but never added. Otherwise bounds and visibility from the model are
   * mirrored onto the created Swing component.
   */
  @Suppress("DuplicatedCode")
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val salt = 139567521278551L.toInt()
    logger.trace {
      decryptString(1736022150 - (-10214).toChar().code, -1736022150 - -(-13269).toChar().code, salt) + lcModel::class.simpleName +
      decryptString(1736022150 - (-10213).toChar().code, 1736022150 - (-2430).toChar().code, salt) + model.location
    }
    notifyListenersReceived(decryptString(1736022150 - (-10212).toChar().code, -1736022150 - -(-22123).toChar().code, salt), lcModel)
    var binder: LuxFrontendLocalComponentBinder? = null
    for (b in LuxFrontendLocalComponentBinder.EP_NAME.extensionList) {
      if (b.accept(lcModel)) {
        binder = b
        break
      }
    }
    if (binder == null) return
    val component = binder.bind(lifetime, lcModel, panel)
    lcModel.bounds.advise(lifetime) { bounds ->
      val boundsSalt = 90827135395298L.toInt()
      logger.trace {
        decryptString(-1461954780 + -(-30937).toChar().code, -1461954780 + -(-21354).toChar().code, boundsSalt) + bounds +
        decryptString(-1461954780 + -(-30878).toChar().code, 1461954780 + 29534, boundsSalt) + lcModel.location
      }
      notifyListenersReceived(
        decryptString(-1461954780 + -(-30910).toChar().code, -1461954780 + -(-19482).toChar().code, boundsSalt) + lcModel.location +
        decryptString(-1461954780 + -(-30911).toChar().code, 1461954780 + (-29169).toChar().code, boundsSalt), bounds)
      component.bounds = bounds.fromLx()
      component.revalidate()
    }

    lcModel.visible.advise(lifetime) { visible ->
      val visibleSalt = 81124487541872L.toInt()
      logger.trace {
        decryptString(-1145289660 - -(-26066).toChar().code, -1145289660 - -(-21988).toChar().code, visibleSalt) + visible +
        decryptString(-1145289660 - -(-26100).toChar().code, 1145289660 - (-20972).toChar().code, visibleSalt) + lcModel.location
      }
      notifyListenersReceived(
        decryptString(-1145289660 - -(-26065).toChar().code, -1145289660 - -19534, visibleSalt) + lcModel.location +
        decryptString(-1145289660 - -(-26064).toChar().code, 1145289660 - (-30030).toChar().code, visibleSalt), visible)
      component.isVisible = visible
    }

    // Adds the component only if the lifetime is still alive, and removes it from the panel when
    // that lifetime ends.
    lifetime.bracketIfAlive({
      panel.add(component)
    }, {
      panel.remove(component)
    })
  }

  var statisticsData: n? = null
    private set

  fun enableStatisticsGathering() {
    // require throws IllegalArgumentException unless the wire statistics mode is l.PerEntity. When
    // wireStats is null the ?. yields null, so the check fails here rather than at the !! below.
    require(clientService.wireStats?.V() == l.PerEntity) {
      decryptString(-1886228370 + -(-19416).toChar().code, 1886228370 + (-12446).toChar().code, 96522686322276L.toInt())
    }
    statisticsData = clientService.wireStats!!.n(model.rdid)
  }

  /**
   * Turning visibility on refreshes the renderer before the model flag is written; turning it off
   * only writes the flag.
   */
  fun setVisible(v: Boolean) {
    val salt = 32168888300907L.toInt()
    logger.trace {
      decryptString(416802600 - (-14381).toChar().code, 416802600 - 30106, salt) + model.visible.valueOrNull +
      decryptString(416802600 - (-14380).toChar().code, -416802600 - -(-28960).toChar().code, salt) + v +
      decryptString(416802600 - (-14371).toChar().code, -416802600 - -(-19493).toChar().code, salt) + model.location
    }
    // A freshly created Throwable records the caller's stack in the trace log.
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    notifyListenersSent(decryptString(416802600 - (-14370).toChar().code, 416802600 - (-21931).toChar().code, salt), v)
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * An unset model value counts as not visible.
   */
  val isVisible: Boolean
    get() = model.visible.valueOrDefault(false)

  fun updatePositionForModel() {
    val salt = 93911720410410L.toInt()
    // locationOnScreen throws IllegalComponentStateException when the panel is not showing, so
    // this must only be called on a displayed panel.
    val position = panel.locationOnScreen
    notifyListenersSent(decryptString(2034468540 + 20557, -2034468540 - 11969, salt), position.toLx())
    logger.trace {
      decryptString(2034468540 + 20562, -2034468540 - 22903, salt) + model.position.valueOrNull +
      decryptString(2034468540 + 20563, -2034468540 - 9816, salt) + position.toLx() +
      decryptString(2034468540 + 20558, -2034468540 - 29778, salt) + model.location
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    model.position.set(position.toLx())
  }

  /**
   * Returns early when the Swing size already equals the model size. The first size, while the
   * model has none, or a zero span is pushed synchronously; later changes go through the queue. A
   * frontend-laid-out panel that is hidden is made visible on its first size change.
   */
  fun updateSizeForModel() {
    val size = panel.size.toLx()
    if (size == model.size.valueOrNull) return
    val isNoSize = model.size.valueOrNull == null
    val isFrontendOwned = model.layoutSource == LuxLayoutSource.Frontend

    if (isFrontendOwned && !isVisible) {
      setVisible(true)
    }

    if (isNoSize || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    } else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * A size of 1 pixel or less in either dimension is never sent, for example 0x0 before layout or
   * 1x500, so the model keeps its previous size.
   */
  private fun doUpdateSizeForModel() {
    val size = panel.size
    if (size.width > 1 && size.height > 1) {
      val salt = 20588107971395L.toInt()
      val key = decryptString(1965263580 - 14712, -1965263580 - -13133, salt)
      notifyListenersSent(key, size.toLx())
      logger.trace {
        decryptString(1965263580 - 14705, -1965263580 - -26219, salt) + model.size.valueOrNull +
        decryptString(1965263580 - 14710, -1965263580 - -24417, salt) + size.toLx() +
        decryptString(1965263580 - 14713, -1965263580 - -3447, salt) + model.location
      }
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
      model.size.set(size.toLx())
    }
  }

  fun updateRenderer() {
    // Ignores calls after lifetime has ended.
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  fun paintComponent(g: Graphics) {
    // Throws ClassCastException if g is not a Graphics2D.
    renderer.draw(g as Graphics2D)
  }

  /**
   * The job runs in lifetime's coroutine scope, so it is cancelled when the lifetime ends.
   * ModalityState.any() lets it run under modal dialogs.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    val coroutineScope = lifetime.coroutineScope
    return coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable()
    }
  }

  /**
   * Sends a repaint request through the model call and runs the callback only on success. A
   * registry flag chooses between deferring the callback with invokeLater and running it directly
   * in the success handler.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val salt = 112140710354668L.toInt()
    val key = decryptString(885771060 - 22125, -885771060 - -23696, salt)
    notifyListenersSent(key, null)
    logger.trace { decryptString(885771060 - 22132, -885771060 - -(-16829).toChar().code, salt) + model.location }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val callbackSalt = 15673829687342L.toInt()
      logger.trace { decryptString(-1494066930 - -(-28387).toChar().code, -1494066930 - -28972, callbackSalt) + model.location }
      if (repaintFinishCb != null) {
        if (Registry.`is`(decryptString(-1494066930 - -(-28390).toChar().code, 1494066930 - 19627, callbackSalt))) {
          SwingUtilities.invokeLater {
            repaintFinishCb.invoke()
          }
        } else {
          repaintFinishCb.invoke()
        }
      }
    }
  }

  /**
   * The listener stays registered only for the given lifetime.
   */
  fun addRendererListener(
    lifetime: Lifetime,
    listener: LuxRendererListener
  ) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * Taken directly from the renderer's current bitmap.
   */
  internal fun getBitmapSizeInBytes(): Long {
    return renderer.bitmapSizeInBytes
  }

  /**
   * Class name plus a decoded separator and the panel's luxId.
   */
  override fun toString(): String {
    return this::class.simpleName + decryptString(1681497030 + 11856, -1681497030 - -3699, 98572112896059L.toInt()) + panel.luxId
  }
}
