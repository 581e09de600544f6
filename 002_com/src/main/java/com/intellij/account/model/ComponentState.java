package com.intellij.account.model;

// A licence entry as the licence code hands it out (TrialLicense.createLicenseEntry answers a ProtectedSettings as one).
public interface ComponentState extends com.intellij.shared.connection.ConnectionState {
}
