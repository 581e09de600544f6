// Plain data holders for the protocol model: the Alt-Enter popup menu.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ui.icons.IconModel
import com.jetbrains.rd.util.reactive.Property

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }
enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }
class RdDefaultPopupWindowContext
class RdIntentionPreviewInfo
data class RdCustomizableIntentionActionProperties(val isShowIcon: Boolean, val isSelectable: Boolean, val isShowSubmenu: Boolean, val tooltipText: String?)
data class RdPopupMenuModelItem(
  val id: Int, val icon: IconModel?, val selectedIcon: IconModel?, val text: Any?, val shortcut: Any?, val actionId: String?,
  val description: Any?, val mnemonic: Any?, val isSeparator: Boolean, val isEnabled: Boolean, val hasSubmenu: Boolean,
  val isSelected: Boolean, val children: List<RdPopupMenuModelItem>, val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?, val properties: RdCustomizableIntentionActionProperties?,
)
data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val version: Int)
class RdPopupSubmenuModel(val title: String?, val isSearchable: Boolean, val isFocusable: Boolean) {
  val items = Property<RdPopupMenuModelItems?>(null)
  val executeItem = RdCall<Int, Boolean>()
  val isPrepared = Property(false)
}
class RdExpandSubmenuArgs(val expandedItem: Int) {
  val submenu = Property<RdPopupSubmenuModel?>(null)
}
class RdPopupMenuModel(val actions: List<Any>, val context: RdDefaultPopupWindowContext, val title: String?, val isSearchable: Boolean, val isFocusable: Boolean) {
  val items = Property<RdPopupMenuModelItems?>(null)
  val executeItem = RdCall<Int, Boolean>()
  val previewItem = RdCall<Int, RdIntentionPreviewInfo?>()
  val expandSubmenu = Property<RdExpandSubmenuArgs?>(null)
  val isPrepared = Property(false)
}
