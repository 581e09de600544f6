// Stand-in for the host IDE platform: facts about the running host build.
package com.intellij.openapi.application.ex;

import java.util.Calendar;

public interface ApplicationInfoEx {
  boolean isEAP();

  Calendar getMajorReleaseBuildDate();

  /** This host build has no subscription form. */
  default String getSubscriptionFormId() { return null; }

  default boolean areSubscriptionTipsAvailable() { return false; }
}
