/*
 * Renders one of a fixed set of small Compose bodies, chosen by caseId, into whatever row, column
 * or lazy-item scope the caller supplies. Each call casts its three untyped arguments, applies the
 * shared skip check, and then draws its content. Most branches draw one text label coloured from
 * strings. Branches 3 and 4 draw a card header icon. Branches 6, 7, 11 and 17 build a layout node
 * by hand and place their texts inside it. Branch 12 places branch 11's content inside a glass
 * card, so those two cases must stay consistent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.sleep.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.TextUnit
import app.store.ComposableLambdas
import layout.MeasurePolicies
import material.TextComposables
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.text.font.FontWeight
import layout.Spacers
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.health.ui.DashboardComponents
import theme.AppColors
import theme.AppTypography as DashboardStrings

/**
 * Composable content bodies (text buttons, card header rows, list items and card contents),
 * picked by [caseId].
 */
class ComposeContentLambda(
    val strings: AppColors,
    val caseId: Int,
) : Function3<Any?, Any?, Any?, Any> {

    // Every branch skips its body when nothing changed ((changed and 0x11) == 16) and the composer may skip.
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any = when (caseId) {
        0 -> {
            // Each branch casts scope to the receiver it expects, even where the value is never
            // read. A caller passing another scope type gets a ClassCastException before anything
            // is drawn.
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            // changedArg must be a Number. It is narrowed with toInt, and only its low bits matter
            // to the skip check.
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                val fontSize = 14.sp
                val fontWeight = FontWeight.SemiBold
                // The label is drawn in the heart colour at 14 sp SemiBold. The trailing integers
                // follow the argument pattern: calls that set both size and weight, like this one
                // and case 8, pass 199686 and 131026, while label-only calls pass 6 and 131066.
                // When editing, copy them from a branch with the same pattern.
                TextComposables.text("Delete reading", null, strings.heart, fontSize, fontWeight, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null,
                    composer, 199686, 0, 131026)
            }
            // Every branch ends in Unit so that invoke can return the non-null Any the Function3
            // signature requires.
            Unit
        }
        1 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                // The label uses the same heart colour as case 0 but is shorter. Size and weight
                // are left Unspecified and null, so TextComposables.text decides them.
                TextComposables.text("Delete", null, strings.heart, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            Unit
        }
        2 -> {
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                // This Cancel call is repeated verbatim in cases 5, 9, 14 and 16 and in the else
                // branch. Changing the wording or colour here does not change the others.
                TextComposables.text("Cancel", null, strings.textSecondary, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 6, 0,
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
                TextComposables.text("Cancel", null, strings.textSecondary, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 6, 0,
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
                // spacedBy(4.dp) puts 4 dp between consecutive children. With the two texts below,
                // that is a single 4 dp gap.
                val arrangement = Arrangement.spacedBy(4.dp)
                val modifier = Modifier
                // The measure policy, key hash, local map and materialized modifier are all
                // gathered before startReusableNode. The Updater calls below then push them into
                // the node that is created or reused.
                val measurePolicy = MeasurePolicies.column(arrangement, Alignment.Start, composer, 6)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                // materialize turns the plain Modifier into the form SetModifier expects, using
                // the composer's current state. It runs before the node is opened.
                val materialized = composer.materialize(modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // Only the inserting path passes factory. The same inserting test also forces the key-hash write
                // below, so both checks must see the same state.
                if (composer.inserting) { composer.createNode(factory) } else { composer.useNode() }
                // The setters run in a fixed order: measure policy, resolved locals, key hash,
                // then modifier. All four node-building branches use this same order.
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only while inserting or when rememberedValue() no longer
                // matches compoundKeyHash, so an unchanged hash is not written again on every pass.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val titleStyle = DashboardStrings.title
                // The title is emitted before the body text, so it sits above it in the column.
                TextComposables.text("Connect blood pressure", null, strings.textPrimary, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0,
                    titleStyle, composer, 6, 0, 65530)
                val bodyStyle = DashboardStrings.body
                // The body text uses the secondary colour and DashboardStrings.body. Its trailing
                // integers match the title call because both pass a style and leave size and
                // weight unset.
                TextComposables.text("Allow JalbeTec to read blood pressure from Health Connect to see your readings here.",
                    null, strings.textSecondary, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530)
                // This is paired with startReusableNode() above. Every branch that calls it calls endNode() once,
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
                // The box fills the available width and is fixed at 200 dp tall, whatever the
                // length of the text inside it.
                val modifier = Modifier.fillMaxWidth(1.0f).height(200.dp)
                // Unlike the column branches, this policy is built from Alignment.Center and false
                // without the composer. The Loading text is its only child.
                val measurePolicy = MeasurePolicies.create(Alignment.Center, false)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) { composer.createNode(factory) } else { composer.useNode() }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val bodyStyle = DashboardStrings.body
                // This is the only child emitted between startReusableNode and endNode, so it is
                // the node's sole content.
                TextComposables.text("Loading…", null, strings.textSecondary, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, bodyStyle,
                    composer, 6, 0, 65530)
                // This closes the node opened by startReusableNode in this branch. Any text placed
                // after it would land outside the 200 dp box.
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
                // Retry uses the accent colour at 14 sp Bold. It has the same size as case 0's
                // label but a heavier weight.
                val fontSize = 14.sp
                val fontWeight = FontWeight.Bold
                TextComposables.text("Retry", null, strings.accent, fontSize, fontWeight, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer,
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
                TextComposables.text("Cancel", null, strings.textSecondary, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 6, 0,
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
                val fontSize = 20.sp
                val fontWeight = FontWeight.ExtraBold
                // statusBarsPadding comes before padding, so the insets add together. With a 24 dp
                // status bar inset, the title starts 40 dp below the top edge and is 20 dp in from
                // each side.
                TextComposables.text("Settings", Modifier.statusBarsPadding().padding(horizontal = 20.dp, vertical = 16.dp),
                    strings.textPrimary, fontSize, fontWeight, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 199686, 0,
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
                // The single value 6f drives both the column spacing and the second spacer, so
                // changing it moves several gaps at once.
                val spacing = 6f
                val arrangement = Arrangement.spacedBy(spacing.dp)
                val modifier = Modifier
                val measurePolicy = MeasurePolicies.column(arrangement, Alignment.Start, composer, 6)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) { composer.createNode(factory) } else { composer.useNode() }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // The children run top to bottom as: name, version, spacer, tagline, spacer,
                // badge, privacy line. With 6 dp arrangement spacing, name to version is 6 dp,
                // version to tagline is 6 + 2 + 6 = 14 dp, and tagline to badge is 6 + 6 + 6 = 18
                // dp.
                TextComposables.text("JalbeTec", null, strings.textPrimary, 17.sp, FontWeight.ExtraBold, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null,
                    composer, 199686, 0, 131026)
                TextComposables.text("v0.4.9", null, strings.textSecondary, 12.sp, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null,
                    composer, 3072, 0, 131058)
                // modifier is the bare Modifier from above, so this spacer is only 2 dp tall. It
                // still counts as a column child, which is why the arrangement gaps on either side
                // of it apply.
                Spacers.spacer(composer, modifier.height(2.dp))
                TextComposables.text("The dashboard Google deleted, rebuilt. Your Fitbit data, unburied.", null, strings.textSecondary,
                    13.sp, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                // This spacer reuses spacing, so it equals the arrangement gap. Together with the
                // gaps on either side of it, it makes the 18 dp space before the accent badge.
                Spacers.spacer(composer, modifier.height(spacing.dp))
                TextComposables.text("On device · No account · No AI", null, strings.accent, 13.sp, FontWeight.Bold, TextUnit.Unspecified, null, TextUnit.Unspecified, 0,
                    false, 0, 0, null, composer, 199686, 0, 131026)
                TextComposables.text("Your health data stays on your phone unless you export it. No account, no servers, no tracking.",
                    null, strings.textSecondary, 12.sp, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 3078, 0,
                    131058)
                // This ends the column opened in this branch. All five texts and both spacers must
                // stay above it to remain inside the column.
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
                // Case 11's column is shown through this card. A new ComposeContentLambda with id
                // 11 is built from this instance's strings and passed to
                // ComposableLambdas.remember under a fixed key, so the card content uses the same
                // colours as the caller.
                Cards.glassCard(
                    Modifier.fillMaxWidth(1.0f).padding(horizontal = 16.dp, vertical = 6.dp),
                    null,
                    0.0f,
                    ComposableLambdas.remember(2055971746, ComposeContentLambda(strings, 11), composer),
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
                val fontSize = 13.sp
                // Count again is accent-coloured at 13 sp with no weight. That is why it uses the
                // size-only trailing integers (3078 and 131058) rather than those for size plus
                // weight.
                TextComposables.text("Count again", null, strings.accent, fontSize, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer,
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
                TextComposables.text("Cancel", null, strings.textSecondary, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 6, 0,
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
                // Done uses the same secondary colour and call shape as the Cancel branches; only
                // the wording differs.
                TextComposables.text("Done", null, strings.textSecondary, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 6, 0,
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
                TextComposables.text("Cancel", null, strings.textSecondary, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 6, 0,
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
                // This is the same 200 dp centred box as case 7. Here the Loading text is 13 sp
                // with no style, rather than using DashboardStrings.body.
                val modifier = Modifier.fillMaxWidth(1.0f).height(200.dp)
                val measurePolicy = MeasurePolicies.create(Alignment.Center, false)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // The node is created only while inserting; otherwise the existing node at this
                // position is reused. The key-hash check below depends on the same inserting
                // state.
                if (composer.inserting) { composer.createNode(factory) } else { composer.useNode() }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val fontSize = 13.sp
                TextComposables.text("Loading…", null, strings.textSecondary, fontSize, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null,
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
                val fontSize = 11.sp
                val fontWeight = FontWeight.SemiBold
                val letterSpacing = 1.2.sp
                // HISTORY is the only label in this class that sets letter spacing (1.2 sp at 11
                // sp SemiBold). That accounts for its distinct trailing integers. The padding
                // leaves 22 dp at the start, 14 dp above and 8 dp below.
                TextComposables.text("HISTORY", Modifier.padding(start = 22.dp, top = 14.dp, bottom = 8.dp),
                    strings.textSecondary, fontSize, fontWeight, letterSpacing, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer,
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
                // Save is accent-coloured and Bold but leaves the size unset. This weight-only
                // pattern pairs with 196614 and 131034.
                TextComposables.text("Save", null, strings.accent, TextUnit.Unspecified, FontWeight.Bold, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 196614, 0,
                    131034)
            }
            Unit
        }
        else -> {
            // Any caseId outside 0 to 19, including negative values, lands here and draws a Cancel
            // label. An unknown id therefore never fails; it quietly shows Cancel.
            val buttonScope = scope as RowScope
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd() }
            else {
                TextComposables.text("Cancel", null, strings.textSecondary, TextUnit.Unspecified, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null, composer, 6, 0,
                    131066)
            }
            Unit
        }
    }
}
