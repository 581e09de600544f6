/*
 * A dialog that holds the session, the form texts, a key and a version name for one feedback form.
 */
package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;

// The feedback form dialog for one account session's form.
final class FeedbackDialog extends DialogWrapper {
  final FeedbackSource source;
  final Resources resources;
  /**
   * Stored as given, unlike the key parameters in other constructors here, which are dropped.
   */
  final long key;
  final String versionName;

  FeedbackDialog(FeedbackSource source, Resources resources, long key, String versionName) {
    this.source = source;
    this.resources = resources;
    this.key = key;
    this.versionName = versionName;
  }
}
