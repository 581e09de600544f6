// Stand-in for the protocol model: the settings pages a client edits on the host, one settings session per project.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.WeakHashMap

/** A child page listed on a group page. */
data class ConfigurableChild(val id: String, val displayName: String)

/** A settings page the client can open; [parentId]: the group or page it stands under. */
data class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val parentId: String? = null,
  val description: String? = null,
  val children: List<ConfigurableChild>? = null,
  val isTopComponentProvider: Boolean = false,
  val weight: Int = 0,
  val projectId: RdProjectId? = null,
  val className: String = "",
)

/** A group of settings pages. */
data class ConfigurableGroupInfo(val id: String, val displayName: String, val parentId: String?)

/** What a page's content is on the client. */
sealed class ConfigurableComponentContent

/** The page has no component of its own: the client shows its children. */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/** The content of an opened page, set by the host. */
class ConfigurableComponent {
  val content = OptProperty<ConfigurableComponentContent>()
}

/** The host side of a page's top component: what it shows left, whether it shows progress and the project. */
class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  val showProgress = Property(false)
  val showProject = Property(false)
}

/** The component above the page and the controller of the area around it. */
class TopComponentModel {
  val topComponent = OptProperty<BeControl>()
  val topComponentControllerModel = OptProperty<TopComponentControllerModel>()
}

/** A page the client opened: it asks to apply, reset and check; the host answers with the content and whether it is modified. */
class ConfigurableModel(val id: String) {
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
  val checkIsModified: Signal<Unit> = Signal()
  val isModified: Property<Boolean> = Property(false)
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
}

/** One settings session: its pages and groups, the pages the client opened (by page id), and apply/cancel of the whole. */
class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo> = emptyList()) {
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
