// Stand-in for the protocol model: the host's settings pages shown in the client's settings dialog.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A child page listed on a group page. */
data class ConfigurableChild(val id: String, val displayName: String)

/** A host settings page as the client lists it. */
data class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val description: String? = null,
  val parentId: String? = null,
  val children: List<ConfigurableChild>? = null,
  val isTopComponentProvider: Boolean = false,
  val weight: Int = 0,
  val projectId: RdProjectId? = null,
  val className: String = "",
)

/** A settings dialog session: the pages offered and, by page id, the pages the client opened. */
class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>) {
  val apply = Signal<Unit>()
  val cancel = Signal<Unit>()
  val configurablesModels = ViewableMap<String, ConfigurableModel>()
}

/** One opened page: the client asks, the host answers with components and the modified state. */
class ConfigurableModel(val id: String) {
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
  val checkIsModified = Signal<Unit>()
  val isModified = Property(false)
  val contentComponent = Property<ConfigurableComponent?>(null)
  val topComponentModel = Property<TopComponentModel?>(null)
}

/** The page's content, filled by the host. */
class ConfigurableComponent {
  val content = OptProperty<ConfigurableComponentContent>()
}

sealed class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/** The page has no component of its own: the client shows its children. */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** The component above the page and the controller of the area around it. */
class TopComponentModel {
  val topComponent = OptProperty<BeControl>()
  val topComponentControllerModel = OptProperty<TopComponentControllerModel>()
}

class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  val showProgress = Property(false)
  val showProject = Property(false)
}
