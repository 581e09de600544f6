// Stand-in for the host IDE platform: the accepted end-user agreement versions and their stored texts.
package com.intellij.ide.gdpr;

import java.util.HashMap;
import java.util.Map;

public final class EndUserAgreement {
  private static final Map<String, Version> accepted = new HashMap<>();
  private static final Map<String, String> contents = new HashMap<>();

  public static synchronized Version getAcceptedVersion(String productName) {
    return accepted.get(productName);
  }

  public static synchronized void updateContent(String productName, String content) {
    contents.put(productName, content);
  }
}
