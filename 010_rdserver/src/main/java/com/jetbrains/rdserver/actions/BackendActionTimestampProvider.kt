/*
 * Declares how to build an ActionTimestampSet, either from a local DataContext or from a received
 * ActionTimestampSetModel. Implementations are looked up through the EP field in the companion.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.ActionTimestampSetModel

/**
 * Extension point that provides [ActionTimestampSet] obtained from DataContext or from [ActionTimestampSetModel]
 */
interface BackendActionTimestampProvider {

    fun createSet(dataContext: DataContext): ActionTimestampSet
    fun createSet(setModel: ActionTimestampSetModel): ActionTimestampSet

    companion object {
        val EP = ExtensionPointName<BackendActionTimestampProvider>("")
    }
}
