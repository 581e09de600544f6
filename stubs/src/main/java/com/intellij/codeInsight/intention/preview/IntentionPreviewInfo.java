// Stand-in for the host IDE platform: an intention's preview.
package com.intellij.codeInsight.intention.preview;

public class IntentionPreviewInfo {
}
