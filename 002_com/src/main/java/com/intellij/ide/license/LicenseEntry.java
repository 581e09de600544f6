package com.intellij.ide.license;

// An entry of the licence list, naming its plug-in (ModelService.listEntries).
public interface LicenseEntry {
}
