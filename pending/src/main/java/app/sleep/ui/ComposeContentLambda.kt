package app.sleep.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import N.I2_2
import app.health.ui.DashboardComponents
import theme.AppColors
import theme.DashboardStrings

/**
 * Composable content bodies (text buttons, card header rows, list items and card contents),
 * picked by [caseId].
 */
class ComposeContentLambda(
    val strings: AppColors,
    val caseId: Int,
) : Q2.f_2 {

    // Every branch skips its body when nothing changed ((changed and 0x11) == 16) and the composer may skip.
    override fun c(scope: Any?, composerArg: Any?, changedArg: Any?): Any = when (caseId) {
        // caseId is fixed at construction, so an instance always renders the same body. Any id
        // outside 0..19, including a negative one, falls to else and renders the Cancel button.
        0 -> {
            // A scope of any other type throws ClassCastException here, before anything is
            // emitted.
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            // Worked skip check: changed = 16 masks to 16 and may skip. 17 masks to 17 and 0 masks
            // to 0, so both render. A changedArg that is null or not a Number throws here.
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                val fontSize = S1.h_2.b0(14)
                val fontWeight = Q0.u_2.i
                // This uses the same heart color as the plain Delete in branch 1, with size 14 and
                // weight i added.
                I2_2.b("Delete reading", null, strings.heart, fontSize, fontWeight, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 199686, 0, 131026)
            }
            Unit
        }
        1 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                I2_2.b("Delete", null, strings.heart, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            Unit
        }
        2 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                // Branches 2, 5, 9, 14, 16 and else render the identical Cancel text. Keep them in
                // step so every dialog's dismiss button looks the same.
                I2_2.b("Cancel", null, strings.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                    131066)
            }
            Unit
        }
        3 -> {
            val headRowScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else { DashboardComponents.cardHeadIcon(2131165282, strings.heart, "Heart", null, composer, 384, 8)
                DashboardComponents.cardHeadTrailing(null, composer, 0) }
            Unit
        }
        4 -> {
            val headRowScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else { DashboardComponents.cardHeadIcon(2131165284, strings.sleep, "Sleep", null, composer, 384, 8)
                DashboardComponents.cardHeadTrailing(null, composer, 0) }
            Unit
        }
        5 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                I2_2.b("Cancel", null, strings.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                    131066)
            }
            Unit
        }
        6 -> {
            val cardScope = scope as ColumnScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                val arrangement = x.j_2.g(4f)
                val modifier = Modifier
                // The arrangement here uses 4f between the two texts, while branch 11 uses 6f for
                // its column.
                val measurePolicy = columnMeasurePolicy(arrangement, d0.b_2.p, composer, 6)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = materializeModifier(composer, modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // Only the O path passes factory. The same O test also forces the key-hash write
                // below, so both checks must see the same state.
                if (composer.inserting) { composer.createNode(factory) } else { composer.useNode() }
                R.d_2.U(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                R.d_2.U(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only while O is set or when G() no longer matches P, so
                // an unchanged hash is not written again on every pass.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    A.w_2.p(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                R.d_2.U(ComposeUiNode.SetModifier, composer, materialized)
                val titleStyle = DashboardStrings.title
                I2_2.b("Connect blood pressure", null, strings.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    titleStyle, composer, 6, 0, 65530)
                val bodyStyle = DashboardStrings.body
                I2_2.b("Allow JalbeTec to read blood pressure from Health Connect to see your readings here.",
                    null, strings.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530)
                // This is paired with V() above. Every branch that calls V() calls p(true) once,
                // after its texts, and the texts must stay between the two calls.
                composer.endNode()
            }
            Unit
        }
        7 -> {
            val itemScope = scope as androidx.compose.foundation.lazy.LazyItemScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                // Branches 7 and 17 build the same 1.0f then 200f modifier chain and the same
                // measure policy. They differ only in text styling: DashboardStrings.body here,
                // size 13 in 17.
                val modifier = androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f), 200f)
                val measurePolicy = maybeCachedBoxMeasurePolicy(d0.b_2.h, false)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = materializeModifier(composer, modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) { composer.createNode(factory) } else { composer.useNode() }
                R.d_2.U(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                R.d_2.U(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    A.w_2.p(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                R.d_2.U(ComposeUiNode.SetModifier, composer, materialized)
                val bodyStyle = DashboardStrings.body
                I2_2.b("Loading…", null, strings.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle,
                    composer, 6, 0, 65530)
                composer.endNode()
            }
            Unit
        }
        8 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                val fontSize = S1.h_2.b0(14)
                val fontWeight = Q0.u_2.j
                I2_2.b("Retry", null, strings.accent, fontSize, fontWeight, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    199686, 0, 131026)
            }
            Unit
        }
        9 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                I2_2.b("Cancel", null, strings.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                    131066)
            }
            Unit
        }
        10 -> {
            val itemScope = scope as androidx.compose.foundation.lazy.LazyItemScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                val fontSize = S1.h_2.b0(20)
                val fontWeight = Q0.u_2.k
                // This is the only list item here that passes a modifier directly to the text
                // instead of wrapping it in a layout.
                I2_2.b("Settings", androidx.compose.foundation.layout.a_2.j(x.c_2.i(Modifier), 20f, 16f),
                    strings.textPrimary, fontSize, fontWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 199686, 0,
                    131024)
            }
            Unit
        }
        11 -> {
            val cardScope = scope as ColumnScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                // spacing feeds both the arrangement and the second spacer. Changing it moves
                // every gap in this column, not only the one before the badge line.
                val spacing = 6f
                val arrangement = x.j_2.g(spacing)
                val modifier = Modifier
                val measurePolicy = columnMeasurePolicy(arrangement, d0.b_2.p, composer, 6)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = materializeModifier(composer, modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) { composer.createNode(factory) } else { composer.useNode() }
                R.d_2.U(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                R.d_2.U(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    A.w_2.p(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                R.d_2.U(ComposeUiNode.SetModifier, composer, materialized)
                I2_2.b("JalbeTec", null, strings.textPrimary, S1.h_2.b0(17), Q0.u_2.k, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 199686, 0, 131026)
                I2_2.b("v0.4.9", null, strings.textSecondary, S1.h_2.b0(12), null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3072, 0, 131058)
                // The first spacer is a fixed 2f and does not follow spacing.
                x.c_2.a(composer, androidx.compose.foundation.layout.c_2.d(modifier, 2f))
                I2_2.b("The dashboard Google deleted, rebuilt. Your Fitbit data, unburied.", null, strings.textSecondary,
                    S1.h_2.b0(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                x.c_2.a(composer, androidx.compose.foundation.layout.c_2.d(modifier, spacing))
                I2_2.b("On device · No account · No AI", null, strings.accent, S1.h_2.b0(13), Q0.u_2.j, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 199686, 0, 131026)
                I2_2.b("Your health data stays on your phone unless you export it. No account, no servers, no tracking.",
                    null, strings.textSecondary, S1.h_2.b0(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0,
                    131058)
                composer.endNode()
            }
            Unit
        }
        12 -> {
            val itemScope = scope as androidx.compose.foundation.lazy.LazyItemScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                Cards.glassCard(
                    androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f), 16f, 6f),
                    null,
                    0.0f,
                    Z.g_2.b(2055971746, ComposeContentLambda(strings, 11), composer),
                    composer,
                    3078,
                    6
                )
            }
            Unit
        }
        13 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                val fontSize = S1.h_2.b0(13)
                // Count again is the only accent button that sets size 13 without a weight.
                I2_2.b("Count again", null, strings.accent, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    3078, 0, 131058)
            }
            Unit
        }
        14 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                I2_2.b("Cancel", null, strings.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                    131066)
            }
            Unit
        }
        15 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                I2_2.b("Done", null, strings.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                    131066)
            }
            Unit
        }
        16 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                I2_2.b("Cancel", null, strings.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                    131066)
            }
            Unit
        }
        17 -> {
            val itemScope = scope as androidx.compose.foundation.lazy.LazyItemScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                val modifier = androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f), 200f)
                val measurePolicy = maybeCachedBoxMeasurePolicy(d0.b_2.h, false)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = materializeModifier(composer, modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) { composer.createNode(factory) } else { composer.useNode() }
                R.d_2.U(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                R.d_2.U(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    A.w_2.p(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                R.d_2.U(ComposeUiNode.SetModifier, composer, materialized)
                val fontSize = S1.h_2.b0(13)
                I2_2.b("Loading…", null, strings.textSecondary, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3078, 0, 131058)
                composer.endNode()
            }
            Unit
        }
        18 -> {
            val itemScope = scope as androidx.compose.foundation.lazy.LazyItemScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                val fontSize = S1.h_2.b0(11)
                val fontWeight = Q0.u_2.i
                val letterSpacing = S1.h_2.a0(1.2)
                I2_2.b("HISTORY", androidx.compose.foundation.layout.a_2.m(Modifier, 22f, 14f, 0.0f, 8f, 4),
                    strings.textSecondary, fontSize, fontWeight, letterSpacing, null, 0L, 0, false, 0, 0, null, composer,
                    12782646, 0, 130896)
            }
            Unit
        }
        19 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                // Save sets accent and weight j but no size. Retry in branch 8 uses the same color
                // and weight but also sets size 14.
                I2_2.b("Save", null, strings.accent, 0L, Q0.u_2.j, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0,
                    131034)
            }
            Unit
        }
        else -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                I2_2.b("Cancel", null, strings.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                    131066)
            }
            Unit
        }
    }
}
