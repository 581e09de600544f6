package com.jetbrains.thinclient.options

/** Marks a settings page that the host shows (its component comes over the protocol). */
interface RemoteConfigurableMarker
