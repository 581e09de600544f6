// Small working replacement for the reactive protocol framework: a named protocol end.
package com.jetbrains.rd.framework

interface IProtocol {
  val name: String
}

open class Protocol(override val name: String) : IProtocol {
  override fun toString(): String = "Protocol($name)"
}
