package com.intellij.ide.remote.proxy;

// The controller CodeWithMeDialog is given when its caller names none: bound to the dialog's backend.
final class DefaultController implements Controller {
  final long key;
  final Backend backend;

  DefaultController(long key, Backend backend) {
    this.key = key;
    this.backend = backend;
  }
}
