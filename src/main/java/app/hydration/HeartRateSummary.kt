/*
 * Draws a column with the resting heart rate above a one-line average and maximum summary, as a
 * Compose function taking a Composer and change flags. The column node is opened, given its
 * measure policy, locals, key hash and modifier, filled, then closed by endNode. A resting value
 * that is not positive shows a dash. The summary wording depends on which of average and max are
 * positive and on isToday.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.hydration

import androidx.compose.runtime.InternalComposeApi
import health.HeartRateStats
import app.health.ui.DashboardComponents
import app.ui.theme.Spacing
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import layout.MeasurePolicies
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Updater
import layout.Spacers
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp

/** Resting heart rate plus day summary (avg/max bpm). */
class HeartRateSummary(@JvmField val stats: HeartRateStats, @JvmField val isToday: Boolean) : (Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        // The body is skipped only when the low two flag bits equal 2 and the composer reports
        // skipping.
        if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Column node set-up
            val modifier = Modifier
            val measurePolicy = MeasurePolicies.column(Arrangement.Top, Alignment.Start, composer, 0)
            val keyHash = composer.compoundKeyHash
            val locals: CompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(modifier)
            val constructor: () -> ComposeUiNode = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied only on insertion or when it differs from the remembered
            // value.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            val stats = stats
            // Zero or a negative value counts as no reading, so a resting value of 0 shows "–"
            // rather than "0". Each branch has its own replace group.
            if (stats.resting > 0) {
                composer.startReplaceGroup(478199471)
                DashboardComponents.LabeledValue(stats.resting.toString(), "bpm resting", false, null, composer, 48, 28)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(478302081)
                DashboardComponents.LabeledValue("–", "bpm resting", false, null, composer, 54, 28)
                composer.endReplaceGroup()
            }
            Spacers.spacer(composer, modifier.height(Spacing.small))
            // For example, avg 72, max 130 and isToday false give "Avg 72 · Max 130 that day". Avg
            // 0 with max 130 gives "Max 130 that day", and both at 0 give "No heart rate recorded
            // that day".
            val which = if (isToday) "today" else "that day"
            val avg = stats.average
            val max = stats.max
            DashboardComponents.PlainText(
                when {
                    avg > 0 && max > 0 -> "Avg $avg · Max $max $which"
                    max > 0 -> "Max $max $which"
                    avg > 0 -> "Avg $avg $which"
                    else -> "No heart rate recorded $which"
                },
                null,
                null,
                composer,
                0,
                6,
            )
            // Closes the node opened by startReusableNode; without it the start and end calls
            // would be unbalanced.
            composer.endNode()
        }
        return Unit
    }
}
