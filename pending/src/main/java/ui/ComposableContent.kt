@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package ui

import androidx.compose.runtime.InternalComposeApi
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.internal.ComposableLambda
import layout.MeasurePolicies
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import render.ContentRenderer
import resources.Strings
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import theme.Dimens
import androidx.compose.runtime.updateChangedFlags

class ComposableContent private constructor(
    private val kind: Int,
    private val modifier: Modifier,
    private val content: ComposableLambda,
)
    : Lambda<Any?>(2), Function2<Composer, Int, Any?> {
    /**
     * The two-argument form selects kind 1, which builds the labelled node.
     */
    constructor(modifier: Modifier, content: ComposableLambda) : this(1, modifier, content)

    /**
     * The three-argument form selects kind 0. The flags value does not affect rendering.
     */
    constructor(modifier: Modifier, content: ComposableLambda, flags: Int) : this(0, modifier, content)

    override fun invoke(composer: Composer, changed: Int): Any? = when (kind) {
        0 -> {
            val flags = updateChangedFlags(49)
            ContentRenderer.render(modifier, content, composer, flags)
            Unit
        }
        else -> {
            // skip when nothing changed and the composer allows skipping
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val label = Strings.get(2131689551, composer)
                val spacing = Dimens.spacing
                val padded = androidx.compose.foundation.layout.c_2.o(modifier, spacing, 10)
                val empty = Modifier
                val labelChanged = composer.changed(label)
                var properties = composer.rememberedValue()
                // The semantics properties are rebuilt only when the label changes or nothing has
                // been remembered yet, so recomposition reuses them otherwise.
                if (labelChanged || properties === Composer.Empty) {
                    properties = { receiver: SemanticsPropertyReceiver -> receiver.contentDescription = label }
                    composer.updateRememberedValue(properties)
                }
                val withSemantics = padded.then(
                    empty.semantics(false, properties as SemanticsPropertyReceiver.() -> Unit),
                )
                val measurePolicy = MeasurePolicies.create(Alignment.TopStart, true)
                val compoundKey = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val resolved = composer.materialize(withSemantics)
                val factory = ComposeUiNode.Constructor
                // A node must be started before it is created or reused. The branch on inserting
                // picks creating on first composition and reusing afterwards.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val keySetter = ComposeUiNode.SetCompositeKeyHash
                // The key is written when the node is new or when the remembered key differs,
                // which avoids redundant updates.
                if (composer.inserting || composer.rememberedValue() != compoundKey) {
                    composer.updateRememberedValue(compoundKey)
                    composer.apply(compoundKey, keySetter)
                }
                Updater<ComposeUiNode>(composer).set(resolved, ComposeUiNode.SetModifier)
                // The content runs between startReusableNode and endNode, so the nodes it emits become
                // children of this node.
                content.invoke(composer, 0)
                composer.endNode()
            }
            Unit
        }
    }
}
