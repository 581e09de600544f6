/*
 * Re-registers one action each time a property change is reported for it. The action's model is
 * rebuilt with the stored converter options and fired on its own.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.runInEdt
import com.jetbrains.rd.ide.model.AsyncActionsModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

class BackendActionsRegistrationHostSendActionRegistryModels11ChangeListener1(
    private val host: BackendActionsRegistrationHost,
    private val action: AnAction,
    private val options: BackendActionConverter.Options,
    private val actionsModel: AsyncActionsModel
) : PropertyChangeListener {
    override fun propertyChange(evt: PropertyChangeEvent) {
        // runInEdt makes the conversion and the firing run on the event dispatch thread, whichever
        // thread reported the change.
        runInEdt { // Ensure we are on the EDT when firing registerActions
            val model = host.converter.createModel(action, options)
            // When the converter returns null, nothing is fired for this event.
            if (model != null) {
                actionsModel.registerActions.fire(arrayListOf(model))
            }
        }
    }
}
