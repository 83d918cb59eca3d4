/*
 * A composable lambda taking the composer and a changed mask, with two behaviours chosen by kind.
 * Kind 0 hands everything to ContentRenderer. Kind 1 emits a single layout node itself: a padded
 * modifier with remembered label semantics and a default-aligned measure policy, with content
 * composed as its children.
 */
package ui

import kotlin.jvm.internal.Lambda
import app.store.FallbackContentSlot
import common.NodeUpdates
import layout.MeasurePolicies
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.Modifiers
import modifiers.UiModifier
import nodes.NodeOps
import render.ContentRenderer
import resources.Strings
import runtime.ComposerDefaults
import runtime.NodeComposer
import runtime.RuntimeUtils
import semantics.LabelSemantics
import semantics.SemanticsModifiers
import theme.Dimens

class ComposableContent private constructor(
    private val kind: Int,
    private val modifier: UiModifier,
    private val content: FallbackContentSlot,
)
    : Lambda<Any?>(2), Function2<NodeComposer, Int, Any?> {
    constructor(modifier: UiModifier, content: FallbackContentSlot) : this(1, modifier, content)

    /**
     * flags only selects this constructor, and with it kind 0; its value is never stored.
     */
    constructor(modifier: UiModifier, content: FallbackContentSlot, flags: Int) : this(0, modifier, content)

    override fun invoke(composer: NodeComposer, changed: Int): Any? = when (kind) {
        0 -> {
            val flags = RuntimeUtils.updateFlags(49)
            ContentRenderer.render(modifier, content, composer, flags)
            Unit
        }
        else -> {
            // skip when nothing changed and the composer allows skipping
            if ((changed and 3) == 2 && composer.canSkip()) {
                // Reached when the low two bits of changed equal 2. For example, changed = 6 gives
                // 6 and 3 = 2 and may skip, while 1 or 3 always recompose.
                composer.skipGroup()
            } else {
                val label = Strings.get(2131689551, composer)
                val spacing = Dimens.spacing
                val padded = androidx.compose.foundation.layout.c_2.o(modifier, spacing, 10)
                val empty = EmptyModifier.INSTANCE
                val labelChanged = composer.changed(label)
                var properties = composer.rememberedValue()
                // The semantics lambda is rebuilt only when the label string changed or no value
                // is remembered yet, so a recomposition with the same label reuses the stored
                // object.
                if (labelChanged || properties === ComposerDefaults.EMPTY) {
                    properties = LabelSemantics(label, 1)
                    composer.updateRememberedValue(properties)
                }
                val withSemantics = padded.then(
                    SemanticsModifiers.withProperties(empty, false, properties as Function1<Any?, Any?>),
                )
                val measurePolicy = MeasurePolicies.create(Alignments.DEFAULT, true)
                val compoundKey = composer.compoundKey
                val locals = composer.currentLocals()
                val resolved = Modifiers.resolve(composer, withSemantics)
                val factory = NodeOps.factory
                // Node setup must stay between startNode and endNode. A fresh node comes from
                // factory while inserting, otherwise the existing node is reused, and the setters
                // below write into whichever is current.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeUtils.applyProperty(NodeOps.measurePolicySetter, composer, measurePolicy)
                RuntimeUtils.applyProperty(NodeOps.localsSetter, composer, locals)
                val keySetter = NodeOps.keySetter
                if (composer.inserting || composer.rememberedValue() != compoundKey) {
                    NodeUpdates.updateKey(compoundKey, composer, compoundKey, keySetter)
                }
                RuntimeUtils.applyProperty(NodeOps.modifierSetter, composer, resolved)
                // content runs after the node's properties are set and before endNode, so whatever
                // it emits is placed inside this node.
                content.invoke(composer, 0)
                composer.endNode(true)
            }
            Unit
        }
    }
}
