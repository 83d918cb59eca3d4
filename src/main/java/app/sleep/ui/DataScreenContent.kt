/*
 * Builds the content blocks of the data screen in one class: the [variant] fixed at construction
 * picks which block invoke runs each time Compose calls it with a Composer and its change flags.
 * Variants 0, 2, 3 and 5 draw a text button whose label comes from a ComposeContentLambda over
 * labels. Variant 1 and any unmatched variant draw circle entry buttons. Variant 4 emits a column
 * holding two notices and an outlined text field bound to textState. All variants share one
 * textState: click actions are built around it and cached in the composer's slot, and the text
 * field both reads and writes it.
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
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.InternalComposeApi
import material.Buttons
import material.TextFields
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.browse.StateResetAction
import theme.AppColors
import app.widgets.CircleIconButton
import runtime.ComposeBridge
import app.ui.ToggleResetAction

/**
 * Content lambdas of the data screen, picked by [variant]: text buttons, the "Add water" and
 * "Add sleep" entries, and the type-to-confirm erase section.
 */
internal class DataScreenContent(
    private val textState: MutableState<*>,
    private val labels: AppColors,
    private val variant: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Builds the same object as the primary constructor with labels passed first; only the order
     * of the first two arguments differs.
     */
    constructor(labels: AppColors, textState: MutableState<*>, variant: Int) : this(textState, labels, variant)

    /**
     * Compose passes p1 as the Composer and p2 as the change flags as a Number; any other types
     * make the casts throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                // Worked flags: p2 = 6 gives 6 and 3 = 2, so the block is skipped when
                // composer.skipping is true; p2 = 0 or 3 never gives 2, so the button is always
                // composed.
                val composer = p1 as Composer
                // Skip when nothing changed and the composer allows skipping.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Opens the group that composer.endReplaceGroup() closes before the button call; keep
                    // the two paired.
                    composer.startReplaceGroup(-1788045582)
                    val state = textState
                    // The cached click action is keyed on textState: a different state object
                    // makes changed() return true and a new action is built.
                    val invalid = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    // Composer.Empty marks an empty slot, so this branch also runs on the first
                    // composition.
                    if (invalid || remembered === Composer.Empty) {
                        // Built only when the key changed or the slot is empty; otherwise the
                        // cached action is reused, so onClick keeps the same instance across
                        // recompositions.
                        remembered = ToggleResetAction(state, 9)
                        composer.updateRememberedValue(remembered)
                    }
                    // Unchecked cast; this slot only receives the action written just above.
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    // The button gets the cached onClick unchanged, and its content comes from
                    // ComposableLambdas.remember with a ComposeContentLambda over labels.
                    Buttons.textButton(
                        onClick, null, false, null, null, null,
                        ComposableLambdas.remember(-655431880, ComposeContentLambda(labels, 2), composer), composer,
                        805306368, 510,
                    )
                }
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Captured so the CircleIconButton lambda below reads entryButtonColor from
                    // the labels given at construction.
                    val colors = labels
                    composer.startReplaceGroup(-1547716140)
                    val state = textState
                    // Same keyed caching as variant 0, but the cached action is a StateResetAction
                    // over the same textState.
                    val invalid = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === Composer.Empty) {
                        remembered = StateResetAction(state, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    // ComposeBridge.call gets the composer and a lambda that draws a
                    // CircleIconButton labelled "Add water"; its click forwards to the cached
                    // onClick.
                    ComposeBridge.call(composer) { CircleIconButton(colors.entryButtonColor, "Add water") { onClick() } }
                }
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(387583390)
                    var remembered = composer.rememberedValue()
                    // No changed() key here, so the action is created only when the slot is empty
                    // and is reused on every later recomposition.
                    if (remembered === Composer.Empty) {
                        remembered = StateResetAction(textState, 3)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    Buttons.textButton(
                        onClick, null, false, null, null, null,
                        ComposableLambdas.remember(-1491722770, ComposeContentLambda(labels, 9), composer), composer,
                        805306374, 510,
                    )
                }
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-862779333)
                    var remembered = composer.rememberedValue()
                    // Same unkeyed caching as variant 2; only the StateResetAction argument, the
                    // group key and the label lambda differ.
                    if (remembered === Composer.Empty) {
                        remembered = StateResetAction(textState, 18)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    Buttons.textButton(
                        onClick, null, false, null, null, null,
                        ComposableLambdas.remember(1369365454, ComposeContentLambda(labels, 14), composer), composer,
                        805306374, 510,
                    )
                }
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column layout node with the explanation, the prompt and the confirmation field.
                    val modifier = Modifier
                    // Top arrangement and Start alignment stack the children from the top, each
                    // against the start edge.
                    val measurePolicy = MeasurePolicies.column(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    // Resolved before the node is started, then applied through SetModifier after
                    // the other node properties.
                    val materialized = composer.materialize(modifier)
                    val factory: () -> ComposeUiNode = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // On an inserting pass a new node is created from ComposeUiNode.Constructor;
                    // on recomposition the existing node is reused with useNode, so the Updater
                    // calls below always act on this node.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Updater.set applies a property only on insert or when the value differs from
                    // the one stored for this node, so an unchanged policy or locals map does no
                    // work on recomposition.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // Same rule written out for the key hash: if the hash was 42 last time and is
                    // 42 again, nothing is applied; a new value or an inserting pass stores it and
                    // calls SetCompositeKeyHash.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val noticeFontSize = 13.sp
                    val colors = labels
                    // Emitted first, so the column places this notice above the prompt and the
                    // field.
                    TextComposables.text(
                        "This removes the day summaries, full-day records, and blood pressure readings JalbeTec has saved on this phone. Days older than about a month cannot be rebuilt from Health Connect. JalbeTec keeps recording new days as you use it.",
                        null, colors.bodyTextColor, noticeFontSize, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null,
                        composer, 3078, 0, 131058,
                    )
                    val promptFontSize = 13.sp
                    // Only the prompt gets a 10 dp top padding, which separates it from the notice
                    // above.
                    TextComposables.text(
                        "Type \"delete all of my data\" to confirm.",
                        modifier.padding(top = 10.dp),
                        colors.bodyTextColor, promptFontSize, null, TextUnit.Unspecified, null, TextUnit.Unspecified, 0, false, 0, 0, null,
                        composer, 3126, 0, 131056,
                    )
                    // textState must hold a String here; any other value makes this cast throw.
                    val value = textState.value as String
                    // Full width, with an 8 dp gap between the field and the prompt above it.
                    val fieldModifier = modifier.fillMaxWidth(1.0f).padding(top = 8.dp)
                    val baseStyle = composer.consume(LocalTextStyle)
                    val fieldFontSize = 14.sp
                    // Starts from the ambient LocalTextStyle and overrides only color and size, so
                    // the other style fields come from the surrounding theme.
                    val fieldStyle = baseStyle.copy(color = colors.inputTextColor, fontSize = fieldFontSize)
                    composer.startReplaceGroup(-2077660720)
                    val invalid = composer.changed(textState)
                    var remembered = composer.rememberedValue()
                    // Keyed on textState like the click actions: the writer is rebuilt on first
                    // composition or when a different state object arrives, and it stores whatever
                    // value the field reports, unchecked.
                    if (invalid || remembered === Composer.Empty) {
                        remembered = { v: Any? -> (textState as MutableState<Any?>).value = v }
                        composer.updateRememberedValue(remembered)
                    }
                    val onValueChange = remembered as (Any?) -> Any?
                    composer.endReplaceGroup()
                    // The field shows the current string and reports edits through onValueChange;
                    // the write to textState causes a recomposition that reads the new text at the
                    // cast above.
                    TextFields.outlinedTextField(
                        value, onValueChange, fieldModifier, false, fieldStyle, null, null, null, null, true,
                        0, 0, null, null, composer, 384, 12582912, 8257496,
                    )
                    // Closes the node started by startReusableNode() above; it must run after all children are
                    // emitted.
                    composer.endNode()
                }
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-862768453)
                    var remembered = composer.rememberedValue()
                    // Unkeyed as in variants 2 and 3; here the action wraps textState with
                    // argument 19.
                    if (remembered === Composer.Empty) {
                        remembered = StateResetAction(textState, 19)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    Buttons.textButton(
                        onClick, null, false, null, null, null,
                        ComposableLambdas.remember(1231394759, ComposeContentLambda(labels, 15), composer), composer,
                        805306374, 510,
                    )
                }
            }
            else -> {
                // Reached for any variant other than 0 to 5, such as 6 or -1.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val colors = labels
                    composer.startReplaceGroup(1775720730)
                    val state = textState
                    val invalid = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    // Keyed caching as in variant 1, with a different StateResetAction argument.
                    if (invalid || remembered === Composer.Empty) {
                        remembered = StateResetAction(state, 22)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    // Same bridge call as variant 1, with the label "Add sleep".
                    ComposeBridge.call(composer) { CircleIconButton(colors.entryButtonColor, "Add sleep") { onClick() } }
                }
            }
        }
        // Every variant returns Unit, including after a skip.
        return Unit
    }
}
