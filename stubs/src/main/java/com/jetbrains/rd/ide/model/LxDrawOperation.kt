// Host-side stand-in for the protocol model: plain data holders with the members the plug-in uses.
package com.jetbrains.rd.ide.model

open class LxDrawCommand

class LxDrawTextCommand(val text: String) : LxDrawCommand()

class LxDrawOperation(val command: LxDrawCommand)
