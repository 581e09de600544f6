// Stand-in for the embedded browser (org.cef): only the members the plug-in calls.
package org.cef.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Every value lives only in plain fields, and getHeaderMap returns a copy, whereas JCEF's
 * getHeaderMap fills a map the caller passes in.
 */
public class CefResponse {
  private final Map<String, String> headers = new HashMap<>();
  private int status;
  private String mimeType;

  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }

  private org.cef.handler.CefLoadHandler.ErrorCode error;
  private String statusText;

  public void setError(org.cef.handler.CefLoadHandler.ErrorCode error) {
    this.error = error;
  }

  public org.cef.handler.CefLoadHandler.ErrorCode getError() {
    return error;
  }

  public String getStatusText() {
    return statusText;
  }

  public Map<String, String> getHeaderMap() {
    return new HashMap<>(headers);
  }

  public void setStatusText(String statusText) {
    this.statusText = statusText;
  }

  public void setHeaderMap(Map<String, String> headerMap) {
    headers.clear();
    headers.putAll(headerMap);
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
