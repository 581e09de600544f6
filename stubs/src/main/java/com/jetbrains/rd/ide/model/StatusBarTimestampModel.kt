// Host-side stand-in for the protocol model: the file editor a client's status bar belonged to.
package com.jetbrains.rd.ide.model

data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)
