// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.internal.statistic.collectors.fus.ui;

import java.util.List;

/** Names the balloon ids that usage statistics may report. */
public interface BalloonIdsHolder {
  List<String> getBalloonIds();
}
