package com.jetbrains.ls.responses;

// The licence server's answer to an agreement request: the agreement text.
public class ObtainAgreementResponse extends AbstractResponse {
  private String content;

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }
}
