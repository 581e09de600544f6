package com.jetbrains.thinclient.connection

import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel
import com.jetbrains.rd.framework.IProtocol
import java.util.Collections
import java.util.WeakHashMap

/** The host the thin client serves: the connection extension models bound to each connection's protocol. */
object ThinClientHost {
  val server = ThinClientServer()
}

class ThinClientServer {
  val connectionModels: MutableMap<IProtocol, CodeWithMeConnectionExtModel> = Collections.synchronizedMap(WeakHashMap())
}

/** Binds a connection's extension model to the connection on the host. */
object ThinClientAttacher {
  fun attach(server: ThinClientServer, model: CodeWithMeConnectionExtModel, connection: ClientConnection) {
    server.connectionModels[connection.protocol()] = model
  }
}
