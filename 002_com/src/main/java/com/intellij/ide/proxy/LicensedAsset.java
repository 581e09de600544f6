package com.intellij.ide.proxy;

// A licence as the account code sees it (AccountInfoLoader converts it, ProxyErrorHelper obtains it).
public interface LicensedAsset {
}
