package com.jetbrains.rdserver.links

/** Tells the listeners the join links of the host once they are made. */
class LinkNotifier {
  private val listeners = java.util.concurrent.CopyOnWriteArrayList<(httpLink: String, clientLink: String) -> Unit>()

  fun addListener(listener: (httpLink: String, clientLink: String) -> Unit) {
    listeners += listener
  }

  fun linksCreated(httpLink: String, clientLink: String) {
    listeners.forEach { it(httpLink, clientLink) }
  }

  companion object {
    private val instance = LinkNotifier()

    fun getInstance(): LinkNotifier = instance
  }
}
