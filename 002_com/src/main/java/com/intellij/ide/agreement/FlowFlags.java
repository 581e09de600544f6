package com.intellij.ide.agreement;

import com.intellij.ide.licensing.LicenseService;

// Flow state read by AgreementUpdater: null on the normal path.
final class FlowFlags {
  private static LicenseService[] state;

  static LicenseService[] get() {
    return state;
  }
}
