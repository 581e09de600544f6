// Host-side stand-in for the protocol model: the timestamps a client sends with an action request, by name.
package com.jetbrains.rd.ide.model

data class ActionTimestampSetModel(val timestamps: Map<String, Any?>)
