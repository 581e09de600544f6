/*
 * Holds one licence request or floating-licence ticket as nine final values, each set once by the
 * constructor. The class reads, checks and exposes none of them, so a null or empty argument is
 * kept as given.
 */
package com.intellij.ide.proxy;

// A licence request / floating-licence ticket as TrialLicense.createLicenseRequest builds it.
public class Ticket {
  private final String product;
  private final long packageId;
  private final String vendor;
  private final String deviceHash;
  private final int options;
  private final String attribution;
  private final String clientId;
  private final long key;
  private final String instanceId;

  public Ticket(String product, long packageId, String vendor, String deviceHash, int options, String attribution,
                String clientId, long key, String instanceId) {
    this.product = product;
    this.packageId = packageId;
    this.vendor = vendor;
    this.deviceHash = deviceHash;
    this.options = options;
    this.attribution = attribution;
    this.clientId = clientId;
    this.key = key;
    this.instanceId = instanceId;
  }
}
