package com.intellij.ide.remote.session;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.dialogs.FeedbackSource;
import com.intellij.ide.remote.Item;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.remote.proxy.Bindings;

// A page model of the session dialog that also talks to the account session.
abstract class AbstractSurvey extends SessionHandler {
  final FeedbackSource feedbackSource;

  AbstractSurvey(long key, AccountSettings settings, Item item, Backend backend, FeedbackSource feedbackSource,
                 Bindings model) {
    super(key, settings, item, backend, model);
    this.feedbackSource = feedbackSource;
  }
}
