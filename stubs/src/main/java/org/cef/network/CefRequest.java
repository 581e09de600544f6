// Stand-in for the embedded browser (org.cef): only the members the plug-in calls.
package org.cef.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers can never be added here, so getHeaderMap copies nothing, unlike JCEF, which fills the
 * map from the request.
 */
public class CefRequest {
  private final String url;
  private final String method;
  private final Map<String, String> headers = new HashMap<>();
  private final CefPostData postData;

  public CefRequest(String url, String method, CefPostData postData) {
    this.url = url;
    this.method = method;
    this.postData = postData;
  }

  public String getURL() {
    return url;
  }

  public String getMethod() {
    return method;
  }

  public CefPostData getPostData() {
    return postData;
  }

  public void getHeaderMap(Map<String, String> headerMap) {
    headerMap.putAll(headers);
  }
}
