package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection2.ConnectionError
import com.jetbrains.thinclient.connection2.VersionMismatch
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.URI

class ConnectionFlowTest {
  @Test
  fun refusesLinksWithoutHostAndPort() {
    assertTrue(ConnectionFlow.connect(ConnectionFlowArguments("user", URI("tcp://example.invalid"))) is ConnectionError)
  }

  @Test
  fun reportsAnotherProtocolVersion() {
    val result = ConnectionFlow.connect(ConnectionFlowArguments("user", URI("tcp://example.invalid:5990?protocol=99")))
    assertEquals("99", (result as VersionMismatch).actualBuild)
  }
}
