/*
 * Encodes and decodes StoredSourceCandidate as a three-element structure: packageName and label as
 * strings, then isAvailable as a boolean. The descriptor from init fixes these indices for
 * childSerializers, serialize and deserialize. Decoding accepts the elements in any order, records
 * each in a bit mask, and fails unless all three were read.
 */
package app.data.history

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object StoredSourceCandidateSerializer : GeneratedSerializer<StoredSourceCandidate> {
    override final val descriptor: SerialDescriptor

    init {
        // Elements get indices 0, 1 and 2 in declaration order. None is declared optional, so
        // every element is required on decode.
        descriptor = buildClassSerialDescriptor("com.jalbetec.app.data.history.StoredSourceCandidate") {
            element<String>("packageName")
            element<String>("label")
            element<Boolean>("isAvailable")
        }
    }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), Boolean.serializer())

    public override fun serialize(encoder: Encoder, value: StoredSourceCandidate) {
        var output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.packageName)
        output.encodeStringElement(descriptor, 1, value.label)
        // isAvailable is always written, even when false.
        output.encodeBooleanElement(descriptor, 2, value.isAvailable)
        output.endStructure(descriptor)
    }

    public override fun deserialize(decoder: Decoder): StoredSourceCandidate {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var packageName: String? = null
        var label: String? = null
        var isAvailable = false
        // Bit mask of the elements that were read.
        var seen = 0
        var reading = true
        while (reading) {
            val index: Int = input.decodeElementIndex(descriptor)
            // Any index other than 0, 1, 2 or the -1 end marker throws SerializationException.
            when (index) {
                -1 -> reading = false
                0 -> {
                    packageName = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    label = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    isAvailable = input.decodeBooleanElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        if ((seen and 7) != 7) {
            // 7 covers all three bits. Input with only packageName and label leaves seen at 3, and
            // 3 and 7 is 3, so isAvailable is reported missing instead of defaulting to false.
            throwMissingFieldException(seen, 7, descriptor)
        }
        // The !! assertions hold, because mask bits 1 and 2 are set only after packageName and
        // label are assigned.
        return StoredSourceCandidate(packageName!!, label!!, isAvailable)
    }
}
