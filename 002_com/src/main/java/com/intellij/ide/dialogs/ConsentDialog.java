package com.intellij.ide.dialogs;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

// Asks for the feedback data-sharing consent of this version.
final class ConsentDialog extends DialogWrapper {
  final String versionName;
  final Consent consent;

  ConsentDialog(int keyHigh, String versionName, char keyMid, short keyLow, Consent consent) {
    this.versionName = versionName;
    this.consent = consent;
  }
}
