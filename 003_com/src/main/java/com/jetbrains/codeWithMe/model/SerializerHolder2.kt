/*
 * Serializes and deserializes SessionConfig as a 17-element structure through the
 * kotlinx.serialization generated-serializer contract. When the object is initialised, its init
 * block fills a string table from two blobs. It then builds the descriptor, taking the structure
 * name and each element name from decodeString, which transforms one table entry on first use and
 * caches it. deserialize reads elements either in fixed order or by index and records each element
 * it reads as a bit in a mask passed to the SessionConfig constructor. serialize hands element
 * writing to SessionConfig.writeSelf. descriptor, childSerializers and deserialize must agree on
 * the order of elements 0 through 16.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package com.jetbrains.codeWithMe.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object SerializerHolder2 : GeneratedSerializer<SessionConfig> {
  /**
   * Holds the 21 entries produced by the init loop; decodeString reads it by slot and expects the
   * slot it needs to be non-null.
   */
  private val strings: Array<String?>
  /**
   * Holds decodeString results per slot; a null entry means that slot has not been computed yet.
   */
  private val stringCache: Array<String?>
  private val serialDescriptor: PluginGeneratedSerialDescriptor

  init {
    // Unpacks the encrypted string table: two blobs of length-prefixed chunks
    val chunkKeys = intArrayOf(19, 3, 23, 26, 2, 121, 6)
    val decoded = arrayOfNulls<String>(21)
    var count = 0
    var blob = ""
    var blobLength = blob.length
    var chunkLength = 7
    // pos starts at -1 so the pos++ at the top of the loop lands on 0; after each chunk pos points
    // at the length character, and the next pos++ skips it. For example, a first chunk of 7 covers
    // indices 0 to 6, index 7 holds the next length L, and the next chunk is substring(8, 8 + L).
    var pos = -1
    var blobKey = 65
    var secondBlob = false
    while (true) {
      pos++
      val chars = blob.substring(pos, pos + chunkLength).toCharArray()
      var charIndex = 0
      do {
        // Each character is XORed with the blob key combined with chunkKeys at the character's
        // position modulo 7, so the per-character key repeats every 7 characters.
        chars[charIndex] = (chars[charIndex].code xor (blobKey xor chunkKeys[charIndex % 7])).toChar()
        charIndex++
      } while (charIndex < chars.size)
      // count grows by one per chunk and must stay below 21, or the store throws
      // ArrayIndexOutOfBoundsException.
      decoded[count++] = String(chars).intern()
      pos += chunkLength
      // While data remains, the character at pos gives the length of the next chunk.
      if (pos < blobLength) {
        chunkLength = blob[pos].code
        continue
      }
      // The loop ends only after the second blob is finished; after the first, the state is reset
      // to the second blob with key 74 and a first chunk length of 10.
      if (secondBlob) {
        break
      }
      blob = ""
      blobLength = blob.length
      chunkLength = 10
      pos = -1
      blobKey = 74
      secondBlob = true
    }
    strings = decoded
    stringCache = arrayOfNulls(21)

    // Only the low 32 bits of the long literal are kept; this same key goes to every decodeString
    // call in the block.
    val key = 34217493813785L.toInt()
    // The third argument declares 17 elements, matching the addElement calls that follow and the
    // indices that deserialize handles.
    val pluginDescriptor = PluginGeneratedSerialDescriptor(
        decodeString(-510648720 - (-5018), -510648720 - 4764, key), this, 17)
    // Elements are added in index order 0 to 16; the boolean is the isOptional flag, which is
    // false for indices 0, 1, 2, 5 and 6 and true for the rest.
    pluginDescriptor.addElement(decodeString(-510648720 - (-5021), 510648720 - 15436, key), false)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5020), -510648720 - (-7898), key), false)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5023), -510648720 - (-5247), key), false)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5022), 510648720 - 23638, key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5009), -510648720 - 1487, key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5008), -510648720 - (-11701), key), false)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5011), 510648720 + 4114, key), false)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5010), -510648720 - (-24674), key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5013), -510648720 - 5913, key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5012), 510648720 - 20701, key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5015), 510648720 - 4846, key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5014), -510648720 - 2077, key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5033), -510648720 - (-6758), key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5032), -510648720 - (-23550), key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5035), -510648720 - 1554, key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5034), -510648720 - 6580, key), true)
    pluginDescriptor.addElement(decodeString(-510648720 - (-5037), -510648720 - (-5174), key), true)
    serialDescriptor = pluginDescriptor
  }

  public override val descriptor: SerialDescriptor
    get() = serialDescriptor

  /**
   * The array is in element-index order; elements 3, 4 and 8 to 16 use nullable wrappers, while
   * element 7 is a plain boolean even though it is marked optional.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
      StringSerializer, Protocol.Companion.serializer(), StringSerializer.nullable, StringSerializer.nullable,
      ArtifactSerializer, ArtifactSerializer, BooleanSerializer, ArrayListSerializer(ArtifactSerializer).nullable,
      ArtifactSerializer.nullable, ClientOptionsSerializer.nullable, LinkedHashSetSerializer(Feature.Companion.serializer()).nullable,
      BooleanSerializer.nullable, StringSerializer.nullable, LinkedHashMapSerializer(StringSerializer, StringSerializer).nullable,
      StringSerializer.nullable, BooleanSerializer.nullable)

  public override fun deserialize(decoder: Decoder): SessionConfig {
    val desc = descriptor
    var reading = true
    // Bit i is set when element i has been read, for example index 5 sets 32; the mask is the
    // first constructor argument, so SessionConfig receives which elements the input contained.
    var seenMask = 0
    var firstString: String? = null
    var secondString: String? = null
    // The object-typed locals are passed back as the previous value on each decode call, so a
    // repeated index receives the value already read.
    var protocol: Any? = null
    var firstOptionalString: Any? = null
    var secondOptionalString: Any? = null
    var firstArtifact: Any? = null
    var secondArtifact: Any? = null
    var flag = false
    var artifacts: Any? = null
    var optionalArtifact: Any? = null
    var clientOptions: Any? = null
    var features: Any? = null
    var optionalFlag: Any? = null
    var thirdOptionalString: Any? = null
    var stringMap: Any? = null
    var fourthOptionalString: Any? = null
    var lastOptionalFlag: Any? = null
    val input = decoder.beginStructure(desc)
    // When the decoder reports sequential decoding, every element is read in order 0 to 16 without
    // asking for indices.
    if (input.decodeSequentially()) {
      firstString = input.decodeStringElement(desc, 0)
      secondString = input.decodeStringElement(desc, 1)
      protocol = input.decodeSerializableElement(desc, 2, Protocol.Companion.serializer(),
          protocol)
      firstOptionalString = input.decodeNullableSerializableElement(desc, 3, StringSerializer, firstOptionalString)
      secondOptionalString = input.decodeNullableSerializableElement(desc, 4, StringSerializer, secondOptionalString)
      firstArtifact = input.decodeSerializableElement(desc, 5, ArtifactSerializer, firstArtifact)
      secondArtifact = input.decodeSerializableElement(desc, 6, ArtifactSerializer, secondArtifact)
      flag = input.decodeBooleanElement(desc, 7)
      artifacts = input.decodeNullableSerializableElement(desc, 8,
          ArrayListSerializer(ArtifactSerializer), artifacts)
      optionalArtifact = input.decodeNullableSerializableElement(desc, 9, ArtifactSerializer, optionalArtifact)
      clientOptions = input.decodeNullableSerializableElement(desc, 10,
          ClientOptionsSerializer, clientOptions)
      features = input.decodeNullableSerializableElement(desc, 11,
          LinkedHashSetSerializer(Feature.Companion.serializer()), features)
      optionalFlag = input.decodeNullableSerializableElement(desc, 12,
          BooleanSerializer, optionalFlag)
      thirdOptionalString = input.decodeNullableSerializableElement(desc, 13, StringSerializer,
          thirdOptionalString)
      stringMap = input.decodeNullableSerializableElement(desc, 14,
          LinkedHashMapSerializer(StringSerializer, StringSerializer), stringMap)
      fourthOptionalString = input.decodeNullableSerializableElement(desc, 15, StringSerializer,
          fourthOptionalString)
      lastOptionalFlag = input.decodeNullableSerializableElement(desc, 16, BooleanSerializer,
          lastOptionalFlag)
      // 0x1ffff has the low 17 bits set, marking every element as present.
      seenMask = seenMask or 0x1ffff
    } else {
      while (reading) {
        // The loop runs until decodeElementIndex returns -1; each branch reads one element and
        // sets bit 1 shl index.
        val index = input.decodeElementIndex(desc)
        when (index) {
          -1 -> reading = false
          0 -> {
            firstString = input.decodeStringElement(desc, 0)
            seenMask = seenMask or 1
          }
          1 -> {
            secondString = input.decodeStringElement(desc, 1)
            seenMask = seenMask or 2
          }
          2 -> {
            protocol = input.decodeSerializableElement(desc, 2, Protocol.Companion.serializer(),
                protocol)
            seenMask = seenMask or 4
          }
          3 -> {
            firstOptionalString = input.decodeNullableSerializableElement(desc, 3, StringSerializer,
                firstOptionalString)
            seenMask = seenMask or 8
          }
          4 -> {
            secondOptionalString = input.decodeNullableSerializableElement(desc, 4, StringSerializer,
                secondOptionalString)
            seenMask = seenMask or 16
          }
          5 -> {
            firstArtifact = input.decodeSerializableElement(desc, 5, ArtifactSerializer,
                firstArtifact)
            seenMask = seenMask or 32
          }
          6 -> {
            secondArtifact = input.decodeSerializableElement(desc, 6, ArtifactSerializer,
                secondArtifact)
            seenMask = seenMask or 64
          }
          7 -> {
            flag = input.decodeBooleanElement(desc, 7)
            seenMask = seenMask or 128
          }
          8 -> {
            artifacts = input.decodeNullableSerializableElement(desc, 8,
                ArrayListSerializer(ArtifactSerializer), artifacts)
            seenMask = seenMask or 256
          }
          9 -> {
            optionalArtifact = input.decodeNullableSerializableElement(desc, 9, ArtifactSerializer,
                optionalArtifact)
            seenMask = seenMask or 512
          }
          10 -> {
            clientOptions = input.decodeNullableSerializableElement(desc, 10,
                ClientOptionsSerializer, clientOptions)
            seenMask = seenMask or 1024
          }
          11 -> {
            features = input.decodeNullableSerializableElement(desc, 11,
                LinkedHashSetSerializer(Feature.Companion.serializer()), features)
            seenMask = seenMask or 2048
          }
          12 -> {
            optionalFlag = input.decodeNullableSerializableElement(desc, 12,
                BooleanSerializer, optionalFlag)
            seenMask = seenMask or 4096
          }
          13 -> {
            thirdOptionalString = input.decodeNullableSerializableElement(desc, 13, StringSerializer,
                thirdOptionalString)
            seenMask = seenMask or 8192
          }
          14 -> {
            stringMap = input.decodeNullableSerializableElement(desc, 14,
                LinkedHashMapSerializer(StringSerializer, StringSerializer), stringMap)
            seenMask = seenMask or 16384
          }
          15 -> {
            fourthOptionalString = input.decodeNullableSerializableElement(desc, 15, StringSerializer,
                fourthOptionalString)
            seenMask = seenMask or 32768
          }
          16 -> {
            lastOptionalFlag = input.decodeNullableSerializableElement(desc, 16, BooleanSerializer,
                lastOptionalFlag)
            seenMask = seenMask or 65536
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // endStructure runs after both branches, closing the structure opened by beginStructure.
    input.endStructure(desc)
    // Elements that were absent reach the constructor as null, or false for flag, together with
    // the mask; the trailing null fills the constructor's last parameter.
    return SessionConfig(seenMask, firstString, secondString, protocol as Protocol?,
        firstOptionalString as String?, secondOptionalString as String?, firstArtifact as Artifact?,
        secondArtifact as Artifact?, flag, artifacts as List<Artifact>?,
        optionalArtifact as Artifact?, clientOptions as ClientOptions?,
        features as Set<Feature>?, optionalFlag as Boolean?, thirdOptionalString as String?,
        stringMap as Map<String, String>?, fourthOptionalString as String?,
        lastOptionalFlag as Boolean?, null)
  }

  /**
   * Only the structure framing happens here; which elements are written is decided by
   * SessionConfig.writeSelf.
   */
  public override fun serialize(encoder: Encoder, `value`: SessionConfig): Unit {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    SessionConfig.writeSelf(`value`, output, desc)
    output.endStructure(desc)
  }

  // Decrypts and caches one entry of the string table
  private fun decodeString(index: Int, seed: Int, key: Int): String {
    // The slot is the low 16 bits of index XOR key XOR 0x6810; it must fall within 0 to 20 or the
    // array access throws.
    val slot = (index xor key xor 0x6810) and 0xffff
    // Each slot is computed only once; later calls return the cached string.
    if (stringCache[slot] == null) {
      val chars = strings[slot]!!.toCharArray()
      val shiftTable = intArrayOf(88, 65, 19, 11, 64, 9, 206, 150, 248, 131, 188, 73, 120, 174, 250,
          176, 57, 153, 38, 133, 77, 251, 5, 202, 33, 54, 208, 44, 223, 209, 173, 213, 148,
          20, 2, 82, 135, 86, 117, 66, 194, 119, 3, 228, 137, 105, 96, 123, 110, 204, 242,
          98, 6, 7, 253, 189, 111, 140, 8, 155, 159, 0, 196, 35, 203, 224, 104, 92, 99, 255,
          75, 207, 218, 89, 166, 214, 122, 221, 68, 239, 97, 237, 222, 95, 47, 134, 233,
          181, 132, 32, 171, 215, 115, 139, 192, 78, 195, 67, 232, 147, 18, 22, 23, 230, 21,
          249, 121, 201, 70, 130, 42, 178, 36, 76, 60, 160, 185, 30, 17, 244, 243, 165, 79,
          49, 175, 182, 138, 106, 238, 74, 184, 179, 186, 198, 169, 1, 109, 170, 87, 212,
          127, 124, 37, 69, 157, 231, 125, 136, 12, 168, 94, 71, 145, 91, 199, 56, 31, 24,
          200, 34, 103, 43, 144, 83, 114, 252, 163, 80, 247, 84, 152, 55, 101, 45, 128, 187,
          41, 59, 62, 156, 149, 219, 14, 167, 146, 13, 85, 15, 61, 51, 126, 211, 164, 158,
          25, 16, 241, 46, 205, 193, 210, 90, 29, 162, 229, 4, 177, 107, 39, 63, 235, 161,
          10, 100, 234, 143, 53, 240, 217, 116, 108, 225, 118, 191, 197, 81, 142, 48, 40,
          220, 151, 183, 226, 26, 141, 113, 112, 254, 245, 227, 58, 180, 172, 154, 129, 50,
          93, 27, 236, 190, 246, 52, 102, 72, 28, 216)
      // The low byte of the first character selects one of the 256 table entries, and that entry
      // is subtracted from both key bytes.
      val shift = shiftTable[chars[0].code and 0xff]
      // The low byte of mixed starts the key for even positions and the second byte starts the key
      // for odd positions; each is reduced by shift and wrapped into 0 to 255. For example, a low
      // byte of 10 with a shift of 30 gives -20, which becomes 236.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Each position is XORed with its stream's key, and the key is then rotated right by 3
      // within 8 bits and XORed with the new character. For example, 236 rotates to 29 or 128,
      // which is 157, before the XOR.
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        } else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      // The interned result is stored so later calls for the same slot skip the transformation.
      stringCache[slot] = String(chars).intern()
    }
    return stringCache[slot]!!
  }
}
