/*
 * Describes what is needed to launch a client: where to fetch the client, JRE, launcher and agent,
 * optional artifact details for each, extra artifacts, a build number and a feature set. As a
 * kotlinx @Serializable data class it is encoded and decoded field by field, and properties with
 * default values may be omitted when decoding.
 */
package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/**
 * productCode and launcherArgs are deprecated at error level, so Kotlin code cannot read them, yet
 * they have no default and must still be given.
 */
@Serializable
data class ClientLaunchConfig(val clientUrl: String,
                              val jreUrl: String,
                              val clientDistribution: Artifact? = null,
                              val jreDistribution: Artifact? = null,
                              val buildNumber: String,
                              @Deprecated(
                                message = "Do not use, only compatibleClientUrl defines a unique ID for client",
                                level = DeprecationLevel.ERROR)
                              val productCode: String,
                              val launcherUrl: String?,
                              @Deprecated(
                                message = "Do not use, only compatibleJreUrl defines a unique ID for jre",
                                level = DeprecationLevel.ERROR)
                              val launcherArgs: String?,
                              val jreInfo: JreInfo? = null,
                              val extraArtifacts: List<Artifact>,
                              val extraDistribution: Artifact? = null,
                              val jbrInfo: ClientOptions? = null,
                              val features: Set<Feature>,
                              val moduleId: String? = null,
                              val agentUrl: String? = null,
                              val agent: Artifact? = null
                              )
