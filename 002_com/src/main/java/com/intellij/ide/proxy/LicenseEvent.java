package com.intellij.ide.proxy;

// A licence record that only says whether it is blocked; TrialLicense's filter tests for it.
public interface LicenseEvent {
}
