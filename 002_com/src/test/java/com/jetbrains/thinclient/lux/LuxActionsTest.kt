/*
 * Tests two inspector helpers. A text list model collects the trimmed texts drawn in a panel's
 * repaint. A predicate reports whether the inspector dialog has a selected component.
 */
package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxDrawCommand
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialog
import com.jetbrains.thinclient.lux.actions.SelectedComponentPredicate
import com.jetbrains.thinclient.lux.actions.TextListModel
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.JLabel
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class LuxActionsTest {
  private fun text(s: String) = LxDrawOperation(LxDrawTextCommand(s))

  @Test
  fun textListModelCollectsTrimmedTextOfOneRepaintOnly() {
    val panel = LuxFrontendPanel()
    val model = TextListModel(LuxFrontendComponentHolder(panel))
    val sources = ArrayList<Any>()
    model.addListDataListener(object : ListDataListener {
      override fun intervalAdded(e: ListDataEvent) { sources += e.source }
      override fun intervalRemoved(e: ListDataEvent) {}
      override fun contentsChanged(e: ListDataEvent) {}
    })
    // Blank text and a non-text command are left out. Only the first batch of draw operations is
    // collected, so the later batch adds nothing.
    panel.applyDrawOperations(listOf(text(" a "), text("  "), LxDrawOperation(LxDrawCommand()), text("b")))
    panel.applyDrawOperations(listOf(text("later")))
    assertEquals(listOf("a", "b"), (0 until model.size).map { model.getElementAt(it) })
    // There are two interval-added events, one per collected text, and each has the model as its
    // source.
    assertEquals(listOf<Any>(model, model), sources)
  }

  @Test
  fun selectedComponentPredicateFollowsTheSelection() {
    val dialog = LuxInspectorDialog()
    val predicate = SelectedComponentPredicate(dialog)
    val seen = ArrayList<Boolean>()
    predicate.addListener { seen += it }
    dialog.selectedComponent.set(JLabel())
    dialog.selectedComponent.set(null)
    // Setting a component reports true and clearing it reports false, once each.
    assertEquals(listOf(true, false), seen)
  }
}
