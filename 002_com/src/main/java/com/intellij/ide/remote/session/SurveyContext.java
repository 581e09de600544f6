package com.intellij.ide.remote.session;

// The context a subscription page model loads its survey state in; SubscriptionManager asks it whether loading failed.
interface SurveyContext {
}
