package com.jetbrains.thinclient.comms

import com.intellij.openapi.progress.util.ProgressWindow

/** The progress window shown while the thin client connects. */
class ConnectionProgressWindow : ProgressWindow()
