package com.jetbrains.thinclient.sshAgentProxy

/** Which agent answers the host's SSH requests: the user's running agent, or an isolated one holding one key file. */
enum class ForwardingType { LocalAgent, SpecifiedKey }
