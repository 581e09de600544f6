package com.intellij.ide.remote.session;

// The trial state TrialLicenseCheck works out for a product.
interface ItemInfo {
}
