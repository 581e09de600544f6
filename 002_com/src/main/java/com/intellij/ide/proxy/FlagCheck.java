package com.intellij.ide.proxy;

// A visitor that ProtectedSettings hands to a Session (or its store) to read one part of a signed licence entry.
final class FlagCheck {
}
