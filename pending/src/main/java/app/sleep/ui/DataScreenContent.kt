package app.sleep.ui

import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import N.I2_2
import N.d2_2
import N.l1_2
import app.browse.StateResetAction
import app.ui.AppColors
import app.ui.ChangeAction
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
     * Same object as the primary constructor with the first two arguments swapped; either order
     * gives identical behaviour.
     */
    constructor(labels: AppColors, textState: MutableState<*>, variant: Int) : this(textState, labels, variant)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Each variant is a separate content slot; any value other than 0 to 5 falls through to
        // the "Add sleep" entry.
        when (variant) {
            0 -> {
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
                    // makes f() return true and a new action is built.
                    val invalid = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    // Composer.Empty marks an empty slot, so this branch also runs on the first
                    // composition.
                    if (invalid || remembered === Composer.Empty) {
                        remembered = ToggleResetAction(state, 9)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    l1_2.f(
                        onClick, null, false, null, null, null,
                        Z.g_2.b(-655431880, ComposeContentLambda(labels, 2), composer), composer,
                        805306368, 510,
                    )
                }
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val colors = labels
                    composer.startReplaceGroup(-1547716140)
                    val state = textState
                    val invalid = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === Composer.Empty) {
                        remembered = StateResetAction(state, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    S1.h_2.a(colors.entryButtonColor, "Add water", null, "Add water", onClick, composer, 3120, 4)
                }
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike variants 0 and 1 this cache has no key: the action built on first
                    // composition keeps the textState it captured, even if a different state is
                    // passed later.
                    composer.startReplaceGroup(387583390)
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = StateResetAction(textState, 3)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    l1_2.f(
                        onClick, null, false, null, null, null,
                        Z.g_2.b(-1491722770, ComposeContentLambda(labels, 9), composer), composer,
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
                    // Also unkeyed; the click action is built once and then reused.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = StateResetAction(textState, 18)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    l1_2.f(
                        onClick, null, false, null, null, null,
                        Z.g_2.b(1369365454, ComposeContentLambda(labels, 14), composer), composer,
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
                    // Measure policy, key hash, locals and modifier are all read before the node
                    // is started, so they describe the node this call emits.
                    val measurePolicy = columnMeasurePolicy(x.j_2.c, d0.b_2.p, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, modifier)
                    val factory: C0.i = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // While inserting, the node is created from the factory; otherwise the
                    // existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    R.d_2.U(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    R.d_2.U(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only for a new node or when the stored value
                    // differs.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        A.w_2.p(compositeKeyHash, composer, compositeKeyHash, setHash)
                    }
                    R.d_2.U(ComposeUiNode.SetModifier, composer, materialized)
                    val noticeFontSize = S1.h_2.b0(13)
                    val colors = labels
                    I2_2.b(
                        "This removes the day summaries, full-day records, and blood pressure readings JalbeTec has saved on this phone. Days older than about a month cannot be rebuilt from Health Connect. JalbeTec keeps recording new days as you use it.",
                        null, colors.bodyTextColor, noticeFontSize, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3078, 0, 131058,
                    )
                    val promptFontSize = S1.h_2.b0(13)
                    I2_2.b(
                        "Type \"delete all of my data\" to confirm.",
                        androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, 10.0f, 0.0f, 0.0f, 13),
                        colors.bodyTextColor, promptFontSize, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3126, 0, 131056,
                    )
                    val state = textState
                    // textState must hold a String here; any other value fails this cast.
                    val value = state.value as String
                    val fieldModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                        0.0f, 8.0f, 0.0f, 0.0f, 13,
                    )
                    // The field starts from the style read from the composer and overrides only
                    // colour and font size.
                    val baseStyle = composer.consume(I2_2.a) as L0.L
                    val fieldFontSize = S1.h_2.b0(14)
                    val fieldStyle = L0.L.a(
                        baseStyle, colors.inputTextColor, fieldFontSize, null, null, 0L, 0L, null, 16777212,
                    )
                    composer.startReplaceGroup(-2077660720)
                    // Keyed on the state, so edits always go to the current textState.
                    val invalid = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === Composer.Empty) {
                        remembered = ChangeAction(state, 11)
                        composer.updateRememberedValue(remembered)
                    }
                    val onValueChange = remembered as (Any?) -> Any?
                    composer.endReplaceGroup()
                    d2_2.b(
                        value, onValueChange, fieldModifier, false, fieldStyle, null, null, null, null, true,
                        0, 0, null, null, composer, 384, 12582912, 8257496,
                    )
                    // Closes the node started by V() above; it must run after all children are
                    // emitted.
                    composer.endNode()
                }
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unkeyed like variants 2 and 3: the first action built is kept.
                    composer.startReplaceGroup(-862768453)
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = StateResetAction(textState, 19)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    l1_2.f(
                        onClick, null, false, null, null, null,
                        Z.g_2.b(1231394759, ComposeContentLambda(labels, 15), composer), composer,
                        805306374, 510,
                    )
                }
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val colors = labels
                    composer.startReplaceGroup(1775720730)
                    val state = textState
                    // Keyed on the state, as in variant 1, so a new textState gets a new click
                    // action.
                    val invalid = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === Composer.Empty) {
                        remembered = StateResetAction(state, 22)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endReplaceGroup()
                    S1.h_2.a(colors.entryButtonColor, "Add sleep", null, "Add sleep", onClick, composer, 3120, 4)
                }
            }
        }
        // Every variant returns Unit; the result carries no data.
        return Unit
    }
}
