package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** The users of the project's session as one client sees them: who is connected, who follows whom, whom this client follows. */
abstract class UserManager(protected val project: Project) : LifetimedService() {
  open val cwmActionsAllowed: Boolean get() = true

  protected val connectableUsers = ViewableMap<RdUserId, ConnectableUser>()

  /** The users that follow this client. */
  protected val followersList = ViewableList<RdUserModel>()
  val followers: IViewableList<RdUserModel> get() = followersList

  /** The user this client follows. */
  protected val leadProperty = Property<RdUserModel?>(null)
  val lead: IPropertyView<RdUserModel?> get() = leadProperty
  protected var recentLead: Property<RdUserModel?> = Property(null)

  private val meProperty = Property<RdUserModel?>(null)
  val me: IPropertyView<RdUserModel?> get() = meProperty

  protected val sessionEnabledProperty = Property(false)
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  /** Lists [user] while [lifetime] lives; the user of this client becomes [me]. */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    connectableUsers[user.userId] = ConnectableUser(user, Property(false))
    if (user.userId.clientIdValue == ClientId.currentOrNull?.value) meProperty.value = user
    lifetime.onTermination {
      connectableUsers.remove(user.userId)
      if (meProperty.value == user) meProperty.value = null
    }
  }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** The actions on [user] in the user list: jump to the user and follow the user. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = listOf(
    action { jumpTo(user) },
    action { startFollowing(user) },
  )

  protected fun createKickAction(kicker: GuestKicker, user: RdUserModel): AnAction = action { kicker.kick(user) }

  private fun action(perform: () -> Unit) = object : AnAction() {
    override fun actionPerformed(e: AnActionEvent) = perform()
  }

  companion object {
    fun getInstance(project: Project): UserManager = project.service()
  }
}

/** Removes a guest from the session. */
fun interface GuestKicker {
  fun kick(user: RdUserModel)
}

/** Whether [this] is the host's user. */
val RdUserModel.isHost: Boolean get() = userId.clientIdValue == ClientId.localId.value
