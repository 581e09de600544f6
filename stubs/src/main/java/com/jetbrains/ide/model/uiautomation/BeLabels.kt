// Stand-in for the rd UI protocol model: a label, a rich text and an icon.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IPropertyView
import javax.swing.Icon

class BeLabel(val text: String) : BeControl()

class BeRichText(val text: String) : BeControl()

class BeIcon(val icon: IPropertyView<Icon>) : BeControl()
