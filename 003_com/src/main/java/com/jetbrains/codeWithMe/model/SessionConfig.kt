package com.jetbrains.codeWithMe.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = SerializerHolder2::class)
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
) {
  // What SerializerHolder2 calls: the constructor from the read fields (bit i of seen = field i read) and writeSelf.
  // Every optional field defaults to null (enabled to false), the value a field not read keeps.
  internal constructor(
    seen: Int, name: String?, label: String?, type: Protocol?, subtitle: String?, hint: String?, primary: Artifact?,
    secondary: Artifact?, enabled: Boolean, items: List<Artifact>?, fallback: Artifact?, options: ClientOptions?,
    tags: Set<Feature>?, visible: Boolean?, extra: String?, attributes: Map<String, String>?, token: String?,
    active: Boolean?, @Suppress("UNUSED_PARAMETER") marker: Any?,
  ) : this(name ?: missing(seen), label ?: missing(seen), type ?: missing(seen), subtitle, hint, primary ?: missing(seen),
           secondary ?: missing(seen), enabled, items, fallback, options, tags, visible, extra, attributes, token, active)

  companion object {
    private fun missing(seen: Int): Nothing =
      throw MissingFieldException(SerializerHolder2.descriptor.getElementName(listOf(0, 1, 2, 5, 6).first { seen and (1 shl it) == 0 }),
                                  SerializerHolder2.descriptor.serialName)

    // Writes every field that is not at its default (or all of them where the format asks for defaults).
    @Suppress("UNCHECKED_CAST")
    internal fun writeSelf(self: SessionConfig, output: CompositeEncoder, desc: SerialDescriptor) {
      val serializers = SerializerHolder2.childSerializers()
      listOf(self.name, self.label, self.type, self.subtitle, self.hint, self.primary, self.secondary, self.enabled, self.items,
             self.fallback, self.options, self.tags, self.visible, self.extra, self.attributes, self.token, self.active)
        .forEachIndexed { i, v ->
          if (v != (if (i == 7) false else null) || output.shouldEncodeElementDefault(desc, i)) {
            output.encodeNullableSerializableElement(desc, i, serializers[i] as KSerializer<Any>, v)
          }
        }
    }
  }
}
