// Stand-in for the embedded browser (org.cef): only the members the plug-in calls.
package org.cef.network;

import java.util.HashMap;
import java.util.Map;

public class CefResponse {
  private final Map<String, String> headers = new HashMap<>();
  private int status;
  private String mimeType;

  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }

  public String getHeaderByName(String name) {
    return headers.get(name);
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }
}
