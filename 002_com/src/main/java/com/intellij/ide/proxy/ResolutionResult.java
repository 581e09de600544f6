package com.intellij.ide.proxy;

// What the resolution client offers for a licence-server error.
interface ResolutionResult {
}
