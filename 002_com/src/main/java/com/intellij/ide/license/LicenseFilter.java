package com.intellij.ide.license;

// Decides whether a licence record is accepted.
public interface LicenseFilter {
  boolean accept(Object record);
}
