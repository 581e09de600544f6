// Stand-in for the host IDE platform: the data of the current licence (its dates are read reflectively).
package com.intellij.licensing.data;

public interface LicenseData {
}
