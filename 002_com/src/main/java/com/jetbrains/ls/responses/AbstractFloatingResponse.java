package com.jetbrains.ls.responses;

// A signed floating-licence response: the server's signature over its content, checked by Callback2.
public abstract class AbstractFloatingResponse extends AbstractResponse {
  private String signature;
  private String content;

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }
}
