/*
 * Holds one connection's settings as an immutable serializable record; fields with defaults may be
 * left out when decoding, and both URIs go through UriSerializer.
 */
package com.jetbrains.codeWithMe.model

import java.net.URI
import kotlinx.serialization.Serializable

@Serializable
data class ConnectionInfo(
  val name: String,
  val token: String? = null,
  @Serializable(with = UriSerializer::class) val baseUri: URI,
  @Serializable(with = UriSerializer::class) val callbackUri: URI,
  val credentials: Credentials? = null,
  val scopes: Set<Feature>,
  val sessionId: String? = null,
  val endpoints: List<Endpoint>,
  val port: Int? = null,
  val options: Artifact? = null,
) {
  /**
   * The named companion can carry extension functions and receives the plugin-generated
   * serializer().
   */
  companion object
}
