package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

@Serializable
data class SessionConfig(
  val name: String,
  val label: String,
  val type: Protocol,
  val subtitle: String? = null,
  val hint: String? = null,
  val primary: Artifact,
  val secondary: Artifact,
  val enabled: Boolean = false,
  val items: List<Artifact>? = null,
  val fallback: Artifact? = null,
  val options: ClientOptions? = null,
  val tags: Set<Feature>? = null,
  val visible: Boolean? = null,
  val extra: String? = null,
  val attributes: Map<String, String>? = null,
  val token: String? = null,
  val active: Boolean? = null,
)
