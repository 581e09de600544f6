// Stand-in for the protocol model: the settings pages a client edits on the host, one settings session per project.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.WeakHashMap

/** A settings page the client can open. */
data class ConfigurableInfo(val id: String, val displayName: String, val groupId: String?)

/** A group of settings pages. */
data class ConfigurableGroupInfo(val id: String, val displayName: String, val parentId: String?)

/** What a page's content is on the client. */
open class ConfigurableComponentContent

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent()

/** The content of an opened page, set by the host. */
class ConfigurableComponent {
  val content: Property<ConfigurableComponentContent?> = Property(null)
}

/** The host side of a page's top component: the page shows progress through it. */
class TopComponentControllerModel {
  val progress: Property<Boolean> = Property(false)
}

class TopComponentModel {
  val topComponentControllerModel: Property<TopComponentControllerModel?> = Property(null)
  val topComponent: Property<BeControl?> = Property(null)
}

/** A page the client opened: it asks to apply, reset and check; the host answers with the content and whether it is modified. */
class ConfigurableModel {
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
  val checkIsModified: Signal<Unit> = Signal()
  val isModified: Property<Boolean> = Property(false)
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
}

/** One settings session: its pages and groups, the pages the client opened (by page id), and apply/cancel of the whole. */
class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo>) {
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()
  val apply: Signal<Unit> = Signal()
  val cancel: Signal<Unit> = Signal()
  val canBeDisposed: Property<Boolean> = Property(false)
  val plannedToDispose: Property<Boolean> = Property(false)
}

data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

class RemoteSettingsModel {
  val remoteSettingsSessions: ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> = ViewableMap()
}

private val remoteSettingsModels = WeakHashMap<IProtocol, RemoteSettingsModel>()

fun getRemoteSettingsModel(protocol: IProtocol): RemoteSettingsModel =
  synchronized(remoteSettingsModels) { remoteSettingsModels.getOrPut(protocol) { RemoteSettingsModel() } }
