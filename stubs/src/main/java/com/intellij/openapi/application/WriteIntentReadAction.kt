// Stand-in for the host IDE platform: runs the action under the write-intent lock (one thread here, so it just runs).
package com.intellij.openapi.application

fun <T> writeIntentReadAction(action: () -> T): T = action()
