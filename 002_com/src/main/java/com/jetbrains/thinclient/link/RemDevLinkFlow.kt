package com.jetbrains.thinclient.link

/** How the running connection was started from a link (for usage statistics); null when not from a link. */
@Volatile
var remDevLinkFlowType: String? = null
