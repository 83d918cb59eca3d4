package app.hydration

import R.i0_2
import health.HeartRateStats
import app.health.ui.DashboardComponents
import w2.Spacing
import androidx.compose.runtime.Composer

/** Resting heart rate plus day summary (avg/max bpm). */
class HeartRateSummary(@JvmField val stats: HeartRateStats, @JvmField val isToday: Boolean) : Function2 {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        // The body is skipped only when the low two bits of the change mask equal 2 and the
        // composer allows skipping. Any other mask redraws the summary.
        if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Column node set-up
            val modifier = d0.l_2.a
            val measurePolicy = x.r_2.a(x.j_2.c, d0.b_2.p, composer, 0)
            val keyHash = composer.compoundKeyHash
            val locals: i0_2 = composer.currentCompositionLocalMap
            val materialized = d0.a_2.c(composer, modifier)
            val constructor: C0.i = C0.j_2.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            R.d_2.U(C0.j_2.f, composer, measurePolicy)
            R.d_2.U(C0.j_2.e, composer, locals)
            val setKeyHash: C0.h_2 = C0.j_2.g
            // The key hash is written on first insertion, and after that only when the stored
            // value differs.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                A.w_2.p(keyHash, composer, keyHash, setKeyHash)
            }
            R.d_2.U(C0.j_2.d, composer, materialized)
            val stats = stats
            // A resting rate of zero or below counts as missing and shows a dash instead of a
            // number.
            if (stats.restingBpm > 0) {
                composer.startReplaceGroup(478199471)
                DashboardComponents.LabeledValue(stats.restingBpm.toString(), "bpm resting", false, null, composer, 48, 28)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(478302081)
                DashboardComponents.LabeledValue("–", "bpm resting", false, null, composer, 54, 28)
                composer.endReplaceGroup()
            }
            x.c_2.a(composer, androidx.compose.foundation.layout.c_2.d(modifier, Spacing.small))
            val which = if (isToday) "today" else "that day"
            val avg = stats.avgBpm
            val max = stats.maxBpm
            DashboardComponents.PlainText(
                when {
                    // A zero average or maximum counts as absent. For example, avg 62 and max 140
                    // give "Avg 62 · Max 140 today", while avg 0 and max 140 give "Max 140 today".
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
            composer.endNode()
        }
        return Unit
    }
}
