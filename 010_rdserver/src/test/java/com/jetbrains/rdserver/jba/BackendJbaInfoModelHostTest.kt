package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.getJbaInfoModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  @Test
  fun hostAsksTheClientsAccountOverItsProtocol() = runBlocking {
    val protocol = Protocol()
    val session = object : RemoteAppSessionImpl(ClientId("guest-1"), "Guest", true) {
      override fun <T> getService(serviceClass: Class<T>): T =
        if (serviceClass == IProtocol::class.java) serviceClass.cast(protocol) else super.getService(serviceClass)
    }
    val client = getJbaInfoModel(protocol)
    client.getAvailableLicenses.set { LicenseListResultModel(listOf("licence of " + it.productCode), null) }
    val host = BackendJbaInfoModelHost.getInstance(session)
    assertEquals(listOf("licence of XX"), host.getAvailableLicenses("XX").licenses)
    client.jbaAuthData.value = JbaAuthData(JbaUserModel("1", "login", "e@mail", "Name"), "token")
    assertEquals("login", host.userData.value?.loginName)
    assertEquals("token", host.idToken.value)
  }
}
