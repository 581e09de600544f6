// Host-side stand-in for the protocol model: a file id sent by the client.
package com.jetbrains.rd.ide.model

data class RdFileId(val path: String)
