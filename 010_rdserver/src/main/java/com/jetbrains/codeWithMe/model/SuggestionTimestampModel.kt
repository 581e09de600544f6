package com.jetbrains.codeWithMe.model

import java.util.UUID

/** The suggestion a client's action was updated with. */
data class SuggestionTimestampModel(val suggestionId: UUID)
