// Host-side stand-in for the protocol model: plain data holders with the members the plug-in uses.
package com.jetbrains.rd.ide.model

data class FileTransmissionRequest(val fileName: String)
