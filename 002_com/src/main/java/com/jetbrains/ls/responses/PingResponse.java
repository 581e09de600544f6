package com.jetbrains.ls.responses;

// The licence server's answer to a Ping request.
public class PingResponse extends AbstractFloatingResponse {
}
