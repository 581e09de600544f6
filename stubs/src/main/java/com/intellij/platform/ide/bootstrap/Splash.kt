// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
@file:JvmName("SplashManagerKt")
package com.intellij.platform.ide.bootstrap

/** Set when the host hid its splash screen. */
@Volatile var splashHidden: Boolean = false

fun hideSplash() {
  splashHidden = true
}

/** Hides the splash before a window is shown. */
fun hideSplashBeforeShow(window: java.awt.Window) {
  splashHidden = true
}
