// Host-side stand-in for the protocol model: the results of an action update sent to a client.
package com.jetbrains.rd.ide.model

data class ActionPresentationModel(val enabled: Boolean, val visible: Boolean)

data class ActionIdAndPresentationModel(val id: String, val presentation: ActionPresentationModel)

data class GroupIdAndChildrenModel(val id: String, val childrenId: List<ActionRegistrationModel>)
