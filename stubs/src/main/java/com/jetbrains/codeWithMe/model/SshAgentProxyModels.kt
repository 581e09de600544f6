// Host-side stand-in for the protocol model: the SSH agent requests a host forwards to a client's agent.
package com.jetbrains.codeWithMe.model

data class SshRequesterProcessInfo(val pid: Long, val command: String?)

data class RequestIdentitiesArg(val requesterProcessInfo: SshRequesterProcessInfo?)

data class SshIdentityInfo(val keyBlob: ByteArray, val keyComment: ByteArray)

class SignRequestArg(val key: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcessInfo: SshRequesterProcessInfo?)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

object FailureSignRequestResult : SignRequestResult()
