// Stand-in for the embedded browser (org.cef): only the members the plug-in calls.
package org.cef.network;

public class CefPostData {
  private final byte[] bytes;

  public CefPostData(byte[] bytes) {
    this.bytes = bytes;
  }

  public byte[] getBytes() {
    return bytes;
  }
}
