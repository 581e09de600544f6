// Stand-in for the rd UI DSL: the sizes a control can ask for.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeDefault

object BeControlSizes {
  /** The size the client picks itself. */
  val defaultSize: BeControlSize = BeControlSizeDefault()
}
