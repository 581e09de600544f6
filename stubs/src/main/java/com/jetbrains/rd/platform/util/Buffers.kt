// Stand-in for the host IDE platform: byte buffer helpers.
package com.jetbrains.rd.platform.util

import java.nio.ByteBuffer

/** Takes the remaining bytes out of this buffer into a new array. */
fun ByteBuffer.copyRemaining(): ByteArray = ByteArray(remaining()).also { get(it) }
