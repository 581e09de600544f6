package com.jetbrains.codeWithMe.model

import java.net.URI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Value types named by SessionConfig, ClientLaunchConfig and ConnectionInfo; none of their members is read in the tree.

@Serializable
data class Protocol(val name: String)

@Serializable
data class Artifact(val url: String)

@Serializable
data class ClientOptions(val url: String)

// The element serializers SerializerHolder2 names.
internal val ArtifactSerializer: KSerializer<Artifact> = Artifact.serializer()
internal val ClientOptionsSerializer: KSerializer<ClientOptions> = ClientOptions.serializer()

@Serializable
data class Feature(val name: String)

@Serializable
data class JreInfo(val url: String)

@Serializable
data class Credentials(val user: String, val token: String? = null)

@Serializable
data class Endpoint(val host: String, val port: Int)

/** Writes a [URI] as its string form. */
object UriSerializer : KSerializer<URI> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}
