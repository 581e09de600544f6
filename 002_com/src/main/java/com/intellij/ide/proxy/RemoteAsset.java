package com.intellij.ide.proxy;

import java.util.Date;

// The stored state of a trial licence: the product record, its dates, the credentials and the file it is kept in.
public final class RemoteAsset implements AssetSource {
  private final Object product;
  private final Date started;
  private final long key;
  private final Date issued;
  private final String credentials;
  private final String path;
  private final String backupPath;

  public RemoteAsset(Object product, Date started, long key, Date issued, String credentials, String path, String backupPath) {
    this.product = product;
    this.started = started;
    this.key = key;
    this.issued = issued;
    this.credentials = credentials;
    this.path = path;
    this.backupPath = backupPath;
  }
}
