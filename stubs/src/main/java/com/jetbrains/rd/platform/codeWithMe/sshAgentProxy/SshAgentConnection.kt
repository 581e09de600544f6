// Host-side stand-in for the SSH agent forwarding model: a client's SSH agent as the host reaches it.
package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentityInfo

interface SshAgentConnection {
  fun requestIdentities(arg: RequestIdentitiesArg): List<SshIdentityInfo>

  fun sign(arg: SignRequestArg): SignRequestResult
}

/** The message numbers of the SSH agent protocol. */
@Suppress("EnumEntryName")
enum class SSH_AGENT_COMMAND(val value: Int) {
  SSH_AGENT_FAILURE(5),
  SSH_AGENTC_REQUEST_IDENTITIES(11),
  SSH_AGENT_IDENTITIES_ANSWER(12),
  SSH_AGENTC_SIGN_REQUEST(13),
  SSH_AGENT_SIGN_RESPONSE(14),
  SSH_AGENTC_EXTENSION(27),
}
