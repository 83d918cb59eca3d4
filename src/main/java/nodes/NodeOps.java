/*
 * Hands out ComposeUiNode's constructor and property setters as plain function fields. Callers use
 * them to create layout nodes and to set each node's measure policy, composition locals, key hash
 * and modifier.
 */
package nodes;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// ComposeUiNode.Constructor and its setters, which Kotlin cannot name (ComposeUiNode is internal to it).
@SuppressWarnings("unchecked")
public final class NodeOps {
    /**
     * Raw casts drop the node type to Object, so a setter handed anything other than a node from
     * factory fails only at run time.
     */
    public static final Function0<Object> factory = (Function0) ComposeUiNode.Companion.getConstructor();
    public static final Function2<Object, MeasurePolicy, Unit> measurePolicySetter =
            (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<Object, CompositionLocalMap, Unit> localsSetter =
            (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /**
     * The key hash travels boxed, as an Integer.
     */
    public static final Function2<Object, Integer, Unit> keySetter =
            (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2<Object, Modifier, Unit> modifierSetter =
            (Function2) ComposeUiNode.Companion.getSetModifier();

    private NodeOps() {
    }
}
