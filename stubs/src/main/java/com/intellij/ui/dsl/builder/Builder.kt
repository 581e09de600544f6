// Stand-in for the host IDE platform: the UI DSL builder (panels of rows of cells, with bindings written back on apply).
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.AbstractButton
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class AlignX { LEFT, CENTER, RIGHT, FILL }
enum class RightGap { SMALL, COLUMNS }
enum class TopGap { SMALL, MEDIUM }

/** The gaps between components, in pixels. */
open class IntelliJSpacingConfiguration {
  open val verticalComponentGap: Int = 6
  open val horizontalSmallGap: Int = 6
  open val verticalSmallGap: Int = 8
}

/** A value the UI reads and writes back. */
interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

/** A property seen as nullable; null is not written back. */
fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) {
    if (value != null) this@toNullableProperty.set(value)
  }
}

/** Builds a panel. */
fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  Panel(dialogPanel, dialogPanel, IntelliJSpacingConfiguration()).init()
  return dialogPanel
}

/** Rows laid out from top to bottom. */
open class Panel internal constructor(
  internal val owner: DialogPanel,
  private val container: JPanel,
  internal var spacing: IntelliJSpacingConfiguration,
) {
  internal var group: ButtonsGroup? = null

  init {
    container.layout = BoxLayout(container, BoxLayout.Y_AXIS)
  }

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val rowPanel = JPanel(FlowLayout(FlowLayout.LEADING, spacing.horizontalSmallGap, spacing.verticalComponentGap / 2))
    rowPanel.alignmentX = 0f
    val row = Row(this, rowPanel)
    if (label != null) row.label(label)
    row.init()
    container.add(rowPanel)
    return row
  }

  fun panel(init: Panel.() -> Unit): Panel {
    val nested = JPanel().apply { alignmentX = 0f }
    container.add(nested)
    return Panel(owner, nested, spacing).also { it.group = group; it.init() }
  }

  fun customizeSpacingConfiguration(configuration: IntelliJSpacingConfiguration, init: Panel.() -> Unit) {
    val previous = spacing
    spacing = configuration
    try {
      init()
    }
    finally {
      spacing = previous
    }
  }

  /** Radio buttons made inside belong to one group, bound to one property by [ButtonsGroup.bind]. */
  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val nested = JPanel().apply { alignmentX = 0f }
    if (!title.isNullOrEmpty()) nested.border = BorderFactory.createTitledBorder(title)
    container.add(nested)
    val buttonsGroup = ButtonsGroup(owner)
    Panel(owner, nested, spacing).also { it.group = buttonsGroup; it.init() }
    return buttonsGroup
  }
}

/** A group of radio buttons each standing for a value. */
class ButtonsGroup internal constructor(private val owner: DialogPanel) {
  internal val buttonGroup = ButtonGroup()
  internal val buttons = ArrayList<Pair<AbstractButton, Any?>>()

  internal fun <T> bindTo(property: MutableProperty<T>): ButtonsGroup {
    val read = { buttons.forEach { (button, value) -> button.isSelected = value == property.get() } }
    read()
    @Suppress("UNCHECKED_CAST")
    owner.applyCallbacks += { buttons.firstOrNull { it.first.isSelected }?.let { property.set(it.second as T) } }
    return this
  }
}

fun <T> ButtonsGroup.bind(property: MutableProperty<T>): ButtonsGroup = bindTo(property)

/** One line of cells. */
class Row internal constructor(private val parent: Panel, private val rowPanel: JPanel) {
  fun <T : JComponent> cell(component: T): Cell<T> {
    rowPanel.add(component)
    return Cell(component, parent.owner)
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text).apply { foreground = java.awt.Color.GRAY })

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun <T> radioButton(text: String, value: T): Cell<JRadioButton> {
    val button = JRadioButton(text)
    parent.group?.let { it.buttonGroup.add(button); it.buttons += button to value }
    return cell(button)
  }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> =
    cell(TextFieldWithBrowseButton(browseDialogTitle))

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> {
    val box = JComboBox<T>()
    items.forEach { box.addItem(it) }
    return cell(box)
  }

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

  fun topGap(gap: TopGap): Row = apply {
    rowPanel.border = BorderFactory.createEmptyBorder(if (gap == TopGap.SMALL) parent.spacing.verticalSmallGap else 2 * parent.spacing.verticalSmallGap, 0, 0, 0)
  }
}

/** A component in a row. */
class Cell<out T : JComponent> internal constructor(val component: T, internal val owner: DialogPanel) {
  /**
   * The gap is ignored in this stub, unlike the platform UI DSL, which adds space to the right of
   * the cell by it.
   */
  fun gap(gap: RightGap): Cell<T> = this

  /**
   * The alignment is ignored here, while the platform UI DSL aligns the cell in its column by it.
   */
  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }

  /** Runs [listener] after each change of the component's value. */
  fun onChanged(listener: (@UnsafeVariance T) -> Unit): Cell<T> = apply {
    when (val c: JComponent = component) {
      is TextFieldWithBrowseButton -> c.textField.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
      is AbstractButton -> c.addItemListener { listener(component) }
      is JComboBox<*> -> c.addActionListener { listener(component) }
    }
  }

  fun validationOnApply(check: (@UnsafeVariance T) -> ValidationInfo?): Cell<T> = apply {
    owner.validationCallbacks += { check(component) }
  }
}

/**
 * The field reads the property only once, when bound, and the text is written back on apply;
 * unlike the platform UI DSL, this stub adds no reset or modified check for the binding.
 */
fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = apply {
  val read = { component.text = property.get() }
  read()
  owner.applyCallbacks += { property.set(component.text) }
}

/**
 * As with bindText, only the first read and the write on apply are kept here, with no reset or
 * modified check as the platform UI DSL has.
 */
fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> = apply {
  val read = { component.selectedItem = property.get() }
  read()
  @Suppress("UNCHECKED_CAST")
  owner.applyCallbacks += { property.set(component.selectedItem as T?) }
}

fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> = apply { component.isSelected = value }
