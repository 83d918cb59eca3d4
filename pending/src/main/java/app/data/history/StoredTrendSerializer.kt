/*
 * Converts a StoredTrend to and from any kotlinx.serialization format as a structure of fourteen
 * elements: a string day, eleven Int values and two Float values. The descriptor built in init
 * fixes each element's index, and childSerializers, serialize and deserialize all address elements
 * by those same indices. Encoding writes the elements in index order and leaves out a zero
 * exerciseMinutes. Decoding accepts elements in the order the format reports them, records each
 * one in a bit mask, and rejects input that lacks any of the first thirteen.
 */
package app.data.history

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object StoredTrendSerializer : GeneratedSerializer<StoredTrend> {
    /**
     * Set once in init and shared by every call below. Indices 0 to 13 in each encode and decode
     * call follow the order of the addElement calls there.
     */
    override final val descriptor: SerialDescriptor

    init {
        // The count 14 must equal the number of addElement calls that follow.
        val pluginHelperInterfaces = PluginGeneratedSerialDescriptor("com.jalbetec.app.data.history.StoredTrend", this, 14)
        pluginHelperInterfaces.addElement("day", false)
        pluginHelperInterfaces.addElement("steps", false)
        pluginHelperInterfaces.addElement("distanceMeters", false)
        pluginHelperInterfaces.addElement("calories", false)
        pluginHelperInterfaces.addElement("sleepHours", false)
        pluginHelperInterfaces.addElement("hrv", false)
        pluginHelperInterfaces.addElement("deepMinutes", false)
        pluginHelperInterfaces.addElement("remMinutes", false)
        pluginHelperInterfaces.addElement("napMinutes", false)
        pluginHelperInterfaces.addElement("restingHr", false)
        pluginHelperInterfaces.addElement("hydrationMl", false)
        pluginHelperInterfaces.addElement("floorsClimbed", false)
        pluginHelperInterfaces.addElement("breathingRate", false)
        // Only this element is flagged optional, so it alone may be absent from input. When it is
        // absent, deserialize keeps it at 0 and the required mask leaves out its bit.
        pluginHelperInterfaces.addElement("exerciseMinutes", true)
        descriptor = pluginHelperInterfaces
    }

    /**
     * Position i holds the serializer for element i: String at 0, Float at 4 and 12, and Int
     * everywhere else. Reordering the elements in init means reordering this array to match.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Float.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Float.serializer(), Int.serializer())

    public override fun serialize(encoder: Encoder, value: StoredTrend) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.day)
        output.encodeIntElement(descriptor, 1, value.steps)
        output.encodeIntElement(descriptor, 2, value.distanceMeters)
        output.encodeIntElement(descriptor, 3, value.calories)
        output.encodeFloatElement(descriptor, 4, value.sleepHours)
        output.encodeIntElement(descriptor, 5, value.hrv)
        output.encodeIntElement(descriptor, 6, value.deepMinutes)
        output.encodeIntElement(descriptor, 7, value.remMinutes)
        output.encodeIntElement(descriptor, 8, value.napMinutes)
        output.encodeIntElement(descriptor, 9, value.restingHr)
        output.encodeIntElement(descriptor, 10, value.hydrationMl)
        output.encodeIntElement(descriptor, 11, value.floorsClimbed)
        output.encodeFloatElement(descriptor, 12, value.breathingRate)
        // With default encoding off, a value of 0 is omitted and a value of 25 is written.
        // Decoding an omitted element restores 0, so the value still round-trips.
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.exerciseMinutes != 0) {
            output.encodeIntElement(descriptor, 13, value.exerciseMinutes)
        }
        output.endStructure(descriptor)
    }

    /**
     * Overwrites one local per decoded index and sets that index's bit in seen until the end
     * marker arrives. It then checks that every required bit is set before building the result.
     */
    public override fun deserialize(decoder: Decoder): StoredTrend {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read.
        var seen = 0
        // day starts as null, not as a string, so only a decoded value can fill it. The numeric
        // zeros below matter only for exerciseMinutes, since every other element must be read.
        var day: String? = null
        var steps = 0
        var distanceMeters = 0
        var calories = 0
        var sleepHours = 0.0f
        var hrv = 0
        var deepMinutes = 0
        var remMinutes = 0
        var napMinutes = 0
        var restingHr = 0
        var hydrationMl = 0
        var floorsClimbed = 0
        var breathingRate = 0.0f
        var exerciseMinutes = 0
        var reading = true
        while (reading) {
            // Any index outside 0 to 13 throws UnknownFieldException.
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    day = input.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    steps = input.decodeIntElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    distanceMeters = input.decodeIntElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    calories = input.decodeIntElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    sleepHours = input.decodeFloatElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    hrv = input.decodeIntElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    deepMinutes = input.decodeIntElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    remMinutes = input.decodeIntElement(descriptor, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    napMinutes = input.decodeIntElement(descriptor, 8)
                    seen = seen or 0x100
                }
                9 -> {
                    restingHr = input.decodeIntElement(descriptor, 9)
                    seen = seen or 0x200
                }
                10 -> {
                    hydrationMl = input.decodeIntElement(descriptor, 10)
                    seen = seen or 0x400
                }
                11 -> {
                    floorsClimbed = input.decodeIntElement(descriptor, 11)
                    seen = seen or 0x800
                }
                12 -> {
                    breathingRate = input.decodeFloatElement(descriptor, 12)
                    seen = seen or 0x1000
                }
                13 -> {
                    exerciseMinutes = input.decodeIntElement(descriptor, 13)
                    seen = seen or 0x2000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // All elements but the optional exerciseMinutes are required.
        if ((seen and 0x1FFF) != 0x1FFF) {
            // Reached when any required bit is clear. For example, input lacking only hrv (0x20)
            // leaves seen at 0x3FDF, which masks to 0x1FDF, so hrv is reported missing.
            throwMissingFieldException(seen, 0x1FFF, descriptor)
        }
        // day!! holds here, because bit 0x1 is set only right after day receives a decoded string.
        return StoredTrend(day!!, steps, distanceMeters, calories, sleepHours, hrv, deepMinutes, remMinutes, napMinutes, restingHr, hydrationMl, floorsClimbed, breathingRate, exerciseMinutes)
    }
}
