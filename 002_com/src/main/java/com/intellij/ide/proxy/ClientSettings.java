package com.intellij.ide.proxy;

// Settings of the client a proxy request is made for.
public class ClientSettings {
}
