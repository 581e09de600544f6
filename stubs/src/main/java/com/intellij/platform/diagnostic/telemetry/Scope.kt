// Stand-in for the host IDE platform: a named telemetry scope.
package com.intellij.platform.diagnostic.telemetry

open class Scope(val name: String)
