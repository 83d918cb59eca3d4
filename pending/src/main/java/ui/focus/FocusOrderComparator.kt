package ui.focus

import ui.node.LayoutNode
import ui.node.NodeUtils

/**
 * Orders focus owners: valid ones first, then by the placement order of their first differing ancestors.
 */
internal object FocusOrderComparator : Comparator<FocusOwner> {
    override fun compare(a: FocusOwner, b: FocusOwner): Int {
        return when {
            (a.isValid() && b.isValid()) -> {
                var aNode = a.layoutNodeOf()
                var bNode = b.layoutNodeOf()
                // if found nodes AREN'T the same, we can compare them based on their placement.
                if (aNode != bNode) {
                    // Collect the ancestors of "a", root first.
                    val aDepth = mutableListOf<LayoutNode>()
                    while (aNode != null) {
                        // Inserting at index 0 puts the root first, so both chains line up by
                        // depth.
                        aDepth.add(0, aNode)
                        aNode = aNode.parent
                    }
                    // Collect the ancestors of "b", root first.
                    val bDepth = mutableListOf<LayoutNode>()
                    while (bNode != null) {
                        bDepth.add(0, bNode)
                        bNode = bNode.parent
                    }
                    // Compare the parents of both nodes.
                    for (depth in 0..minOf(aDepth.size - 1, bDepth.size - 1)) {
                        if (aDepth[depth] == bDepth[depth]) continue
                        return aDepth[depth].focusOrder.compareTo(bDepth[depth].focusOrder)
                    }
                    // Reached only when one node is an ancestor of the other, since differing
                    // roots already return above.
                    error("Could not find a common ancestor between the two FocusModifiers.")
                }
                // if the same layoutNode were found, they are of the same placement.
                else 0
            }
            // Valid owners sort before invalid ones; two invalid owners compare equal.
            a.isValid() -> -1
            b.isValid() -> 1
            else -> 0
        }
    }
}
