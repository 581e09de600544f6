// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.application;

import java.util.List;

public interface ApplicationStarter {
  void main(List<String> args);
}
