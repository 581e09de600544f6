// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application get() = ApplicationManager.getApplication()
