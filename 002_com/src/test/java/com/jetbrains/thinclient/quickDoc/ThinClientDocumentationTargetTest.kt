/*
 * Tests a client documentation target against a fake host. A stub app session hands out the test
 * protocol, and the host side answers a quick documentation session. The test checks the rendered
 * HTML, the location text and a followed link. The project session is registered during the test
 * and removed after it.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  private val protocol = Protocol()
  private val project = object : Project {
    override fun <T> getService(serviceClass: Class<T>): T? = null
    override fun dispose() {}
  }
  private val appSession = object : ClientAppSession {
    // Only the protocol service is given; every other service lookup returns null.
    override fun <T> getService(serviceClass: Class<T>): T? = if (serviceClass == IProtocol::class.java) serviceClass.cast(protocol) else null
    override fun dispose() {}
    override fun getClientId() = ClientId("host")
    override fun isLocal() = false
    override fun isController() = false
    override fun isGuest() = false
    override fun isOwner() = false
    override fun getName() = "host"
  }
  private val projectSession = object : ClientProjectSession {
    override fun <T> getService(serviceClass: Class<T>): T? = null
    override fun dispose() {}
    override fun getClientId() = ClientId("host")
    override fun isLocal() = false
    override fun isController() = false
    override fun isGuest() = false
    override fun isOwner() = false
    override fun getName() = "host"
    override fun getProject(): Project = this@ThinClientDocumentationTargetTest.project
    override fun getAppSession(): ClientAppSession = this@ThinClientDocumentationTargetTest.appSession
  }

  @AfterEach
  fun removeSession() = ClientSessionsManager.removeSession(projectSession)

  @Test
  fun asksTheHostForTheDocumentationAndFollowsLinks() = runBlocking {
    ClientSessionsManager.addSession(projectSession)
    val asked = ArrayList<Any>()
    // This is the host side of the session start. It records each request and answers with an
    // element whose HTML uses data attributes for colour and style, plus a link handler that
    // echoes the URL.
    protocol.quickDocHostModel.startQuickDocSession.set { _, request ->
      asked += request
      val session = QuickDocSession(QuickDocElementInfo(0, "foo", """<p><span data-fg="#112233" data-style="b">foo</span></p>""", "Foo.kt"))
      session.fetchInfoByLink.set { _, url -> RdTask.fromResult(QuickDocElementInfo(1, "bar", "<p>$url</p>", "Bar.kt")) }
      RdTask.fromResult(session)
    }
    // The editor id and offset 42 are arbitrary; the provider gives exactly one target.
    val target = ThinClientEditorDocumentationTargetProvider(project).documentationTargets(TextControlId("editor-1"), 42).single()

    val html = (target.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()?.html
    // The data-fg and data-style=b attributes come back as an inline style: colour #112233 and
    // bold weight.
    assertEquals("""<p><span style="color:#112233;font-weight:bold">foo</span></p>""", html)
    assertEquals("Foo.kt", target.computePresentation().locationText)

    val linked = target.resolveLink("psi_element://Bar")!!.target
    assertEquals("<p>psi_element://Bar</p>", (linked.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()?.html)
    assertEquals("Bar.kt", linked.computePresentation().locationText)
    // Following the link goes through the session's link handler, so the host was asked to start a
    // session only once.
    assertEquals(1, asked.size)
  }
}
