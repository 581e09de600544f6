package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo

/** Converts a preview to its protocol model; kinds without a model give null (the caller traces them). */
fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = null
