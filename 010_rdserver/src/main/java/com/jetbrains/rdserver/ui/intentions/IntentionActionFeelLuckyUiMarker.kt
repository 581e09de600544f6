package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction

/** Marker token telling which intention a UI interaction runs for. */
data class IntentionActionFeelLuckyUiMarker(val intention: IntentionAction) {
  companion object {
    fun createToken(intention: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(intention)
  }
}
