package com.jetbrains.crypto.session;

// An option passed with a licence notification; its constants are read reflectively.
public enum NotificationOption {
  SHOW, LOG
}
