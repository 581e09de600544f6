package com.intellij.platform.split.connection.session

/** The transports' connection-state property is the session's ObservableProperty. */
typealias ConnectionStateProperty = ObservableProperty
