// Working replacement for the rd framework: a scheduler that runs queued actions on one background thread.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

/** Runs actions one after another on a thread named [name]; the thread ends with [lifetime]. */
fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler {
  val executor = Executors.newSingleThreadExecutor { Thread(it, name).apply { isDaemon = true } }
  lifetime.onTermination { executor.shutdown() }
  return object : IScheduler {
    override val isActive: Boolean get() = Thread.currentThread().name == name
    override fun queue(action: () -> Unit) {
      if (!executor.isShutdown) executor.execute(action)
    }
  }
}
