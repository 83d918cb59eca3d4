/*
 * A traversal callback whose behaviour is chosen by `mode` and whose result is shared through a
 * `Ref.BooleanRef`. Mode 0 offers a drag start to each ready `DragTargetNode` and ORs their
 * answers into the flag. Mode 1 latches the flag once any receiver reports `q`. Any other mode
 * stops at the first cancelled `ContainerNode` and sets the flag false. The secondary constructor
 * fixes mode 0 and stores the event that this mode forwards.
 */
package dragdrop

import androidx.compose.foundation.gestures.ScrollableContainerNode
import container.ContainerNode
import dragevent.DragEventData
import functions.ComposeLambda1
import kotlin.jvm.internal.Ref
import nodes.TraversalAction
import nodes.TraversalNode

class TraversalLambda(
    @JvmField val node: Ref.BooleanRef,
    @JvmField val mode: Int
) : ComposeLambda1 {

    /** The drag start that mode 0 offers to each ready target. */
    private var dragEvent: DragEventData? = null

    constructor(dragEvent: DragEventData, targetNode: DragTargetNode, booleanRef: Ref.BooleanRef) : this(
        booleanRef,
        0
    ) {
        this.dragEvent = dragEvent
    }

    @Override
    override fun invoke(p1: Any?): Any {
        when (this.mode) {
            0 -> {
                val receiver = p1 as DragTargetNode
                if (!receiver.isReady) {
                    // Skipping the subtree means the descendants of a target that is not ready are
                    // never asked.
                    return TraversalAction.SkipSubtreeAndContinueTraversal
                } else {
                    // Every ready target is asked, and the flag holds whether any accepted.
                    this.node.element = this.node.element or receiver.dispatchDragStarted(this.dragEvent!!)
                    return TraversalAction.ContinueTraversal
                }
            }

            1 -> {
                val receiver = p1 as TraversalNode
                // Once the flag is true it stays true, and until then it takes the receiver's `q`.
                val canScroll = if (this.node.element) {
                    true
                } else {
                    (receiver as ScrollableContainerNode).q
                }
                this.node.element = canScroll
                // Returns the negated flag, so the result turns false as soon as any receiver sets
                // the flag.
                return canScroll xor true
            }

            else -> {
                val receiver = p1 as ContainerNode
                if (receiver.isCancelled) {
                    // A cancelled container clears the flag and ends the whole traversal.
                    this.node.element = false
                    return TraversalAction.CancelTraversal
                } else {
                    return TraversalAction.ContinueTraversal
                }
            }
        }
    }
}
