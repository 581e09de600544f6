// Small replacement for fleet RPC: changes outgoing calls and looks at their results; by default it leaves both as they are.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}

/** A call's result came before the local state reached the clock it depends on. */
class RpcCausalityTimeout(message: String, cause: Throwable) : RuntimeException(message, cause)
