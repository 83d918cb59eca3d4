/*
 * Encodes StoredSleepSegment as a three-element structure, with the stage string at index 0 and
 * the start and duration ints at indices 1 and 2. It rebuilds the segment only when all three
 * elements were decoded, in whatever order the format presents them.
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
object StoredSleepSegmentSerializer : GeneratedSerializer<StoredSleepSegment> {
    /**
     * The order of elements here fixes the indices 0, 1 and 2 used in serialize, deserialize and
     * childSerializers.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jalbetec.app.data.history.StoredSleepSegment") {
            element<String>("stage")
            element<Int>("startMinute")
            element<Int>("durationMinutes")
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Int.serializer(), Int.serializer())

    override fun serialize(encoder: Encoder, value: StoredSleepSegment) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.stage)
        encodeIntElement(descriptor, 1, value.startMinute)
        encodeIntElement(descriptor, 2, value.durationMinutes)
    }
    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        // seen collects bits 1, 2 and 4 for indices 0, 1 and 2, and a value of 7 means all three
        // were read.
        var seen = 0
        // stage stays null only until it is decoded, because StoredSleepSegment takes a non-null
        // stage.
        var stage: String? = null
        var startMinute = 0
        var durationMinutes = 0
        while (true) when (val index = decodeElementIndex(descriptor)) {
            0 -> {
                stage = decodeStringElement(descriptor, 0)
                seen = seen or 1
            }
            1 -> {
                startMinute = decodeIntElement(descriptor, 1)
                seen = seen or 2
            }
            2 -> {
                durationMinutes = decodeIntElement(descriptor, 2)
                seen = seen or 4
            }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("An unknown field for index $index")
        }
        // Every field is required
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)
        // Bit 1 in seen means index 0 was decoded, so stage holds a decoded String here. Example:
        // a missing durationMinutes leaves seen at 3, and 3 and 7 is 3, so the check above fails.
        StoredSleepSegment(stage!!, startMinute, durationMinutes)
    }
}
