package com.jetbrains.rdserver.session

/** A value handed to a session label (see [IntWrapper]). */
interface ValueSource
