package com.jetbrains.rdclient.protocol

import java.awt.Dialog
import java.awt.KeyboardFocusManager
import java.util.Collections
import java.util.WeakHashMap

/** The modal dialogs under which the client keeps handling protocol messages (e.g. a settings dialog showing host pages). */
class IPermittedModalities {
  private val permitted = Collections.newSetFromMap(WeakHashMap<Dialog, Boolean>())

  /** Lets protocol messages be handled while the current modal dialog (if any) is open. */
  fun allowPumpProtocolUnderCurrentModality() {
    val window = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow
    if (window is Dialog && window.isModal) synchronized(permitted) { permitted += window }
  }

  companion object {
    private val instance = IPermittedModalities()

    @JvmStatic
    fun getInstance(): IPermittedModalities = instance
  }
}
