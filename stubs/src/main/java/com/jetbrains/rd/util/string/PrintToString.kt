// Working replacement for the rd framework: a value printed for logs.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = when (this) {
  is ByteArray -> this.contentToString()
  else -> this.toString()
}
