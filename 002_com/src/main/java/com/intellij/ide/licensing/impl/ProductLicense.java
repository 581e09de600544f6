package com.intellij.ide.licensing.impl;

import com.intellij.license.model.License;

// A licence for one product, whose values AgreementUpdater sends with its agreement request.
public class ProductLicense extends License {
}
