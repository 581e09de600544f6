// Stand-in for the host IDE platform: a client's application-level session.
package com.intellij.openapi.client

interface ClientAppSession : ClientSession
