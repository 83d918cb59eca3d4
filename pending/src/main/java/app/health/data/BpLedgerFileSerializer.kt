/*
 * Converts a BpLedgerFile to and from a two-element structure, a version integer and a readings
 * list, by hand instead of through generated code. Encoding leaves out version when it is 1 and
 * the format does not ask for defaults. Decoding takes elements in whatever order the decoder
 * reports them, uses 1 when version is absent, and fails when readings never appears.
 */
package app.health.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [BpLedgerFile]: `version` is optional, `readings` is required.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object BpLedgerFileSerializer : GeneratedSerializer<BpLedgerFile> {
    /**
     * The element order here fixes indices 0 and 1 used in serialize and deserialize; the true
     * flag marks version as optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.jalbetec.app.data.health.BpLedgerFile", this, 2).apply {
            addElement("version", true)
            addElement("readings", false)
        }

    /**
     * The order must match the descriptor's elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), readingsSerializer)

    override fun serialize(encoder: Encoder, value: BpLedgerFile) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Version 2 is always written, while version 1 is written only when the format asks for
        // defaults; an omitted version reads back as 1.
        if (output.shouldEncodeElementDefault(desc, 0) || value.version != 1) {
            output.encodeIntElement(desc, 0, value.version)
        }
        output.encodeSerializableElement(desc, 1, readingsSerializer, value.readings)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): BpLedgerFile {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // An absent version element means the default version 1.
        var version = 1
        var readings: List<StoredBpReading>? = null

        var idx = input.decodeElementIndex(desc)
        // Index -1 marks the end of the structure; a repeated version element overwrites the
        // earlier value.
        while (idx != -1) {
            when (idx) {
                0 -> {
                    version = input.decodeIntElement(desc, 0)
                }

                1 -> {
                    readings = input.decodeSerializableElement(
                        desc, 1, readingsSerializer, readings
                    )
                }

                else -> throw UnknownFieldException(idx)
            }
            idx = input.decodeElementIndex(desc)
        }

        input.endStructure(desc)
        // Readings has no default, so input without element 1 raises MissingFieldException with
        // the descriptor's serial name.
        return BpLedgerFile(
            version = version,
            readings = readings ?: throw MissingFieldException("readings", descriptor.serialName),
        )
    }

    // Serializer of element 1, the readings list.
    private val readingsSerializer: KSerializer<List<StoredBpReading>> =
        ListSerializer(StoredBpReading.serializer())
}
