package com.intellij.license.model;

// A licence held by the host.
public abstract class License {
}
