// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.util.messages;

/** A kind of message, delivered to the listeners of [listenerClass]. */
public final class Topic<L> {
  private final Class<L> listenerClass;

  public Topic(Class<L> listenerClass) {
    this.listenerClass = listenerClass;
  }

  public Class<L> getListenerClass() {
    return listenerClass;
  }
}
