// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
@file:JvmName("SplashManagerKt")
package com.intellij.platform.ide.bootstrap

/** Set when the host hid its splash screen. */
@Volatile var splashHidden: Boolean = false

fun hideSplash() {
  splashHidden = true
}
