package com.intellij.ide.remote.session;

// A group of actions that a page view-model publishes.
public class ActionGroupModel {
}
