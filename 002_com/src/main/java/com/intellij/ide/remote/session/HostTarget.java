package com.intellij.ide.remote.session;

// A page model that shows the trial state of the host's product (TrialLicenseCheck is one).
public interface HostTarget {
}
