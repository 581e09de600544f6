@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.awt.peer

import java.awt.peer.WindowPeer

/** The peer of a host window that is painted on a client; the IDE's own toolkit makes it. */
interface LuxWindowPeer : WindowPeer
