package com.jetbrains.thinclient.link

import java.net.URI

/** A request that reached the client through a link. */
sealed interface LinkRequest

/** What a link asks the connection flow for: the user connecting and the link. */
data class ConnectionFlowArguments(val userName: String, val url: URI)
