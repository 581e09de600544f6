package com.jetbrains.ls.responses;

// The result code of a licence-server response.
public enum ResponseCode {
  OK, ERROR
}
