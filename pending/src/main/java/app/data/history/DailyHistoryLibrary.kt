/*
 * Fills one of two unrelated sets of uses from its four loosely typed fields. The first
 * constructor reads length-prefixed vectors out of a ByteBuffer into a char array and a lookup
 * structure. The other constructors store a per-index provider in historyDir, which the overrides
 * b, c, e and h query once for each vector index. Of those overrides, c, e and h each create their
 * result vector on the first call, keep it in onError, mutex or cached, and refill it in place on
 * later calls.
 */
package app.data.history

import android.graphics.Typeface
import java.nio.ByteBuffer

// R8 merged two library classes into DailyHistory: androidx.emoji2.text.MetadataRepo (the
// Typeface/MetadataList constructor) and androidx.compose.animation.core.VectorizedFloatAnimationSpec
// (the animation constructors and the b/c/e/h overrides). Both libraries are on the class path,
// so this copy is kept here unchanged, out of the build, and DailyHistory keeps only the history store.
private class DailyHistoryLibrary : r.o0_2 {

    val historyDir: Any?
    var onError: Any? = null
    var mutex: Any? = null
    var cached: Any? = null

    constructor(typeface: Typeface, metadataList: t1.b_2) {
        cached = typeface
        historyDir = metadataList
        mutex = s1.r_2(1024)
        // The length is reached indirectly. A zero offset means the field is absent and gives 0.
        // Otherwise the int at offset+d is a relative pointer added to that position, and the
        // first int at the result is the length. For example, with offset 8 and d 100, the pointer
        // at 108 holding 20 leads to 128, where the length is read.
        val capacityOffset = metadataList.a(6)
        val capacity: Int
        if (capacityOffset != 0) {
            val vectorPosition = capacityOffset + metadataList.d
            val vectorStart = (metadataList.g as ByteBuffer).getInt(vectorPosition) + vectorPosition
            capacity = (metadataList.g as ByteBuffer).getInt(vectorStart)
        } else {
            capacity = 0
        }
        // Each entry gets two chars because a supplementary codepoint needs a surrogate pair.
        // Entry i uses slots 2i and 2i+1.
        onError = CharArray(capacity * 2)
        // This reads the same field 6 as the capacity above, so the loop stays inside the char
        // array.
        val countOffset = metadataList.a(6)
        val count: Int
        if (countOffset != 0) {
            val vectorPosition = countOffset + metadataList.d
            val vectorStart = (metadataList.g as ByteBuffer).getInt(vectorPosition) + vectorPosition
            count = (metadataList.g as ByteBuffer).getInt(vectorStart)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val metadata = s1.u_2(this, index)
            val idItem = metadata.b()
            val idOffset = idItem.a(4)
            val codepoint = if (idOffset != 0) (idItem.g as ByteBuffer).getInt(idOffset + idItem.d) else 0
            Character.toChars(codepoint, onError as CharArray, index * 2)
            val lengthItem = metadata.b()
            val lengthOffset = lengthItem.a(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val vectorPosition = lengthOffset + lengthItem.d
                val vectorStart = (lengthItem.g as ByteBuffer).getInt(vectorPosition) + vectorPosition
                codepointsLength = (lengthItem.g as ByteBuffer).getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            // An absent field reads as 0, so a missing length also fails here.
            require(codepointsLength > 0) { "invalid metadata codepoint length" }
            val endItem = metadata.b()
            val endOffset = endItem.a(16)
            val endLength: Int
            if (endOffset != 0) {
                val vectorPosition = endOffset + endItem.d
                val vectorStart = (endItem.g as ByteBuffer).getInt(vectorPosition) + vectorPosition
                endLength = (endItem.g as ByteBuffer).getInt(vectorStart)
            } else {
                endLength = 0
            }
            (mutex as s1.r_2).a(metadata, 0, endLength - 1)
        }
    }

    constructor(animations: r.r_2) {
        historyDir = animations
    }

    constructor(spec: r.B_2) : this(object : r.r_2 {
        override fun get(index: Int): r.B_2 = spec
    })
    /**
     * Returns the largest per-index result, for example 500 from results of 300 and 500. A
     * zero-length vector returns 0.
     */
    override fun b(initialValue: r.q_2, targetValue: r.q_2, initialVelocity: r.q_2): Long {
        var duration = 0L
        (0 until initialValue.b()).forEach {
            duration = maxOf(
                duration,
                (historyDir as r.r_2).get(it).d(initialValue.a(it), targetValue.a(it), initialVelocity.a(it)),
            )
        }
        return duration
    }

    /**
     * After the first call the same vector instance is returned every time, and its size is fixed
     * by the first call's initialValue.
     */
    override fun c(playTimeNanos: Long, initialValue: r.q_2, targetValue: r.q_2, initialVelocity: r.q_2): r.q_2 {
        if (onError == null) {
            onError = initialValue.c()
        }
        val valueVector = onError as r.q_2
        for (i in 0 until valueVector.b()) {
            valueVector.e(
                i,
                (historyDir as r.r_2).get(i).b(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)),
            )
        }
        return valueVector
    }

    /**
     * Works like c, but stores into mutex, seeds the vector from initialVelocity and asks each
     * entry's c.
     */
    override fun e(playTimeNanos: Long, initialValue: r.q_2, targetValue: r.q_2, initialVelocity: r.q_2): r.q_2 {
        if (mutex == null) {
            mutex = initialVelocity.c()
        }
        val velocityVector = mutex as r.q_2
        for (i in 0 until velocityVector.b()) {
            velocityVector.e(
                i,
                (historyDir as r.r_2).get(i).c(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)),
            )
        }
        return velocityVector
    }

    /**
     * Works like e, but stores into cached and takes no play time.
     */
    override fun h(initialValue: r.q_2, targetValue: r.q_2, initialVelocity: r.q_2): r.q_2 {
        if (cached == null) {
            cached = initialVelocity.c()
        }
        val endVelocityVector = cached as r.q_2
        for (i in 0 until endVelocityVector.b()) {
            endVelocityVector.e(
                i,
                (historyDir as r.r_2).get(i).e(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)),
            )
        }
        return endVelocityVector
    }
}
