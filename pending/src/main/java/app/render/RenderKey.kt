/*
 * Compares text render settings by value: equals and hashCode both use all nine constructor
 * properties, so equal keys hash alike. instanceId is left out of both, so two equal keys can
 * carry different ids.
 */
package app.render

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.common.SparseArray2

class RenderKey(
    val label: String,
    val fontSize: Dp,
    val lineHeight: Dp,
    val letterSpacing: Float,
    val baselineShift: Float,
    val fillBrush: RenderGroup,
    val colorValue: Color,
    val weight: Int,
    val italic: Boolean,
) {
    /**
     * Each construction reads the shared counter and increments it while holding lock, so
     * concurrent constructions get distinct ids, starting from 0.
     */
    val instanceId: Int = synchronized(lock) { instanceCount++ }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RenderKey) return false
        return label == other.label &&
            fontSize == other.fontSize &&
            lineHeight == other.lineHeight &&
            letterSpacing == other.letterSpacing &&
            baselineShift == other.baselineShift &&
            fillBrush == other.fillBrush &&
            colorValue == other.colorValue &&
            weight == other.weight &&
            italic == other.italic
    }

    /**
     * Uses the same fields as equals, combined in the usual multiply-by-31 chain.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + baselineShift.hashCode()
        result = 31 * result + fillBrush.hashCode()
        result = 31 * result + colorValue.hashCode()
        result = 31 * result + weight.hashCode()
        result = 31 * result + italic.hashCode()
        return result
    }

    companion object {
        var instanceCount = 0
        val lock = SparseArray2(22)
    }
}
