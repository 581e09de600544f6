package com.jetbrains.rdserver.unattendedHost

/** A command-line value and, if it had to be guessed, the warning about it. */
data class OptionWithError(val value: String, val error: String? = null)
