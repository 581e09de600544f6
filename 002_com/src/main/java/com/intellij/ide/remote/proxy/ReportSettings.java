package com.intellij.ide.remote.proxy;

// The links a reporter gives for licensing help.
public class ReportSettings {
}
