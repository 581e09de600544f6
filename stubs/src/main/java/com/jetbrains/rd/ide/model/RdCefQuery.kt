// Host-side stand-in for the protocol model: a browser query a client sends to the host and its answers.
package com.jetbrains.rd.ide.model

data class RdCefFrame(val name: String?)

data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame?)

sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val message: String?) : RdCefQueryResponse()
