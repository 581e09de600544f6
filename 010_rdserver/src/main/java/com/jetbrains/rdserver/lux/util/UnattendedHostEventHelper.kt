/*
 * Turns Lx events (key, mouse, input-method and window events) into AWT events, applies the
 * host-side effects each kind needs, and dispatches them through the IDE event queue.
 * convertAndDispatchLxEvent is the entry point: it calls convertLxEvent, which picks a fromLx
 * overload by event type and, for window events, maps window references to host windows. Log text,
 * error messages and the registry flag name come from decrypt. decrypt reads entries of a table
 * built once at object initialisation and caches each decoded result in decodedStrings.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.awt.peer.ComponentPeer
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

@Suppress("ktlint")
object UnattendedHostEventHelper {
    // Encoded string table, decoded lazily by decrypt()
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    /**
     * One cache slot per entry of encodedStrings, so the size must match that table. A slot is
     * filled by the first decrypt of its index and returned as-is afterwards.
     */
    private val decodedStrings = arrayOfNulls<String>(14)
    private val logger: Logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

    // Per-string shift, selected by the first character of an encoded string
    private val decodeShifts = intArrayOf(
        177, 23, 228, 96, 216, 116, 3, 44, 82, 13,
        8, 69, 35, 147, 33, 218, 193, 83, 171, 73,
        203, 64, 180, 107, 237, 87, 209, 91, 219, 240,
        53, 255, 48, 143, 92, 60, 17, 11, 204, 206,
        167, 236, 159, 220, 129, 42, 89, 95, 174, 142,
        156, 163, 150, 153, 98, 43, 71, 166, 205, 234,
        230, 90, 211, 141, 249, 226, 21, 2, 77, 45,
        12, 221, 195, 59, 125, 151, 80, 130, 112, 196,
        28, 56, 76, 215, 49, 202, 178, 250, 110, 194,
        247, 9, 244, 65, 85, 6, 26, 246, 197, 34,
        224, 117, 29, 57, 124, 207, 27, 186, 164, 181,
        231, 188, 50, 63, 145, 10, 70, 81, 67, 39,
        208, 160, 131, 114, 154, 192, 14, 121, 100, 161,
        52, 253, 94, 217, 133, 169, 252, 32, 75, 123,
        144, 4, 184, 243, 135, 187, 51, 233, 38, 251,
        74, 199, 78, 37, 191, 66, 140, 139, 127, 235,
        238, 18, 210, 176, 1, 40, 245, 248, 105, 84,
        106, 58, 62, 155, 227, 137, 173, 172, 88, 102,
        113, 214, 120, 46, 25, 7, 190, 99, 68, 152,
        24, 254, 104, 126, 22, 103, 16, 185, 132, 162,
        118, 122, 201, 182, 136, 175, 72, 223, 225, 179,
        128, 86, 111, 149, 198, 20, 55, 148, 222, 15,
        19, 229, 41, 241, 115, 61, 31, 242, 183, 165,
        157, 134, 239, 138, 200, 93, 30, 0, 109, 213,
        119, 146, 36, 232, 212, 47, 170, 168, 54, 5,
        79, 189, 158, 108, 101, 97
    )

    /**
     * Reads data as a run of chunks. The first chunk is chunkLength characters long, and each
     * later chunk's length is the character code stored just after the previous chunk. Each chunk
     * becomes one table entry. Once the first segment is used up, a second segment with its own
     * data, starting length and segmentKey is read, and then the loop stops.
     */
    private fun loadEncodedStrings(): Array<String?> {
        val table = arrayOfNulls<String>(14)
        val keys = intArrayOf(117, 32, 104, 103, 34, 114, 68)
        var count = 0
        var data = ""
        var dataLength = data.length
        var chunkLength = 7
        var position = -1
        var segmentKey = 51
        var lastSegment = false
        while (true) {
            position++
            val chars = data.substring(position, position + chunkLength).toCharArray()
            for (i in chars.indices) {
                // Each character is XORed with segmentKey combined with the key entry at the same
                // position modulo 7, so the key pattern repeats every seven characters.
                chars[i] = (chars[i].code xor (segmentKey xor keys[i % 7])).toChar()
            }
            table[count++] = String(chars).intern()
            position += chunkLength
            if (position < dataLength) {
                // The character after a chunk is a length marker, not content. The position++ at
                // the top of the loop steps past it.
                chunkLength = data[position].code
                continue
            }
            if (lastSegment) {
                break
            }
            lastSegment = true
            data = ""
            dataLength = data.length
            chunkLength = 20
            position = -1
            segmentKey = 122
        }
        return table
    }

    /**
     * Decodes one table entry with a two-stream XOR: even and odd positions each keep their own
     * 8-bit key, both derived from seed and methodKey and offset by a shift chosen from
     * decodeShifts.
     */
    private fun decrypt(selector: Int, seed: Int, methodKey: Int): String {
        // Both masks limit the result to 16 bits, but only combinations that land in 0..13 index
        // the table without throwing.
        val index = (selector xor methodKey xor 0xfffff791.toInt()) and 0xffff
        if (decodedStrings[index] == null) {
            val chars = encodedStrings[index]!!.toCharArray()
            // Only the low byte of the first encoded character selects the shift, and decodeShifts
            // has 256 entries, so every possible byte has one.
            val shift = decodeShifts[chars[0].code and 0xff]
            val mixed = seed xor methodKey
            // The subtraction wraps into 0..255. For example, a low byte of 16 with a shift of 32
            // gives -16, which becomes 240.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd-position key starts from bits 8 to 15 of mixed.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Rotates the key right by three bits within a byte and mixes in the character
                    // just decoded. Each key therefore depends on every earlier decoded character
                    // of the same parity, so decoding must run left to right.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            decodedStrings[index] = String(chars).intern()
        }
        return decodedStrings[index]!!
    }

    private fun getHostService(): LuxHostService {
        return LuxHostService.getInstance()
    }

    /**
     * Returns null without dispatching anything when conversion yields no event. Otherwise it
     * applies focus, mouse or selection side effects before dispatch, so handlers of the event
     * already see the updated state.
     */
    fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: MouseEvent? = null): AWTEvent? {
        // The Long is narrowed to its low 32 bits and then used as methodKey for every decrypt
        // call in this method.
        val stringKey = 21599421688144L.toInt()
        val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null
        if (logger.isTraceEnabled) {
            logger.trace(decrypt(-31154494, 31154684, stringKey) + lxEvent + decrypt(-31154491, -31159560, stringKey) + event)
        }

        if (event is WindowEvent) {
            val focusRequestsLog = FocusManagerImpl.FOCUS_REQUESTS_LOG
            if (focusRequestsLog.isDebugEnabled) {
                focusRequestsLog.debug(decrypt(-31154489, 31137394, stringKey) + event, null)
            }
            // Only while this flag is off is the toolkit's focus peer updated directly: it is set
            // to the event's window on gain and cleared on loss. Other window event ids leave it
            // unchanged.
            if (!Registry.`is`(decrypt(-31154490, 31153894, stringKey))) {
                when (event.id) {
                    WindowEvent.WINDOW_GAINED_FOCUS ->
                        IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(event.window)
                    WindowEvent.WINDOW_LOST_FOCUS ->
                        IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(null)
                }
            }
        } else if (event is MouseEvent) {
            // Updates the toolkit's mouse-position state before dispatch.
            IdeMouseInfoPeer.processMouseEvent(event, target)
            if (event.id == MouseEvent.MOUSE_EXITED) {
                // Requires the target's peer to be a LuxWindowPeer; any other peer makes the cast
                // throw.
                val peer = AWTAccessor.getComponentAccessor().getPeer<ComponentPeer>(target)
                (peer as LuxWindowPeer).updateCursorImmediately()
            }
        } else if (lxEvent is LxInputMethodEvent && lxEvent.selectPreviousCharacter) {
            // The selection is made before dispatch, so the input-method event applies to the
            // just-selected character.
            selectPreviousCharacter(event.source)
        }

        IdeEventQueue.getInstance().dispatchEvent(event)
        return event
    }

    /**
     * Selects the character just before the caret in an IDE editor or a Swing text component. Any
     * other source is ignored.
     */
    private fun selectPreviousCharacter(editorComponent: Any?) {
        if (editorComponent is EditorComponentImpl) {
            val editor = editorComponent.editor
            val offset = editor.caretModel.offset
            // With the caret at 5, the selection becomes 4..5. At offset 0 there is no previous
            // character, so nothing changes.
            if (offset > 0) {
                editor.selectionModel.setSelection(offset - 1, offset)
            }
            // Stops here so an editor component is never also handled by the JTextComponent
            // branch.
            return
        }
        if (editorComponent is JTextComponent) {
            val dot = editorComponent.caret.dot
            if (dot > 0) {
                editorComponent.select(dot - 1, dot)
            }
        }
    }

    /**
     * The type checks are ordered so that only LxWindowEvent reaches the final fromLx call. Any
     * other subtype fails through error with an IllegalStateException.
     */
    private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? {
        val stringKey = 38150700008531L.toInt()
        if (e is LxKeyEvent) {
            return fromLx(e, clientId, target)
        }

        if (e is LxMouseEventBase) {
            return fromLx(e, clientId, target, false, refEvent)
        }

        if (e is LxInputMethodEvent) {
            return fromLx(e, clientId, target)
        }

        if (e !is LxWindowEvent) {
            error(decrypt(1494479819, 1494466067, stringKey) + e)
        }

        // The lambda resolves each window reference in the event to a host Window, or to null when
        // none can be found.
        return fromLx(e, clientId, target) { ref ->
            val lambdaKey = 101039781367150L.toInt()
            when (ref) {
                // IDE frames and non-Lux windows both resolve to the last focused IDE window, not
                // to a window chosen by id.
                null -> null
                is LxIdeFrameRef, is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
                is LxLuxWindowRef -> getHostService().getAdapter(ref.id)?.window
                is LxPopupWindowRef -> {
                    // Yields null when there is no controller session or when no popup with that
                    // id exists in it.
                    val window = getControllerSessionOrNull(getApplication())?.let { session ->
                        BackendBeAbstractPopup.getPopupWindow(ref.id, session)
                    }
                    // A missing popup window is only logged; null is still returned to fromLx.
                    if (window == null) {
                        logger.warn(decrypt(-675726603, -675712903, lambdaKey) + ref.id + decrypt(-675726604, 675709104, lambdaKey))
                    }
                    window
                }
                else -> error(decrypt(-675726605, 675717950, lambdaKey) + ref)
            }
        }
    }
}
