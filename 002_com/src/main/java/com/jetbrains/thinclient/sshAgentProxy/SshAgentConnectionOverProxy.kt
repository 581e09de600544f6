/*
 * Serves the host's forwarded SSH agent requests from a local agent reached through a jsch agent
 * proxy. Identities are taken straight from the proxy. Signing builds the agent's sign-request
 * message by hand, sends it through the proxy's connector and reads the reply back from the same
 * buffer.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentityInfo
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the host's agent requests with a local agent reached through [proxy]. */
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshIdentityInfo> =
    proxy.identities.map { SshIdentityInfo(it.blob, it.comment) }

  /** Signs with the request's flags (the proxy's own sign always sends 0, which asks RSA keys for SHA-1). */
  override fun sign(arg: SignRequestArg): SignRequestResult {
    // Body length is one command byte, then the key and the data each as a 4-byte length plus
    // bytes, then 4 bytes of flags; a 32-byte key and 100 bytes of data give 145.
    val length = 1 + 4 + arg.key.size + 4 + arg.data.size + 4
    val buffer = Buffer(length + 4)
    buffer.putInt(length)
    buffer.putByte(SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value.toByte())
    buffer.putString(arg.key)
    buffer.putString(arg.data)
    buffer.putInt(arg.flags.toInt())
    // From here only one request at a time goes through the proxy's connector.
    synchronized(proxy) {
      proxy.connector.query(buffer)
    }
    // Any reply other than a sign response counts as a failure.
    if (buffer.byte != SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value) return FailureSignRequestResult()
    return SuccessSignRequestResult(buffer.string)
  }
}
