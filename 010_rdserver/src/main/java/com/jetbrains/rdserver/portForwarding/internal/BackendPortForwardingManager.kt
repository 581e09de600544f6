package com.jetbrains.rdserver.portForwarding.internal

/** The host's port forwarding service (application service for PortForwardingManager). */
class BackendPortForwardingManager : PortForwardingManagerImpl()
