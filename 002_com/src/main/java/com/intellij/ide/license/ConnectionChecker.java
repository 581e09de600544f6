package com.intellij.ide.license;

import com.intellij.account.model.ComponentState;
import com.intellij.ide.proxy.AssetSource;
import com.intellij.ide.proxy.Ticket;

import java.util.Date;

// The licence source a ticket client checks against: its entry, its requests, its filter and state.
public interface ConnectionChecker {
  boolean isOfflineAllowed(long key);

  boolean isOnlineOnly(long key);

  ComponentState createLicenseEntry(long key, String username);

  Ticket createLicenseRequest(String product, long packageId, String vendor, String deviceHash, int options, long key,
                              String attribution, String clientId, String instanceId);

  LicenseFilter getFilter();

  AssetSource getState(long key);

  int getUsageCount(long key);

  Item getLicenseRecord(int keyHigh, char keyMiddle, short keyLow);

  Date getStartDate(long key);
}
