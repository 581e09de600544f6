// Stand-in for the embedded browser (org.cef): only the members the plug-in calls.
package org.cef.handler;

public interface CefLoadHandler {
  enum ErrorCode {
    ERR_NONE(0), ERR_FAILED(-2), ERR_ABORTED(-3);

    private final int code;

    ErrorCode(int code) {
      this.code = code;
    }

    public static ErrorCode findByCode(int code) {
      for (ErrorCode e : values()) if (e.code == code) return e;
      return ERR_FAILED;
    }
  }
}
