package com.intellij.ide.proxy;

// A licence record that names the access it grants (ProtectedSettings is one); TrialLicense and AccountInfoLoader test for it.
public interface ActionTarget {
}
