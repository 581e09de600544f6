// Working replacement for the rd framework: runs queued actions on its thread.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  val isActive: Boolean
  fun queue(action: () -> Unit)
}
