package com.jetbrains.codeWithMe.identity

/** The account a peer authenticated as. */
data class UserIdentity(private val subject: String) {
  fun subject(): String = subject
}
