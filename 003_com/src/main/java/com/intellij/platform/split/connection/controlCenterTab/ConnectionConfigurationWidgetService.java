package com.intellij.platform.split.connection.controlCenterTab;

import com.intellij.openapi.application.ApplicationManager;

/** Whether the internal connection widget is on; switching it tells the widget's listeners. */
public final class ConnectionConfigurationWidgetService {
  private volatile boolean enabled;

  public boolean isAvailable() {
    return true;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    if (this.enabled == enabled) return;
    this.enabled = enabled;
    ApplicationManager.getApplication().getMessageBus()
      .syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(enabled);
  }
}
