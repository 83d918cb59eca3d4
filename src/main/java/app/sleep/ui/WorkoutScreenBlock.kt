/*
 * Supplies composable slot bodies for dashboard cards, section headers and list items, one body
 * per branch value. Each body reads the two untyped captures, primary and secondary, by casting
 * them to the type that branch expects. invoke receives a scope, a Composer and a changed mask.
 * Every branch first checks the mask and the composer's skipping flag and skips its group when
 * both allow, instead of emitting UI. Branches 4 and 7 build Column and Row layout nodes directly
 * on the composer, and branches 5 and 8 remember callbacks keyed on their captured arguments. A
 * capture of the wrong type for a branch fails with a ClassCastException during composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.sleep.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.browse.BrowsedPage
import app.ui.SwitchedCallback
import app.health.ui.DashboardComponents
import app.health.ui.HealthComposables
import health.WaterEntry
import chart.HeartPage
import intake.AmountUnit
import periods.Period2
import calendar.pager.RangePage
import sleep.page.SleepPage
import theme.AppColors
import theme.DashboardStrings
import theme.Spacing
import app.trends.ThinRow
import app.trends.TrendPeriod
import app.chart.WorkoutSummary

// Composable content blocks for cards and list items, selected by [branch].
class WorkoutScreenBlock(
    val primary: Any?,
    val branch: Int,
    val secondary: Any?
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Shortcut for branch 5. The period state becomes primary and the linked state becomes
     * secondary, so the order is swapped relative to the parameters.
     */
    constructor(linkedState: MutableState<*>, periodState: MutableState<*>) :
        this(periodState, 5, linkedState)

    /**
     * The scope argument is not read by any branch, and every branch returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        when (branch) {
            0 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                // This skip test is shared by every branch. A mask of 16 (0x10 set, 0x01 clear) on
                // a skipping composer leaves the group untouched, while a mask of 17 or 0 always
                // re-runs the content.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // secondary holds a numeric MutableState whose value is truncated to Int, so a
                    // value of 250.7 with a unit labelled ml reads "Add 250 ml".
                    val label = "Add " + (((secondary as MutableState<*>).value as Number).toInt()) + " " + (primary as AmountUnit).label
                    val fontSize = 15.sp
                    val fontWeight = FontWeight.j
                    Text(label, null, Color.c, fontSize, fontWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    DashboardComponents.PaddedRowLabel(primary as String, null, composer, 0, 6)
                    // The secondary callback is only tested for null and is never invoked here. A
                    // null value drops the action row and leaves just the label.
                    if ((secondary as Function0<*>?) != null) {
                        DashboardComponents.ActionRow(null, composer, 0)
                    }
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (primary as ComposableLambda).invoke(composer, 0)
                    (secondary as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    DashboardComponents.PaddedRowLabel("Moved", null, composer, 6, 6)
                    val movedLabel = (primary as TrendPeriod).getMovedLabel()
                    val captionStyle = DashboardStrings.caption
                    // The period's moved label is shown as muted caption text under the fixed
                    // "Moved" row label.
                    Text(movedLabel, null, (secondary as AppColors).textMuted, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530)
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val columnModifier = modifier.fillMaxWidth()
                    // Column node with the default arrangement and alignment
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    // The modifier is resolved against the composer before it is stored on the
                    // node, and it is set only after the node exists.
                    val materialized = composer.materialize(columnModifier)
                    val factory = ComposeUiNode.Constructor
                    // startReusableNode must pair with the endNode at the end of this branch. The
                    // inserting flag decides whether a new node is built from the factory or the
                    // existing node is reused on recomposition.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The compound key hash is pushed to the node only on first insertion or when
                    // it differs from the value remembered last time, so an unchanged hash is not
                    // re-applied on each recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    DashboardComponents.PaddedRowLabel("Not enough to compare", null, composer, 6, 6)
                    // The loop over a variable number of rows is wrapped in its own replaceable
                    // group, so rows added or removed between compositions stay inside it. This
                    // group must close before the node ends.
                    composer.startReplaceableGroup(-166068597)
                    (primary as ArrayList<*>).forEachIndexed { index, item ->
                        val row = item as ThinRow
                        // The first row gets the larger top gap, so three rows get large, medium
                        // and medium top padding.
                        val itemModifier = modifier.padding(top = if (index == 0) Spacing.large else Spacing.medium)
                        // Every row is rendered against the same TrendPeriod taken from secondary.
                        DashboardComponents.SummaryLine(row, secondary as TrendPeriod, itemModifier, composer, 0)
                    }
                    composer.endReplaceableGroup()
                    // This closes the Column opened above, which makes the label and all rows its
                    // children.
                    composer.endNode()
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The selector always offers these four periods in this order. NIGHT is not
                    // among them.
                    val list = listOf(Period2.DAY, Period2.WEEK, Period2.MONTH, Period2.YEAR)
                    val periodState = primary as MutableState<*>
                    // The period is read from the state during composition, so replacing its value
                    // recomposes this block.
                    val value = periodState.value as Period2
                    composer.startReplaceableGroup(-888049123)
                    val linkedState = secondary as MutableState<*>
                    // Both state objects act as change keys. The callback is rebuilt on first
                    // composition (Composer.Empty) or when either state instance changes.
                    // Otherwise the remembered instance is reused across recompositions.
                    val invalid = composer.changed(linkedState) or composer.changed(periodState)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == Composer.Empty) {
                        remembered = SwitchedCallback(linkedState, periodState, 2)
                        composer.updateRememberedValue(remembered)
                    }
                    val onSelect = remembered as Function1<*, *>
                    composer.endReplaceableGroup()
                    DashboardComponents.TrendsSelector(list, value, onSelect, Modifier.padding(horizontal = Spacing.large), composer, 6)
                }
                return Unit
            }
            6 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // Branches 6, 9, 10 and 12 share this shape: a medium spacer, then a section
                    // header padded horizontally by the large spacing. They differ only in the
                    // page type cast from primary and the accent colour taken from the palette in
                    // secondary.
                    Spacer(modifier.size(Spacing.medium), composer, 0)
                    val summary = (primary as BrowsedPage).summary
                    val title = summary.title
                    val palette = secondary as AppColors
                    val headerModifier = modifier.padding(horizontal = Spacing.large)
                    HealthComposables.SectionHeader(title, summary.subtitle, palette.browseAccent, headerModifier, false, null, composer, 0, 48)
                }
                return Unit
            }
            7 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // Column node with the default arrangement and alignment
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The setter keys and the factory are captured once here so that the nested
                    // Row further down can reuse them.
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(localMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    DashboardComponents.PaddedRowLabel("Workouts", null, composer, 6, 6)
                    val gap = Spacing.medium
                    Spacer(modifier.size(gap), composer, 0)
                    val summary = primary as WorkoutSummary
                    val inProgress = summary.inProgress
                    val palette = secondary as AppColors
                    // The two layouts sit in replaceable groups with different keys. Flipping
                    // inProgress between compositions therefore swaps one subtree for the other
                    // rather than reusing its slots.
                    if (inProgress) {
                        composer.startReplaceableGroup(704148170)
                        val centerVertically = Alignment.CenterVertically
                        // Row node: indicator next to the detail text
                        val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(gap), centerVertically, composer, 48)
                        val rowKeyHash = composer.compoundKeyHash
                        val rowLocalMap = composer.currentCompositionLocalMap
                        val rowModifier = composer.materialize(modifier)
                        // The nested Row repeats the node setup with its own key hash and locals.
                        // Its endNode must come before its group ends and before the outer Column
                        // closes.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(rowLocalMap, setLocals)
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            composer.updateRememberedValue(rowKeyHash)
                            composer.apply(rowKeyHash, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                        HealthComposables.ProgressIndicator(null, null, composer, 0, 3)
                        val captionStyle = DashboardStrings.caption
                        val detailColor = palette.textSecondary
                        Text(summary.detail, null, detailColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530)
                        composer.endNode()
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(704495463)
                        val title = summary.title
                        // A null title still renders as an empty Text rather than being left out,
                        // so the detail line keeps its place below it.
                        val titleText = title ?: ""
                        val titleStyle = DashboardStrings.title
                        Text(titleText, null, palette.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530)
                        val captionStyle = DashboardStrings.caption
                        // Only the detail line gets a top offset, separating it from the title by
                        // the small spacing.
                        val detailModifier = modifier.padding(top = Spacing.small)
                        Text(summary.detail, detailModifier, palette.textMuted, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65528)
                        composer.endReplaceableGroup()
                    }
                    // This closes the Column opened before the inProgress test, after whichever
                    // group ran has ended.
                    composer.endNode()
                }
                return Unit
            }
            8 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val cardModifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.large)
                    composer.startReplaceableGroup(-1114115876)
                    // onOpen is the only change key. A new ActionHandler wrapping it is remembered
                    // on first composition or when a different onOpen instance arrives.
                    val onOpen = primary as Function1<*, *>
                    val invalid = composer.changed(onOpen)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == Composer.Empty) {
                        remembered = ActionHandler(onOpen, 5)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceableGroup()
                    // The card's content is a remembered composable lambda built from the palette
                    // in secondary. The click modifier is appended after the width and padding
                    // modifiers.
                    GlassCard(cardModifier.clickable(onClick = onClick), null, 0.0f, rememberComposableLambda(371310769, true, WaterEntryLambda(secondary as AppColors, 6), composer), composer, 3072, 6)
                }
                return Unit
            }
            9 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    Spacer(modifier.size(Spacing.medium), composer, 0)
                    val page = primary as RangePage
                    val title = page.title
                    val palette = secondary as AppColors
                    val headerModifier = modifier.padding(horizontal = Spacing.large)
                    HealthComposables.SectionHeader(title, page.subtitle, palette.rangeAccent, headerModifier, false, null, composer, 0, 48)
                }
                return Unit
            }
            10 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    Spacer(modifier.size(Spacing.medium), composer, 0)
                    val page = primary as HeartPage
                    val title = page.title
                    val palette = secondary as AppColors
                    val headerModifier = modifier.padding(horizontal = Spacing.large)
                    HealthComposables.SectionHeader(title, page.subtitle, palette.heartAccent, headerModifier, false, null, composer, 0, 48)
                }
                return Unit
            }
            11 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The label offers the opposite of the entry's current state: an excluded
                    // entry shows "Count it" and a counted one shows "Don't count".
                    Text(if ((primary as WaterEntry).excluded) "Count it" else "Don't count", null, (secondary as AppColors).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                }
                return Unit
            }
            12 -> {
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    Spacer(modifier.size(Spacing.medium), composer, 0)
                    val page = primary as SleepPage
                    val title = page.title
                    val palette = secondary as AppColors
                    val headerModifier = modifier.padding(horizontal = Spacing.large)
                    HealthComposables.SectionHeader(title, page.subtitle, palette.sleepAccent, headerModifier, false, null, composer, 0, 48)
                }
                return Unit
            }
            else -> {
                // Every branch value not matched above lands here, negatives included.
                val composer = composerArg as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    Spacer(modifier.size(Spacing.medium), composer, 0)
                    // The empty-stage message depends on the selected period: NIGHT refers to the
                    // single night, and any other Period2 value refers to the whole window.
                    DashboardComponents.stageDetail((primary as SleepPage).stages, if ((secondary as MutableState<*>).value as Period2 == Period2.NIGHT) "Stage detail isn't stored for this night." else "Stage detail isn't stored for any night in this window.", modifier.padding(horizontal = Spacing.large), composer, 0)
                }
                return Unit
            }
        }
    }
}
