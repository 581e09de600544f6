package com.intellij.cwm.transport

import com.intellij.cwm.server.transport.requests.ServerRequest
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import kotlinx.serialization.json.Json
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Sends requests to the lobby server over HTTP and reads its JSON answers. */
open class BaseTransportClient(connectionParams: ConnectionParams) {
  /** Posts [request] and returns the answer with its HTTP status code; an error code throws [ErrorHttpResponseException]. */
  protected inline fun <reified T> performRequest(request: ServerRequest): Pair<T, Int> {
    val (code, body) = post(request)
    return json.decodeFromString<T>(body.ifEmpty { "{}" }) to code
  }

  protected fun post(request: ServerRequest): Pair<Int, String> {
    val httpRequest = HttpRequest.newBuilder(request.uri.resolve(request.path))
      .header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString(request.body))
      .build()
    val response = client.send(httpRequest, HttpResponse.BodyHandlers.ofString())
    if (response.statusCode() !in 200..299) throw ErrorHttpResponseException(response.statusCode(), response.body())
    return response.statusCode() to response.body()
  }

  companion object {
    val logger: Logger = Logger.getInstance(BaseTransportClient::class.java)
    val json = Json { ignoreUnknownKeys = true }
    private val client: HttpClient = HttpClient.newHttpClient()
  }
}

/** The connection parameters: the lobby server's address. */
open class ConnectionParams(val serverUrl: String)

/** The parameters of a session on the server. */
class ServerConnectionParams(serverUrl: String, val sessionId: String, val authToken: String) : ConnectionParams(serverUrl)

/** The parameters for exchanging a one-time token for a session. */
class OneTimeTokenConnectionParams(serverUrl: String) : ConnectionParams(serverUrl)

/** The answer of a request that returns nothing. */
@kotlinx.serialization.Serializable
class EmptyResponse

/** The server does not know the session or resource. */
class NotFoundException(message: String, cause: Throwable) : Exception(message, cause)
