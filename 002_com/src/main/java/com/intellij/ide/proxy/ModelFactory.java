package com.intellij.ide.proxy;

// The access asked for with no account (TrialLicense's filter).
public final class ModelFactory {
}
