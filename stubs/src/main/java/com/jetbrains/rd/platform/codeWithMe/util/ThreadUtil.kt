// Stand-in for the host side of the rd platform: thread helpers.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Interrupts [thread] and waits a little for it to end. */
  fun gracefullyJoinThread(thread: Thread, timeoutMillis: Long = 1000) {
    if (thread == Thread.currentThread()) return
    thread.interrupt()
    thread.join(timeoutMillis)
  }
}
