/*
 * Renders weigh-in rows inside a card, switching on kind: any kind other than 0 builds a
 * full-width padded GlassCard whose content is a remembered DayListLambda of kind 0 with the same
 * days, stats, units and both states, and kind 0 emits a column node holding one DailyRow per
 * entry. Each row gets two remembered actions, one built from stateA and one from stateB, so every
 * row shares the two states. Both kinds skip their body when Compose reports nothing changed.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.browse

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.health.data.WeighIn
import app.store.ComposableLambdas
import app.health.data.WeightStats
import layout.MeasurePolicies
import modifiers.Modifiers
import nodes.NodeOps
import units.DisplayUnits

internal class DayListLambda(
    private val kind: Int,
    private val days: List<WeighIn>,
    private val dayData: WeightStats,
    private val settings: DisplayUnits,
    private val stateA: MutableState<Any?>,
    private val stateB: MutableState<Any?>,
) : (Any?, Any?, Any?) -> Any {
    /**
     * The arguments arrive untyped: scope is cast according to kind, composerArg must be a
     * Composer and changedArg a Number, or the casts throw.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as Composer
        val intValue = (changedArg as Number).toInt()
        when (kind) {
            0 -> {
                val cardScope = scope as ColumnScope
                // changedArg is masked with 0x11 (17) and only 16 matches, so 16 passes while 17
                // and 0 do not; with composer.skipping also true, skipToGroupEnd() runs instead of
                // the body.
                if ((intValue and 0x11 == 16 && composer.skipping) == true) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier
                    val measurePolicy = MeasurePolicies.column(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = Modifiers.resolve(composer, companion)
                    val factory =
                        NodeOps.factory
                    // Emit the column layout node that holds the rows.
                    composer.startReusableNode()
                    // A new node is created only while the composer is inserting; on recomposition
                    // the existing node is reused instead.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<Any>(composer).set(measurePolicy, NodeOps.measurePolicySetter)
                    Updater<Any>(composer).set(localMap, NodeOps.localsSetter)
                    val setKeyHash = NodeOps.keySetter
                    // The key hash is written into the node only on insertion or when it differs
                    // from the remembered one, so an unchanged key is not applied again on each
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setKeyHash)
                    }
                    Updater<Any>(composer).set(modifier, NodeOps.modifierSetter)
                    val data = dayData
                    composer.startReplaceGroup(29817219)
                    // Rows are shown from the last entry to the first.
                    val safeReversed = days.asReversed()
                    for (obj in safeReversed) {
                        val day = obj
                        // The delta shown in a row is looked up in the stats by the entry's id,
                        // not by its position in the list.
                        val value = data.perEntryDeltaDisplay[day.id]
                        composer.startReplaceGroup(-330053904)
                        val firstState = stateA
                        // The non-short-circuit or runs both changed checks every time, so each
                        // one records its current value in the composer even when the first
                        // already reports a change.
                        val isChanged = composer.changed(firstState) or composer.changedInstance(day)
                        var cached = composer.rememberedValue()
                        val empty = Composer.Empty
                        // The action is rebuilt when the state or the day is reported changed, or
                        // the slot holds Composer.Empty; otherwise the stored one is reused.
                        if (isChanged || cached === empty) {
                            cached = ToggleValueAction(day, firstState, 0)
                            composer.updateRememberedValue(cached)
                        }
                        // The remembered slot is cast back to a no-argument action; at this point
                        // it holds either the stored action or the one just built.
                        val action = cached as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-330051438)
                        val secondState = stateB
                        // This follows the same pattern as the first action but uses stateB and
                        // index 1, in its own replace group so the two remembered slots stay
                        // separate.
                        val isChanged2 = composer.changed(secondState) or composer.changedInstance(day)
                        var cached2 = composer.rememberedValue()
                        if (isChanged2 || cached2 === empty) {
                            cached2 = ToggleValueAction(day, secondState, 1)
                            composer.updateRememberedValue(cached2)
                        }
                        val action2 = cached2 as () -> Unit
                        composer.endReplaceGroup()
                        // Each row receives the entry, its looked-up delta, the display units and
                        // both actions.
                        StatsComposables.DailyRow(
                            day, value, settings, action, action2, composer, 0
                        )
                    }
                    // This endReplaceGroup() closes startReplaceGroup(29817219) and the endNode()
                    // after it closes startReusableNode(); keep this order to match the openings.
                    composer.endReplaceGroup()
                    composer.endNode()
                    return Unit
                }
            }

            else -> {
                // Any kind other than 0 reaches this branch, and the scope is expected to be a
                // LazyItemScope.
                val itemScope = scope as LazyItemScope
                if ((intValue and 0x11 == 16 && composer.skipping) == true) {
                    composer.skipToGroupEnd()
                } else {
                    // The card fills the width, with 16 dp on each side and 6 dp above and below.
                    val modifier = Modifier.fillMaxWidth(1.0f).padding(
                        horizontal = 16.dp,
                        vertical = 6.dp
                    )
                    val list = days
                    val data = dayData
                    val firstState = stateA
                    val secondState = stateB
                    // The card's content is a kind-0 DayListLambda built from the same data and
                    // passed through ComposableLambdas.remember with a fixed key, so the card body
                    // emits the column of rows.
                    GlassCardKt.GlassCard(
                        modifier,
                        null,
                        0.0f,
                        ComposableLambdas.remember(
                            -240416476,
                            DayListLambda(0, list, data, settings, firstState, secondState),
                            composer
                        ),
                        composer,
                        3078,
                        6
                    )
                    return Unit
                }
            }
        }
        // Reached only after skipToGroupEnd(), since both building paths return early.
        return Unit
    }
}
