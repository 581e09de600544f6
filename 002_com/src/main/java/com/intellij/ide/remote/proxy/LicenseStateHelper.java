package com.intellij.ide.remote.proxy;

// Checks a licence-server URL for LicenseServerPanel; its check is reached through ReflectionBridge.
public class LicenseStateHelper {
}
