// Stand-in for the rd UI protocol model: a grid of controls.
package com.jetbrains.ide.model.uiautomation

class BeGrid(val orientation: Orientation) : BeControl() {
  enum class Orientation { Horizontal, Vertical }

  val items: MutableList<BeControl> = ArrayList()
}
