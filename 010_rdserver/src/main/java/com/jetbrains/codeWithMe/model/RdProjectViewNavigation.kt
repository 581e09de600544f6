package com.jetbrains.codeWithMe.model

/** A client's request to select a file in the project view. */
data class RdProjectViewNavigation(val path: String, val requestFocus: Boolean)
