package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.lang.reflect.Proxy
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class SessionEndpointSetupTest {
  @Test
  fun quickDocForAnEditorTheHostDoesNotKnowAnswersNothing() {
    val protocol = Protocol()
    val editors = BackendEditorHost()
    val appSession = object : RemoteAppSessionImpl(ClientId("guest-1"), "Guest", true) {
      override fun <T> getService(serviceClass: Class<T>): T = serviceClass.cast(
        when (serviceClass) { IProtocol::class.java -> protocol; BackendEditorHost::class.java -> editors; else -> super.getService(serviceClass) })
    }
    val project = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Project::class.java)) { _, _, _ -> null } as Project
    SessionEndpointSetup(BackendEditorMouseHoverPopupHost(RemoteProjectSessionImpl(appSession, project))).setup()
    val task = protocol.quickDocHostModel.startQuickDocSession.start(LifetimeDefinition(), SessionRequest(TextControlId("editor-1"), 0))
    assertNull(task.result.get())
  }
}
