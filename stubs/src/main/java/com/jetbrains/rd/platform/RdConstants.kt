// Stand-in for the host IDE platform: protocol constants.
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters that a user name shown to other clients may not hold: control characters. */
  val notAllowedNameCharactersRegex = Regex("\\p{Cntrl}")
}
