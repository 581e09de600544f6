// Working replacement for the rd framework: the default error logger, writing to standard error.
package com.jetbrains.rd.util

enum class LogLevel { Trace, Debug, Info, Warn, Error, Fatal }

interface Logger {
  fun log(level: LogLevel, message: Any?, throwable: Throwable?)
}

fun Logger.error(message: Any?, throwable: Throwable? = null) = log(LogLevel.Error, message, throwable)

object RdDefaultErrorLoggerHolder {
  private val stderr = object : Logger {
    override fun log(level: LogLevel, message: Any?, throwable: Throwable?) {
      System.err.println("$level $message" + (throwable?.let { " ($it)" } ?: ""))
    }
  }

  @JvmStatic
  fun getDefaultErrorLogger(): Logger = stderr
}
