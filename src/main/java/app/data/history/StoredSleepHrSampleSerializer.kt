/*
 * Encodes StoredSleepHrSample as a two-element structure of ints, with minute at index 0 and bpm
 * at index 1. It decodes the sample back only when both elements appear.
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
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object StoredSleepHrSampleSerializer : GeneratedSerializer<StoredSleepHrSample> {
    /**
     * element<Int> adds non-optional elements in declaration order, so minute gets index 0 and bpm
     * gets index 1, matching serialize and deserialize.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jalbetec.app.data.history.StoredSleepHrSample") {
            element<Int>("minute")
            element<Int>("bpm")
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer())

    override fun serialize(encoder: Encoder, value: StoredSleepHrSample) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.minute)
        encodeIntElement(descriptor, 1, value.bpm)
    }
    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        // seen gets bit 1 for minute and bit 2 for bpm. The zero defaults below are never
        // returned, because a missing element throws first.
        var seen = 0
        var minute = 0
        var bpm = 0
        // Elements may arrive in any order. An index other than 0 or 1 throws
        // SerializationException.
        while (true) when (val index = decodeElementIndex(descriptor)) {
            0 -> {
                minute = decodeIntElement(descriptor, 0)
                seen = seen or 1
            }
            1 -> {
                bpm = decodeIntElement(descriptor, 1)
                seen = seen or 2
            }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("An unknown field for index $index")
        }
        // Every field is required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // Example: input holding only minute leaves seen at 1, and 1 and 3 is 1, which differs
        // from 3, so the check above throws and names bpm as missing.
        StoredSleepHrSample(minute, bpm)
    }
}
