// Stand-in for the host IDE platform: the fingerprint of one client session.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

data class Fingerprint(val fingerprint: String)
