// Stand-in for the host IDE platform: the lifetime of the application; the host's application lives as long as the process.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.jetbrains.rd.util.lifetime.Lifetime

@Suppress("UnusedReceiverParameter")
val Application.lifetime: Lifetime get() = Lifetime.Eternal
