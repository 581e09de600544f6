package com.intellij.ide.remote;

// Where the backend reads a product's licence data from (TrialLicenseCheck).
public interface LicenseSource {
}
