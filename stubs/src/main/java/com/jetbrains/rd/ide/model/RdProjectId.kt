// Host-side stand-in for the protocol model: the id a client names a project by.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
