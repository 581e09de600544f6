package com.jetbrains.rdserver.actions

/** The host side of asynchronous action updates; its name is the log category of the update code. */
class BackendAsyncActionHost
