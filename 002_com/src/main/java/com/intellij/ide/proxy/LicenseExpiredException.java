package com.intellij.ide.proxy;

import java.util.Date;

// Raised when a licence record has expired; carries the expiry date.
public class LicenseExpiredException extends LicenseCheckException {
  private final Date expiry;

  public LicenseExpiredException(int keyHigh, char keyMid, short keyLow, Date expiry) {
    super(null);
    this.expiry = expiry;
  }
}
