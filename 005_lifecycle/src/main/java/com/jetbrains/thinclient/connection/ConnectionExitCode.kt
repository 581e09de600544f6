package com.jetbrains.thinclient.connection

/** How a client's connection ended; the client process exits with [exitCode]. */
enum class ConnectionExitCode {
  GUEST_SESSION_ENDED,
  CONNECTING,
  PROVIDER_SESSION_ENDED,
  RECONNECT,
  GUEST_LIMIT_REACHED,
  INCOMPATIBLE_PROTOCOL,
  NO_RETRIES_LEFT,
  SESSION_NOT_FOUND,
  CONNECTION_DECLINED,
  FREE_SESSION_ENDED,
  KICKED_BY_HOST,
  SESSION_ENDED_BY_HOST,
  HOST_EXIT,
  HANDSHAKE_FAILED,
  OTHER_CONTROLLER_LAUNCHED,
  UNKNOWN;

  fun exitCode(): Int = ordinal
}
