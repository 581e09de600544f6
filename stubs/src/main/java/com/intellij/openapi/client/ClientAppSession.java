// Stand-in for the host IDE platform: a client's application-level session.
package com.intellij.openapi.client;

public interface ClientAppSession extends ClientSession {
}
