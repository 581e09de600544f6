/*
 * Builds a Swing list model of the text drawn by a component's renderer. On construction it
 * listens to draw operations, keeps each trimmed non-empty text command in order and notifies list
 * listeners of each addition; listening stops when the forced host repaint finishes.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

class TextListModel(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {
    private val allText: MutableList<String> = mutableListOf()

    init {
        val listener = object : LuxRendererListener {
            override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
                // Draw commands that are not text leave the callback here, so only text commands
                // are trimmed and stored.
                val text: String = when (operation.command) {
                    is LxDrawTextCommand -> (operation.command as LxDrawTextCommand).text
                    else -> return
                }.trim()
                if(text.isEmpty()) return
                allText += text

                // Reports only the one new row, so after the third string the interval is 2 to 2.
                fireIntervalAdded(this@TextListModel, allText.size - 1, allText.size - 1)
            }
        }
        val lifetime = LifetimeDefinition()
        holder.panel.addRendererListener(lifetime, listener)
        // Collect text only for a single repaint of the host, then stop listening
        holder.panel.forceHostToRepaint {
            lifetime.terminate()
        }
    }

    override fun getSize(): Int {
        return allText.size
    }

    override fun getElementAt(index: Int): String {
        return allText[index]
    }
}
