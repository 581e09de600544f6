package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import hostexample.HostApplication
import hostexample.HostProject
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class DefaultProjectHandlerTest {
  @Test
  fun defaultProjectGetsASessionForTheLifetime() {
    val session = RemoteAppSessionImpl(ClientId("guest-1"), "Guest", false)
    val lifetime = LifetimeDefinition()
    val project = HostProject(java.io.File("."), HostApplication())
    DefaultProjectHandler(session, lifetime).defaultProjectImplCreated(project)
    assertSame(project, session.projectSessions.single().project)
    lifetime.terminate()
    assertEquals(0, session.projectSessions.size)
  }
}
