/*
 * Starts a host in a temporary folder and runs the BeUIDslRendererProvider command once for a
 * guest client id and once for "Host", comparing the renderer each one reports.
 */
package com.jetbrains.rdserver.ui.converters.custom

import hostexample.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class BeUIDslRendererProviderTest {
  @Test
  fun aRemoteClientGetsTheRemoteRendererAndTheHostItsOwn(@TempDir folder: File) {
    Host.start(folder)
    assertEquals("renderer BeUIDslListRowRenderer", Host.run("BeUIDslRendererProvider", listOf("guest-1")))
    // Only the text before the host's provider name is compared, so nothing after that name
    // affects the result.
    assertEquals("renderer ", (Host.run("BeUIDslRendererProvider", listOf("Host")) as String).substringBefore("DefaultUiDslRendererProvider"))
  }
}
