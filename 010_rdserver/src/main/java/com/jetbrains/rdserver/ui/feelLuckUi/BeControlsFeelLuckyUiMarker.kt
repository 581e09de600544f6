package com.jetbrains.rdserver.ui.feelLuckUi

/** Marks a UI interaction that came from the client's controls (a popup the client closed or chose in). */
class BeControlsFeelLuckyUiMarker
