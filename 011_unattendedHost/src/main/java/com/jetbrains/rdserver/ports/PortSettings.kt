package com.jetbrains.rdserver.ports

/** Which port the host listens on. */
interface PortSettings {
  /** The port number; 0 lets the system choose a free port. */
  val portNumber: Int
}

/** The default: any free port. */
object PortConstants : PortSettings {
  override val portNumber: Int get() = 0

  val DEFAULT: PortSettings get() = this
}

/** A port given on the host's command line. */
data class SpecifiedPort(override val portNumber: Int) : PortSettings

/** A port given by number. */
data class PortNumber(override val portNumber: Int) : PortSettings
