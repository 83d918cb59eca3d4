/*
 * Converts StoredSource to and from any kotlinx.serialization format as a four-element structure
 * of packageName, label, candidates and overrideFellBack. The descriptor fixes each element's
 * index, and childSerializers lists a serializer per index in the same order. serialize writes the
 * elements by those indices, and deserialize reads them back in whatever order the decoder yields,
 * recording each arrival in a bitmask. Decoding fails unless all four elements were present, and
 * an explicit null counts as present for the two nullable strings.
 */
package app.data.history

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object StoredSourceSerializer : GeneratedSerializer<StoredSource> {
    /**
     * Shared by childSerializers, serialize and deserialize, so all three treat element 2 as a
     * list of strings.
     */
    private val candidatesSerializer: KSerializer<List<String>> = ListSerializer(String.serializer())

    /**
     * Elements are added in index order 0 to 3, and the numeric indices in serialize and
     * deserialize must follow that order; the false flag marks none of them optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.jalbetec.app.data.history.StoredSource", this, 4).apply {
            addElement("packageName", false)
            addElement("label", false)
            addElement("candidates", false)
            addElement("overrideFellBack", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        candidatesSerializer,
        Boolean.serializer(),
    )

    override fun serialize(encoder: Encoder, value: StoredSource) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.packageName)
        encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.label)
        encodeSerializableElement(descriptor, 2, candidatesSerializer, value.candidates)
        encodeBooleanElement(descriptor, 3, value.overrideFellBack)
    }
    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        var seen = 0
        var packageName: String? = null
        var label: String? = null
        var candidates: List<String>? = null
        var overrideFellBack = false
        // As each element is read, bit 1 shl index is set in seen, giving 1, 2, 4 and 8.
        while (true) when (val index = decodeElementIndex(descriptor)) {
            0 -> {
                packageName = decodeNullableSerializableElement(descriptor, 0, String.serializer(), packageName)
                seen = seen or 1
            }
            1 -> {
                label = decodeNullableSerializableElement(descriptor, 1, String.serializer(), label)
                seen = seen or 2
            }
            2 -> {
                candidates = decodeSerializableElement(descriptor, 2, candidatesSerializer, candidates)
                seen = seen or 4
            }
            3 -> {
                overrideFellBack = decodeBooleanElement(descriptor, 3)
                seen = seen or 8
            }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw UnknownFieldException(index)
        }
        // Every field is required
        if ((seen and 15) != 15) throwMissingFieldException(seen, 15, descriptor)
        // Example: input lacking overrideFellBack leaves seen at 7, and 7 and 15 is 7, so the
        // check above fails. Reaching this line means bit 4 was set, so candidates was assigned.
        StoredSource(packageName, label, candidates!!, overrideFellBack)
    }
}
