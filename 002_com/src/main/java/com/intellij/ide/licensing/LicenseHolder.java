package com.intellij.ide.licensing;

// Holds the current licence of the licensing service.
public class LicenseHolder {
}
