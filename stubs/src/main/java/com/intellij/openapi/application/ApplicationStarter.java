// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.application;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public interface ApplicationStarter {
  /** Starters by command name, filled by the host from the descriptor's appStarter entries. */
  Map<String, Supplier<ApplicationStarter>> REGISTERED = new ConcurrentHashMap<>();

  void main(List<String> args);

  default void premain(List<String> args) {
  }

  /** How the starter's main is run: 3 outside the EDT, 2 on the EDT in any modality, otherwise on the EDT. */
  default int getRequiredModality() {
    return 3;
  }

  static ApplicationStarter findStarter(String commandName) {
    Supplier<ApplicationStarter> supplier = REGISTERED.get(commandName);
    return supplier == null ? null : supplier.get();
  }
}
