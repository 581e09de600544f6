// Host-side stand-in for the protocol model: the SSH agent requests a host forwards to a client's agent.
package com.jetbrains.codeWithMe.model

data class SshRequesterProcessInfo(val pid: Long, val executable: String, val fullCommandLine: String, val processTree: String?)

data class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo?)

data class SshIdentityInfo(val keyBlob: ByteArray, val keyComment: ByteArray)

class SignRequestArg(val key: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo?)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()

/** The client's end of SSH agent forwarding: whether it forwards, and the two agent requests it answers. */
class SshAgentProxyModel {
  val enabled = com.jetbrains.rd.util.reactive.Property(false)
  val requestIdentities = com.jetbrains.rd.framework.impl.RdEndpoint<RequestIdentitiesArg, List<SshIdentityInfo>>()
  val signRequest = com.jetbrains.rd.framework.impl.RdEndpoint<SignRequestArg, SignRequestResult>()
}

private val sshAgentProxyModels = java.util.WeakHashMap<com.jetbrains.rd.framework.IProtocol, SshAgentProxyModel>()

/** The model of this protocol (one per protocol). */
val com.jetbrains.rd.framework.IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = synchronized(sshAgentProxyModels) { sshAgentProxyModels.getOrPut(this) { SshAgentProxyModel() } }
