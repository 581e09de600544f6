// Stand-in for the rd UI protocol model: a tree grid of lines the client can select in and scroll.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeTreeGridLine(val content: BeControl?) : BeControl() {
  val children: MutableList<BeTreeGridLine> = ArrayList()
  val isSelected: Property<Boolean> = Property(false)
}

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridConfiguration {
  val autoScroll: Property<BeScrollSettings> = Property(BeScrollSettings.NONE)
}

/** The lines hang under an invisible root line. */
class BeTreeGrid : BeControl() {
  val fakeRoot: BeTreeGridLine = BeTreeGridLine(null)
  val configuration: BeTreeGridConfiguration = BeTreeGridConfiguration()
}
