package com.intellij.ide.license.model;

// A licence record that the licence filter rejects.
public class LicenseRejectedException extends RuntimeException {
}
