// Stand-in for the rd UI protocol model: a link; clicking it runs its action.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Signal

class BeLink(val text: String) : BeControl() {
  val clicked: Signal<Unit> = Signal()
}
