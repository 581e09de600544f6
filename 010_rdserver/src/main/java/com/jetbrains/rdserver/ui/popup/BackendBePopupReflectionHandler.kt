package com.jetbrains.rdserver.ui.popup

import com.jetbrains.rd.ide.model.BeAbstractPopup

/** Handles a platform popup that is shown both as itself and, mirrored, as a backend popup model. */
interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, popupModel: BeAbstractPopup)
}
