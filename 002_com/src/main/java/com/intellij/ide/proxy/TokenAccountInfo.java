/*
 * Carries one account's values taken from ID-token claims as six final strings set only by the
 * constructor. It implements AccountInfo but adds no methods, and nothing here checks the values,
 * so a null claim is stored as null.
 */
package com.intellij.ide.proxy;

import com.intellij.ide.remote.proxy.AccountInfo;

// The account read from the claims of an ID token (Descriptor.parse).
final class TokenAccountInfo implements AccountInfo {
  private final String description;
  private final String token;
  private final String tokenId;
  private final String optional;
  private final String accountId;
  private final String type;

  TokenAccountInfo(String description, String token, String tokenId, String optional, String accountId, String type) {
    this.description = description;
    this.token = token;
    this.tokenId = tokenId;
    this.optional = optional;
    this.accountId = accountId;
    this.type = type;
  }
}
