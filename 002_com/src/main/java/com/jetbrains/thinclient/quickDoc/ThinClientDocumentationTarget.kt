/*
 * Serves quick documentation in a thin client by asking a host model, over a protocol, for a
 * quick-doc session at an editor offset and then showing that session's element info.
 * Documentation and link resolution both go through tryGetOrCreateQuickDocSession, which reuses a
 * session passed in or else starts one once under the target's lifetime. The started session's
 * initial info is kept in computedQuickDocInfo so the presentation can show its location. Targets
 * made by resolving a link carry the same lifetime and session, so following links does not start
 * a second session.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Lazy so provider.nextLifetime is read only when no initial lifetime was given, and then only
   * once, so every later call sees the same lifetime.
   */
  private val newLifetime by lazy { provider.nextLifetime }

  // Started on the first await; remembers the session's initial info for the presentation
  private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    provider.project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession
      .startSuspending(lifetime, request)
      .also { computedQuickDocInfo = it?.initialInfo }
  }

  /**
   * This is declared after the deferred, yet the lazy coroutine cannot run before this initializer
   * sets null, so the coroutine's later assignment is not overwritten.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  /**
   * The target is its own pointer, and dereferencing returns the same instance, so its started
   * session and cached info are kept.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> {
    return this
  }

  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // A dead lifetime yields null before any request is sent, so no session is started after the
    // lifetime ends.
    if (lifetime.isNotAlive) {
      return null
    }

    // A session passed in through resolveLink wins; otherwise all callers share the single
    // deferred request, which starts on the first await.
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      override fun getBackgroundColor(): Color? = null
      override fun getIcon(): Icon? = null
      override fun getPresentableText(): String = PlatformFrontendSplitBundle.message("")
      override fun getPresentableTextAttributes(): TextAttributes? = null
      override fun getContainerText(): String? = null
      override fun getContainerTextAttributes(): TextAttributes? = null
      /**
       * Read on each call: with no initial info and before the session finishes, both location
       * getters return null.
       */
      override fun getLocationText(): String? = (initialElementInfo ?: computedQuickDocInfo)?.locationText
      override fun getLocationIcon(): Icon? = (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.fromModel()
    }
  }

  override fun computeDocumentation(): DocumentationResult = DocumentationResult.asyncDocumentation {
    // Null info or null description HTML gives a null result instead of empty documentation.
    tryGetOrCreateQuickDocElementInfo()?.descriptionHtml?.let { RichTextHtmlUtils.highlightAttributedParts(it) }?.let {
      DocumentationResult.documentation(it)
    }
  }

  override suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    // The link is resolved within the existing session, and the new target reuses this editor,
    // offset, lifetime and session, with the fetched info as its content.
    val info = session.fetchInfoByLink.startSuspending(lifetime, url)
    val newTarget = ThinClientDocumentationTarget(
      provider,
      editorId,
      offset,
      lifetime,
      session,
      info
    )

    return LinkResolveResult.resolvedTarget(newTarget)
  }
}
