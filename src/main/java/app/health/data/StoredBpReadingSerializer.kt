/*
 * Converts StoredBpReading to and from kotlinx serialization formats. The descriptor fixes eight
 * elements at indices 0 to 7, and serialize, deserialize and childSerializers all rely on that
 * order. Serialize always writes the four required fields and writes the optional ones only when
 * they differ from their defaults or the format asks for defaults. Deserialize reads elements by
 * index in any order until the decoder reports none remain, then builds the reading from the
 * collected values.
 */
package app.health.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * GeneratedSerializer sits in the internal serialization package, so implementing it needs these
 * opt-ins.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object StoredBpReadingSerializer : GeneratedSerializer<StoredBpReading> {
    /**
     * Each element's position here is its index in serialize, deserialize and childSerializers, so
     * reordering one means changing all three.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jalbetec.app.data.health.StoredBpReading") {
            element<Long>("epochSecond")
            element<Int>("offsetSeconds")
            element<Int>("systolic")
            element<Int>("diastolic")
            // The optional elements may be absent from input; deserialize then keeps the defaults
            // 0, 0, null and an empty string.
            element<Int>("bodyPosition", isOptional = true)
            element<Int>("measurementLocation", isOptional = true)
            element<String?>("clientRecordId", isOptional = true)
            element<String>("source", isOptional = true)
        }

    /**
     * For example, bodyPosition 0 is left out unless the format encodes defaults, while
     * bodyPosition 2 is always written.
     */
    override fun serialize(encoder: Encoder, value: StoredBpReading) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeLongElement(desc, 0, value.epochSecond)
        output.encodeIntElement(desc, 1, value.offsetSeconds)
        output.encodeIntElement(desc, 2, value.systolic)
        output.encodeIntElement(desc, 3, value.diastolic)
        if (output.shouldEncodeElementDefault(desc, 4) || value.bodyPosition != 0) {
            output.encodeIntElement(desc, 4, value.bodyPosition)
        }
        if (output.shouldEncodeElementDefault(desc, 5) || value.measurementLocation != 0) {
            output.encodeIntElement(desc, 5, value.measurementLocation)
        }
        if (output.shouldEncodeElementDefault(desc, 6) || value.clientRecordId != null) {
            // Written as a nullable element so an explicit null can be emitted when the format
            // encodes defaults.
            output.encodeNullableSerializableElement(desc, 6, String.serializer(), value.clientRecordId)
        }
        if (output.shouldEncodeElementDefault(desc, 7) || value.source != "") {
            output.encodeStringElement(desc, 7, value.source)
        }
        output.endStructure(desc)
    }

    /**
     * Returns one serializer per element in descriptor index order; only index 6 accepts null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Long.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer().nullable,
            String.serializer(),
        )
    }

    /**
     * Each local starts at the default its element has when absent from input.
     */
    override fun deserialize(decoder: Decoder): StoredBpReading {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var mask0 = 0
        var offsetSeconds = 0
        var systolic = 0
        var diastolic = 0
        var bodyPosition = 0
        var measurementLocation = 0
        var clientRecordId: String? = null
        var source = ""
        var epochSecond = 0L
        // The loop runs while this flag is true; index -1, which the decoder returns when no
        // elements remain, clears it.
        var isDone = true
        while (isDone) {
            // Branches go by index, so input order does not matter; any index outside -1 to 7
            // throws SerializationException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    isDone = false
                }

                0 -> {
                    epochSecond = input.decodeLongElement(descriptor, 0)
                    // Each decoded element sets its own bit in mask0, from 1 for index 0 up to 128
                    // for index 7.
                    mask0 = mask0 or 1
                }

                1 -> {
                    offsetSeconds = input.decodeIntElement(descriptor, 1)
                    mask0 = mask0 or 2
                }

                2 -> {
                    systolic = input.decodeIntElement(descriptor, 2)
                    mask0 = mask0 or 4
                }

                3 -> {
                    diastolic = input.decodeIntElement(descriptor, 3)
                    mask0 = mask0 or 8
                }

                4 -> {
                    bodyPosition = input.decodeIntElement(descriptor, 4)
                    mask0 = mask0 or 16
                }

                5 -> {
                    measurementLocation = input.decodeIntElement(descriptor, 5)
                    mask0 = mask0 or 32
                }

                6 -> {
                    // The current value is passed as the previous one, so a repeated index
                    // replaces the earlier result.
                    clientRecordId = input.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        String.serializer(),
                        clientRecordId,
                    )
                    mask0 = mask0 or 64
                }

                7 -> {
                    source = input.decodeStringElement(descriptor, 7)
                    mask0 = mask0 or 128
                }

                else -> throw SerializationException("Unexpected index $index")
            }
        }
        // endStructure runs only after the decoder has signalled that no elements remain.
        input.endStructure(descriptor)
        return StoredBpReading(
            epochSecond = epochSecond,
            offsetSeconds = offsetSeconds,
            systolic = systolic,
            diastolic = diastolic,
            bodyPosition = bodyPosition,
            measurementLocation = measurementLocation,
            clientRecordId = clientRecordId,
            source = source,
        )
    }
}
