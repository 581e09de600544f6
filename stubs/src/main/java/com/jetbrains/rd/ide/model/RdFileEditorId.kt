// Host-side stand-in for the protocol model: the id of a client's file editor.
package com.jetbrains.rd.ide.model

data class RdFileEditorId(val id: Int)
