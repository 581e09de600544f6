package com.intellij.ide.remote.license;

// Passed to a licence's data when AccountInfoLoader reads its licence code.
public class Validator {
}
