// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.ui.layout

abstract class ComponentPredicate : () -> Boolean {
  abstract fun addListener(listener: (Boolean) -> Unit)
}
