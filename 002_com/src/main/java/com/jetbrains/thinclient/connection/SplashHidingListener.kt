/*
 * Calls hideSplash each time a progress window is created, ignoring which window it is.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.progress.util.ProgressWindow
import com.intellij.platform.ide.bootstrap.hideSplash

class SplashHidingListener : ProgressWindow.Listener {
    override fun progressWindowCreated(pw: ProgressWindow) {
        hideSplash()
    }
}
