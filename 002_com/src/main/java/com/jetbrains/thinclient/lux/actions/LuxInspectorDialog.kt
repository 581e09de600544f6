package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import java.awt.Component

/** Inspector of Lux components: the component selected in it. */
class LuxInspectorDialog {
  val selectedComponent = AtomicProperty<Component?>(null)
}
