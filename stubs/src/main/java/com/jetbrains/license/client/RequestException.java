// Stand-in for the licence client library: a request the licence server refused.
package com.jetbrains.license.client;

public class RequestException extends Exception {
  public RequestException(String message) {
    super(message);
  }
}
