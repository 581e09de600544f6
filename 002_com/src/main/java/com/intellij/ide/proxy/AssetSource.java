package com.intellij.ide.proxy;

// Where a licence's stored state lives (TrialLicense.getState answers one).
public interface AssetSource {
}
