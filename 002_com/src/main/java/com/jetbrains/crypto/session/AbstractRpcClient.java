package com.jetbrains.crypto.session;

// The base of the licence-server clients.
public abstract class AbstractRpcClient {
}
