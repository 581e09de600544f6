package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendActionsRegistrationHostTest {
  @Test
  fun aCreatedExtensionSendsTheActionRegistryToTheClient() {
    val action = object : AnAction() { override fun actionPerformed(e: AnActionEvent) {} }
    val model = AsyncActionsModel()
    val sent = ArrayList<List<ActionRegistrationModel>>()
    model.registerActions.advise(Lifetime.Eternal) { sent += it }
    val host = BackendActionsRegistrationHost(mapOf(action to BackendActionConverter.Options("Guest.Action")))
    runBlocking { BackendActionsRegistrationHostMyListenerExtensionCreated11(host, model).invokeSuspend() }
    assertEquals(listOf(listOf(ActionRegistrationModel("Guest.Action"))), sent)
  }
}
