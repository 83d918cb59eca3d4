/*
 * Hand-written kotlinx.serialization serializer for StoredDay that gives its eight properties
 * element indices 0 to 7. The descriptor fixes each element's index and name, and
 * childSerializers, serialize and deserialize all address elements by those same indices. Writing
 * omits formatVersion when it is 1 and grantedReads when it is empty, unless the format asks for
 * default values. Reading puts those two defaults back and throws if any of the other six elements
 * is absent.
 */
package app.data.history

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
 * GeneratedSerializer and PluginGeneratedSerialDescriptor are internal kotlinx.serialization API,
 * so using them requires this opt-in.
 */
@OptIn(InternalSerializationApi::class)
object StoredDaySerializer : GeneratedSerializer<StoredDay> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.jalbetec.app.data.history.StoredDay", this, 8).apply {
            // Only formatVersion and grantedReads are optional, matching the two elements that
            // serialize may skip and deserialize fills with defaults.
            addElement("formatVersion", isOptional = true)
            addElement("epochDay", isOptional = false)
            addElement("readAtMillis", isOptional = false)
            addElement("day", isOptional = false)
            addElement("hrTimeline", isOptional = false)
            addElement("trends", isOptional = false)
            addElement("source", isOptional = false)
            addElement("grantedReads", isOptional = true)
        }

    /**
     * These serializers are listed in descriptor index order, so each position must line up with
     * the addElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Long.serializer(),
        Long.serializer(),
        StoredDailyData.serializer(),
        ListSerializer(StoredHrPoint.serializer()),
        ListSerializer(StoredTrend.serializer()),
        StoredSource.serializer(),
        ListSerializer(String.serializer()),
    )

    override fun serialize(encoder: Encoder, value: StoredDay) {
        val output = encoder.beginStructure(descriptor)
        // A version-1 entry normally carries no version field and decodes back to 1, because of
        // the default in deserialize.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.formatVersion != 1) {
            output.encodeIntElement(descriptor, 0, value.formatVersion)
        }
        output.encodeLongElement(descriptor, 1, value.epochDay)
        output.encodeLongElement(descriptor, 2, value.readAtMillis)
        output.encodeSerializableElement(descriptor, 3, StoredDailyData.serializer(), value.day)
        output.encodeSerializableElement(descriptor, 4, ListSerializer(StoredHrPoint.serializer()), value.hrTimeline)
        output.encodeSerializableElement(descriptor, 5, ListSerializer(StoredTrend.serializer()), value.trends)
        output.encodeSerializableElement(descriptor, 6, StoredSource.serializer(), value.source)
        // An empty grantedReads is left out under the same rule, while a non-empty list such as
        // listOf("x") is written every time.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.grantedReads != emptyList<String>()) {
            output.encodeSerializableElement(descriptor, 7, ListSerializer(String.serializer()), value.grantedReads)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): StoredDay {
        val input = decoder.beginStructure(descriptor)
        // Required elements 1 to 6 record their presence as bit n in seen. The two optional
        // elements use their own WasSet flags instead, so an absent value can be told apart from a
        // decoded one.
        var formatVersion                 = 0
        var formatVersionOptionalWasSet   = false
        var epochDay                      = 0L
        var readAtMillis                  = 0L
        var day                           : StoredDailyData? = null
        var hrTimeline                    : List<StoredHrPoint>? = null
        var trends                        : List<StoredTrend>? = null
        var source                        : StoredSource? = null
        var grantedReads                  : List<String>? = null
        var grantedReadsOptionalWasSet    = false
        var seen                          = 0
        loop@ while (true) {
            // -1 means no elements remain. A repeated element simply sets its bit again.
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                (-1)          -> break@loop
                0             -> {
                    formatVersion = input.decodeIntElement(descriptor, 0)
                    formatVersionOptionalWasSet = true
                }
                1             -> {
                    epochDay = input.decodeLongElement(descriptor, 1)
                    seen = seen or 0b00000010
                }
                2             -> {
                    readAtMillis = input.decodeLongElement(descriptor, 2)
                    seen = seen or 0b00000100
                }
                3             -> {
                    day = input.decodeSerializableElement(descriptor, 3, StoredDailyData.serializer(), day)
                    seen = seen or 0b00001000
                }
                4             -> {
                    hrTimeline = input.decodeSerializableElement(descriptor, 4, ListSerializer(StoredHrPoint.serializer()), hrTimeline)
                    seen = seen or 0b00010000
                }
                5             -> {
                    trends = input.decodeSerializableElement(descriptor, 5, ListSerializer(StoredTrend.serializer()), trends)
                    seen = seen or 0b00100000
                }
                6             -> {
                    source = input.decodeSerializableElement(descriptor, 6, StoredSource.serializer(), source)
                    seen = seen or 0b01000000
                }
                7             -> {
                    grantedReads = input.decodeSerializableElement(descriptor, 7, ListSerializer(String.serializer()), grantedReads)
                    grantedReadsOptionalWasSet = true
                }
                else          -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(descriptor)
        // Elements 1..6 are required; report every one that was absent.
        if (seen and 0b01111110 != 0b01111110) {
            // For example, if trends (bit 5) and source (bit 6) never arrived, seen is 0b00011110,
            // so the filter keeps 5 and 6 and the exception names both.
            val missing = (1..6).filter { seen and (1 shl it) == 0 }.map { descriptor.getElementName(it) }
            throw MissingFieldException(missing, this.descriptor.serialName)
        }
        // Because the mask check passed, each required holder was assigned, so the !! calls cannot
        // meet null.
        return StoredDay(
            formatVersion         = if (formatVersionOptionalWasSet) formatVersion else 1,
            epochDay              = epochDay,
            readAtMillis          = readAtMillis,
            day                   = day!!,
            hrTimeline            = hrTimeline!!,
            trends                = trends!!,
            source                = source!!,
            grantedReads          = if (grantedReadsOptionalWasSet) grantedReads!! else emptyList(),
        )
    }
}
