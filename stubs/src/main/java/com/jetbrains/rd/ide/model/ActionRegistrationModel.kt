// Host-side stand-in for the protocol model: one action as registered on a client.
package com.jetbrains.rd.ide.model

data class ActionRegistrationModel(val actionId: String)
