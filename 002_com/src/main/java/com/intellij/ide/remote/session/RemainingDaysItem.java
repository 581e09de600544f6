package com.intellij.ide.remote.session;

// Trial state: the days left of the trial.
final class RemainingDaysItem implements ItemInfo {
  final int days;

  RemainingDaysItem(int days) {
    this.days = days;
  }
}
