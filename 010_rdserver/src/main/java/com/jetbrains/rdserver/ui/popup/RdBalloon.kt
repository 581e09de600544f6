/*
 * RdBalloon implements the platform Balloon without painting anything locally: show publishes a
 * BeBalloon model, keyed by a per-instance id, into the session's popup model map. The model is
 * built from the content, the settings and a position context worked out from the tracker's
 * component. Closing can come from the model's hideWithResult signal, from the map entry being
 * removed, or from local hide or dispose calls, and all of these meet in hideAndDispose. That
 * method ends the nested lifetime, notifies listeners and removes the map entry. Trace messages
 * come from decryptString, which decodes entries of a table built once in the companion.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

class RdBalloon(
  private val session: ClientAppSession, private val settings: RdBalloonSettings
) : Balloon {
  companion object {
    /**
     * Built once when the class is initialised; stringCache has the same 31 slots and is filled
     * lazily by decryptString.
     */
    private val stringTable: Array<String?> = decodeStringTable()
    private val stringCache = arrayOfNulls<String>(31)

    private val logger = Logger.getInstance(RdBalloon::class.java)

    /**
     * Shared by every instance; incrementAndGet makes the first balloon's id 1, and each later
     * balloon gets a new one.
     */
    private val idCounter = AtomicInteger()

    // Splits the packed string data into chunks and XOR-decodes each chunk into the table
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(31)
      var count = 0
      var data = ""
      // The first chunk has a fixed length of 7 and uses blob key 52; offset starts at -1 because
      // the loop pre-increments it.
      var chunkLength = 7
      var offset = -1
      var blobKey = 52
      var lastBlob = false
      while (true) {
        // After the first chunk, the character at offset holds the next chunk's length, so the
        // increment steps past that length character to the chunk itself.
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var i = 0
        do {
          // Each character is XORed with the blob key combined with one of seven masks, chosen by
          // position modulo 7, so the masks repeat every seven characters.
          val mask = when (i % 7) {
            0 -> 25
            1 -> 69
            2 -> 97
            3 -> 21
            4 -> 43
            5 -> 127
            else -> 111
          }
          chars[i] = (chars[i].code xor (blobKey xor mask)).toChar()
          i++
        } while (i < chars.size)
        table[count++] = String(chars).intern()
        offset += chunkLength
        // While data remains in the current blob, the length character is read and the loop
        // continues with the next chunk.
        if (offset < data.length) {
          chunkLength = data[offset].code
          continue
        }
        // The loop runs over exactly two blobs; the second starts with chunk length 28 and blob
        // key 24, and finishing it ends the loop.
        if (lastBlob) break
        data = ""
        chunkLength = 28
        offset = -1
        blobKey = 24
        lastBlob = true
      }
      return table
    }

    // Decodes a table entry with a rolling XOR key and caches the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is index XOR key XOR 0x61ee, masked to 16 bits; callers must pick index and key
      // so that it lands within the 31 table entries.
      val slot = (index xor key xor 0x61ee) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringTable[slot]!!.toCharArray()
        // The low byte of the entry's first character selects a shift from a fixed 256-entry
        // table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 130; 1 -> 51; 2 -> 58; 3 -> 238; 4 -> 70; 5 -> 65; 6 -> 119; 7 -> 27
          8 -> 236; 9 -> 166; 10 -> 62; 11 -> 197; 12 -> 87; 13 -> 163; 14 -> 32; 15 -> 31
          16 -> 226; 17 -> 86; 18 -> 131; 19 -> 167; 20 -> 100; 21 -> 144; 22 -> 126; 23 -> 218
          24 -> 191; 25 -> 103; 26 -> 175; 27 -> 160; 28 -> 237; 29 -> 125; 30 -> 254; 31 -> 245
          32 -> 188; 33 -> 181; 34 -> 239; 35 -> 95; 36 -> 74; 37 -> 55; 38 -> 9; 39 -> 147
          40 -> 158; 41 -> 150; 42 -> 201; 43 -> 202; 44 -> 21; 45 -> 221; 46 -> 246; 47 -> 117
          48 -> 193; 49 -> 15; 50 -> 200; 51 -> 29; 52 -> 212; 53 -> 247; 54 -> 19; 55 -> 54
          56 -> 187; 57 -> 183; 58 -> 134; 59 -> 107; 60 -> 138; 61 -> 99; 62 -> 135; 63 -> 172
          64 -> 4; 65 -> 6; 66 -> 7; 67 -> 34; 68 -> 211; 69 -> 176; 70 -> 66; 71 -> 30
          72 -> 179; 73 -> 204; 74 -> 91; 75 -> 182; 76 -> 159; 77 -> 102; 78 -> 213; 79 -> 215
          80 -> 13; 81 -> 90; 82 -> 114; 83 -> 52; 84 -> 253; 85 -> 231; 86 -> 0; 87 -> 229
          88 -> 140; 89 -> 73; 90 -> 56; 91 -> 122; 92 -> 222; 93 -> 162; 94 -> 41; 95 -> 59
          96 -> 26; 97 -> 185; 98 -> 249; 99 -> 76; 100 -> 189; 101 -> 18; 102 -> 121; 103 -> 177
          104 -> 85; 105 -> 198; 106 -> 46; 107 -> 148; 108 -> 128; 109 -> 216; 110 -> 224; 111 -> 92
          112 -> 232; 113 -> 178; 114 -> 143; 115 -> 89; 116 -> 120; 117 -> 208; 118 -> 139; 119 -> 136
          120 -> 151; 121 -> 203; 122 -> 164; 123 -> 44; 124 -> 71; 125 -> 161; 126 -> 127; 127 -> 124
          128 -> 42; 129 -> 2; 130 -> 68; 131 -> 133; 132 -> 36; 133 -> 230; 134 -> 180; 135 -> 255
          136 -> 20; 137 -> 25; 138 -> 190; 139 -> 81; 140 -> 53; 141 -> 173; 142 -> 38; 143 -> 40
          144 -> 108; 145 -> 214; 146 -> 14; 147 -> 57; 148 -> 157; 149 -> 123; 150 -> 83; 151 -> 94
          152 -> 35; 153 -> 8; 154 -> 141; 155 -> 49; 156 -> 250; 157 -> 142; 158 -> 105; 159 -> 223
          160 -> 96; 161 -> 82; 162 -> 16; 163 -> 174; 164 -> 111; 165 -> 112; 166 -> 75; 167 -> 210
          168 -> 129; 169 -> 244; 170 -> 37; 171 -> 113; 172 -> 101; 173 -> 39; 174 -> 165; 175 -> 12
          176 -> 154; 177 -> 77; 178 -> 93; 179 -> 186; 180 -> 118; 181 -> 241; 182 -> 88; 183 -> 24
          184 -> 205; 185 -> 248; 186 -> 10; 187 -> 47; 188 -> 209; 189 -> 220; 190 -> 149; 191 -> 184
          192 -> 145; 193 -> 243; 194 -> 251; 195 -> 61; 196 -> 1; 197 -> 84; 198 -> 3; 199 -> 242
          200 -> 116; 201 -> 43; 202 -> 104; 203 -> 206; 204 -> 80; 205 -> 234; 206 -> 146; 207 -> 5
          208 -> 155; 209 -> 106; 210 -> 233; 211 -> 207; 212 -> 63; 213 -> 109; 214 -> 192; 215 -> 45
          216 -> 78; 217 -> 153; 218 -> 67; 219 -> 11; 220 -> 199; 221 -> 64; 222 -> 17; 223 -> 194
          224 -> 98; 225 -> 217; 226 -> 23; 227 -> 225; 228 -> 115; 229 -> 170; 230 -> 235; 231 -> 227
          232 -> 168; 233 -> 152; 234 -> 72; 235 -> 69; 236 -> 50; 237 -> 48; 238 -> 33; 239 -> 79
          240 -> 169; 241 -> 60; 242 -> 132; 243 -> 228; 244 -> 97; 245 -> 156; 246 -> 240; 247 -> 219
          248 -> 110; 249 -> 137; 250 -> 195; 251 -> 171; 252 -> 196; 253 -> 28; 254 -> 22; else -> 252
        }
        // The even and odd starting keys are the low and second bytes of seed XOR key, each
        // reduced by the shift and wrapped into 0..255; for example, a low byte of 10 with shift
        // 30 gives -20, which becomes 236.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys. After each character, the key is
        // rotated right by 3 within 8 bits and XORed with the decoded character (1 rotates to 32),
        // so each output depends on the earlier characters of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The cache is keyed by slot alone, so a later call reaching the same slot returns the
        // first decoded string whatever its seed.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }

  /**
   * Session-wide map shared with other balloons: putting an entry publishes a balloon and removing
   * it withdraws one.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Nested in the popup host's lifetime; terminating it ends every subscription and the content
   * model created in show.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime
  private val balloonRdMapId = idCounter.incrementAndGet()
  /**
   * Set only by show, so revalidate does nothing before the balloon is shown.
   */
  private var balloonBeModel: BeBalloon? = null
  /**
   * A set, so adding the same listener twice has no effect; copy-on-write lets listeners be added
   * while the fire loops iterate.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()
  private var myOnClickListener: ActionListener? = null
  /**
   * Guards against showing twice; set before the model is built and cleared in hideAndDispose.
   */
  private var isShown = false

  private var showingContainer : ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    // A fixed point is wrapped in a static tracker, so all show overloads end in the tracker
    // variant.
    show(PositionTracker.Static(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // A null pane throws here; the balloon is anchored at the pane's top-left corner, above it.
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
  }

  override fun showInCenterOf(component: JComponent?) {
    val size = component!!.size
    // Anchors at the component's centre, e.g. a 200x100 component gives point (100, 50); a null
    // component throws.
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
  }

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    // Only the low 32 bits of the long literal are kept by toInt.
    val stringKey = 98680548424292L.toInt()
    logger.trace(decryptString(-620223240 - -30352, -620223240 - -34697, stringKey))

    // Content marked as a fake balloon or as a notification balloon is never published, and no
    // listener is told.
    val fakeProperty = settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON)
    if (fakeProperty != null) {
      logger.trace(decryptString(-620223240 - -30353, 620223240 - 36171, stringKey))
      return
    }

    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace(decryptString(-620223240 - -30358, -620223240 - -35678, stringKey))
      return
    }

    if (isShown) {
      logger.trace(decryptString(-620223240 - -30359, -620223240 - -38049, stringKey))
      return
    }

    // Only an explicitly invisible component stops the show; a null tracker or component passes
    // this check.
    if (tracker?.component?.isVisible?.not() == true) {
      logger.trace(decryptString(-620223240 - -30356, -620223240 - -36174, stringKey))
      return
    }

    // Listeners hear beforeShown before anything is registered or published.
    fireBeforeShown()

    isShown = true

    // The project comes from the data context of the tracker's component and is null when there is
    // no tracker.
    val project = tracker?.component?.let { getProject(DataManager.getInstance().getDataContext(it)) }

    showingContainer = ShowingContainer.getInstance(project)
    // The same container instance is kept so hideAndDispose can remove the content from it.
    showingContainer?.add(settings.content)

    // The content is converted in the popup conversion context and bound to the balloon's
    // lifetime, so its model ends when the balloon closes.
    val beBalloon = BeBalloon(
      BeBehaviorControl(
        settings.content.toBeModel(
          TrackOptions(session, conversionContext = BeConversionContext.POPUP),
          lifetime
        )
      ),
      settings.toBeModel()
    )

    // The position context is set before the model is put into the map, so it is present when the
    // model is published.
    enrichContext(beBalloon, tracker, preferredPosition)

    balloonBeModel = beBalloon

    // A hide request from the model passes its result flag through to the onClosed listeners.
    beBalloon.hideWithResult.advise(lifetime) {
      logger.trace { decryptString(-1852281240 - -4870, 1852281240 - 11119, 26601175179415L.toInt()) + it }

      hideAndDispose(it)
    }

    // This handler fires for every balloon in the map; only removal of this balloon's own id
    // closes it, and other events are just logged.
    beBalloons.adviseAddRemove(lifetime) { eventType, rdMapId, beBalloon ->
      logger.trace {
        decryptString(2059896120 - 31524, 2059896120 - 13337, 134017924426720L.toInt()) + eventType +
        decryptString(2059896120 - 31523, -2059896120 - -24491, 134017924426720L.toInt()) + rdMapId
      }

      if (rdMapId == balloonRdMapId && eventType == AddRemove.Remove) {
        logger.trace {
          decryptString(2059896120 - 31526, -2059896120 - -23802, 134017924426720L.toInt()) + rdMapId
        }

        hideAndDispose(false)
      } else {
        logger.trace(decryptString(2059896120 - 31525, 2059896120 - 27133, 134017924426720L.toInt()))
      }
    }

    logger.trace {
      decryptString(-620223240 - -30346, 620223240 - 32118, stringKey) + balloonRdMapId +
      decryptString(-620223240 - -30347, -620223240 - -54991, stringKey)
    }
    // Publishing happens only after the subscriptions are in place, so a removal arriving right
    // away is still seen.
    beBalloons[balloonRdMapId] = beBalloon

    beBalloon.updateLayout.fire(Unit)

    balloonListener.balloonShown(this)
  }

  /**
   * The publisher is looked up from the application message bus on each access.
   */
  private val balloonListener get() = ApplicationManager.getApplication().messageBus.syncPublisher(
    BalloonListener.TOPIC)

  /**
   * Leaves the context unset when the tracker is null or gives no location, or when no text
   * control id exists for the session's editor.
   */
  private fun enrichContext(
    beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?
  ) {
    val point = tracker?.recalculateLocation(this) ?: return
    val position = BeUtil.toBePosition(preferredPosition)

    // A static tracker has no component of its own, so the component that the RelativePoint was
    // built from is used instead.
    val component = when (tracker) {
      is PositionTracker.Static -> point.originalComponent
      else -> tracker.component
    }

    if (component is EditorComponentImpl) {
      // An editor context resolved directly from the point is used as is; otherwise a context is
      // built from the editor's text control.
      val pointContext = BeBackendContextProvider.getPointContext(session, point, null)

      if (pointContext is BePopupPositionEditorContext) {
        beBalloon.context.set(pointContext)
        return
      }

      val editor = component.getEditor()
      val textControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return

      // When the editor carries an anchor visual position, it is converted to a logical line,
      // column and lean so the balloon follows that anchor.
      val visualPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
      val popupPositionContext = if (visualPosition == null) {
        BePopupPositionEditorContext(textControlId, position)
      } else {
        val logicalPosition = editor.visualToLogicalPosition(visualPosition)
        BePopupPositionEditorAnchorContext(
          BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward),
          textControlId,
          position
        )
      }

      beBalloon.context.set(popupPositionContext)
    } else if (component is EditorGutterComponentEx) {
      // In the gutter only an EditorImpl is handled, and the balloon is tied to the logical line
      // under the point.
      val editor = component.getEditor() as? EditorImpl ?: return
      val textControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return
      val logicalPosition = editor.xyToLogicalPosition(point.originalPoint)
      val positionContext =
        BePopupPositionEditorGutterContext(lineNumber = logicalPosition.line, textControl = textControlId, relativePosition = position)
      beBalloon.context.set(positionContext)
    } else {
      // Any other component gets a generic context for the point with the preferred position, or
      // none if none is found.
      val positionContext = BeBackendContextProvider.getPointContext(session, point, position = position) ?: return
      beBalloon.context.set(positionContext)
    }
  }

  /**
   * Reports a zero size; setBounds below ignores its argument.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(0,0)
  }

  override fun setBounds(bounds: Rectangle?) {

  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  /**
   * Each listener receives its own event object.
   */
  private fun fireBeforeShown() {
    for (each in myPopupListeners) {
      each.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (each in myPopupListeners) {
      each.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  override fun hide() {
    // A plain hide counts as not OK.
    logger.trace(decryptString(845532570 + 51241, -845532570 + -54610, 93888830698528L.toInt()))

    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val stringKey = 107132624547781L.toInt()
    logger.trace(
      decryptString(-1039647240 - 28627, -1039647240 - 16167, stringKey) + ok +
      decryptString(-1039647240 - 28628, -1039647240 - 18137, stringKey)
    )

    hideAndDispose(ok)
  }

  /**
   * Idempotent: once the lifetime has ended, repeat calls return at once. The lifetime is
   * terminated before the map entry is removed, so the add/remove subscription is already gone
   * when the entry disappears and does not call back in. Disposer.dispose then calls dispose,
   * which comes back here and returns early.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val stringKey = 88738780530594L.toInt()
    logger.trace(decryptString(461235330 - 15910, 461235330 - 12294, stringKey) + isOk)

    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decryptString(461235330 - 15909, -461235330 - 2219, stringKey))
      return
    }

    logger.trace(decryptString(461235330 - 15908, 461235330 - 25697, stringKey))

    isShown = false

    showingContainer?.remove(settings.content)

    logger.trace(decryptString(461235330 - 15907, 461235330 - 12304, stringKey))
    lifetimeDefinition.terminate()
    fireOnClosed(isOk)
    logger.trace(
      decryptString(461235330 - 15914, 461235330 - 23224, stringKey) + balloonRdMapId +
      decryptString(461235330 - 15913, 461235330 - 17743, stringKey)
    )

    beBalloons.remove(balloonRdMapId)
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {

  }

  /**
   * True only between a successful show and the close.
   */
  override fun wasFadedIn(): Boolean = isShown

  /**
   * Both this and isDisposed become true once the lifetime is terminated and stay false before
   * show.
   */
  override fun wasFadedOut(): Boolean = !lifetime.isAlive

  override fun isDisposed(): Boolean = !lifetime.isAlive

  override fun setTitle(title: String?) {
    settings.title = title
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    // Only asks the published model to lay out again; the tracker overload below ignores its
    // argument.
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  override fun revalidate(tracker: PositionTracker<Balloon>) {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }
}
