// Stand-in for the rd UI DSL: builders of the UI protocol controls.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import javax.swing.Icon

/** A text with the style it is shown in. */
class RichText(val text: String, val attributes: Any?)

fun horizontalGrid(init: BeGrid.() -> Unit): BeGrid = BeGrid(BeGrid.Orientation.Horizontal).apply(init)

fun icon(lifetime: Lifetime, icon: IPropertyView<Icon>): BeIcon = BeIcon(icon)

fun label(text: String): BeLabel = BeLabel(text)

fun RichText.richText(): BeRichText = BeRichText(text)

fun BeGrid.setElement(control: BeControl) {
  items.clear()
  items += control
}

fun IProperty<String>.textBox(lifetime: Lifetime): BeTextBox = BeTextBox(this)

fun <T : BeControl> T.withMargin(margin: BeMargin): T = apply { this.margin = margin }

/** Validates the text box's text with [rule] now and on every change. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = apply {
  text.advise(lifetime) { value ->
    val result = rule(value)
    validationResult.set(ValidationResult(result.states, result.message))
  }
}

fun <T : BeControl> T.withBorder(border: com.jetbrains.ide.model.uiautomation.BeTitledBorder): T = apply { this.border = border }

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredSize = com.jetbrains.ide.model.uiautomation.BeControlSizeCustom(width, height) }

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minSize = com.jetbrains.ide.model.uiautomation.BeControlSizeCustom(width, height) }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maxSize = com.jetbrains.ide.model.uiautomation.BeControlSizeCustom(width, height) }
