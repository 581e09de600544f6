package com.intellij.ide.statistics;

// The outcome of a page action as the usage statistics record it (SubscriptionManager reads its constants).
public interface ActionResult {
}
