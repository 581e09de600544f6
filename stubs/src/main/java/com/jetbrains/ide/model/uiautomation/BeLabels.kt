// Stand-in for the rd UI protocol model: a label, a rich text and an icon; texts carry the index of their mnemonic.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ui.bedsl.dsl.RichText
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** A control showing a text; [shortcutIndex] is the index of the mnemonic character, -1 for none. */
open class BeAbstractText : BeControl() {
  val shortcutIndex: Property<Int> = Property(-1)
}

class BeLabel(val multiline: Boolean) : BeAbstractText() {
  val text: Property<String> = Property("")

  constructor(text: String) : this(false) {
    this.text.set(text)
  }
}

class BeRichText(text: RichText) : BeAbstractText() {
  val text: Property<RichText> = Property(text)

  constructor(text: String) : this(RichText(text, null))
}

class BeIcon(val icon: IPropertyView<Icon>) : BeControl()
