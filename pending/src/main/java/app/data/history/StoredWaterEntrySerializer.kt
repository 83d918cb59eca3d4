/*
 * Serializes StoredWaterEntry by hand with kotlinx.serialization, using its internal
 * GeneratedSerializer and PluginGeneratedSerialDescriptor types; the file-level suppression lets
 * those internal members be referenced. The descriptor fixes six element indices, and serialize,
 * childSerializers and deserialize must all use the same index for each field. Encoding writes the
 * fields in index order. Decoding accepts them in any order the format reports and records each
 * one seen in a bit mask. That mask goes to the StoredWaterEntry constructor along with the
 * values.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.data.history

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object StoredWaterEntrySerializer : GeneratedSerializer<StoredWaterEntry> {
    /**
     * Only autoExcluded (index 5) is marked optional, so input that lacks it still decodes; the
     * other five are declared as required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.jalbetec.app.data.history.StoredWaterEntry", this, 6).apply {
        addElement("second", false)
        addElement("ml", false)
        addElement("originPkg", false)
        addElement("originLabel", false)
        addElement("excluded", false)
        addElement("autoExcluded", true)
    }

    override fun serialize(encoder: Encoder, value: StoredWaterEntry) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeIntElement(desc, 0, value.second)
        output.encodeIntElement(desc, 1, value.ml)
        output.encodeNullableSerializableElement(desc, 2,  String.serializer(), value.originPkg)
        output.encodeNullableSerializableElement(desc, 3,  String.serializer(), value.originLabel)
        output.encodeBooleanElement(desc, 4, value.excluded)
        // autoExcluded is written only when it is true or the format asks for defaults to be
        // encoded. For example, with autoExcluded false and defaults not encoded, index 5 is left
        // out entirely.
        if (output.shouldEncodeElementDefault(desc, 5) || value.autoExcluded) {
            output.encodeBooleanElement(desc, 5, value.autoExcluded)
        }
        output.endStructure(desc)
    }

    /**
     * Array positions match the descriptor indices, with the two origin strings as nullable
     * serializers at positions 2 and 3.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Int.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer(),
        Boolean.serializer()
    )

    override fun deserialize(decoder: Decoder): StoredWaterEntry {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // These starting values stand in for any element the input never supplies.
        var second = 0
        var volumeMl = 0
        var originPkg: String? = null
        var originLabel: String? = null
        var excluded = false
        var autoExcluded = false
        // Bit n is set when element n is read; an input carrying only second and ml leaves the
        // mask at 1 or 2, which is 3.
        var bitMask = 0
        var decoding = true
        while (decoding) {
            // An index of -1 ends the loop, and any index beyond 5 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(desc)) {
                -1 -> decoding = false
                0 -> {
                    second = input.decodeIntElement(desc, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    volumeMl = input.decodeIntElement(desc, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    // The current value is passed as the previous value, so a repeated key decodes
                    // against what was already read.
                    originPkg = input.decodeNullableSerializableElement(
                        desc, 2,  String.serializer(), originPkg
                    )
                    bitMask = bitMask or 4
                }
                3 -> {
                    originLabel = input.decodeNullableSerializableElement(
                        desc, 3,  String.serializer(), originLabel
                    )
                    bitMask = bitMask or 8
                }
                4 -> {
                    excluded = input.decodeBooleanElement(desc, 4)
                    bitMask = bitMask or 16
                }
                5 -> {
                    autoExcluded = input.decodeBooleanElement(desc, 5)
                    bitMask = bitMask or 32
                }
                // UnknownFieldException is internal to kotlinx.serialization
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        return StoredWaterEntry(
            bitMask, second, volumeMl, originPkg, originLabel, excluded, autoExcluded
        )
    }
}
