package com.jetbrains.rdserver.session

/** Asks the host user to confirm incoming connections; a [SessionHandler] holds one. */
abstract class ConfirmationManager
