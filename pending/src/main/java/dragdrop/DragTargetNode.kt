/*
 * Forwards drag events down a chain of nested targets, and each node keeps in `child` the one
 * descendant that currently holds the pointer. `updateDragTarget` keeps that child while the
 * pointer stays inside it. Otherwise it searches the descendants with `NodeUtils.traverse` and
 * `FindTargetLambda`, sends enter and exit events when the target changes, and recurses into the
 * chosen target. Start, enter and end events go only to the current child, and exit or detach
 * clears it.
 */
package dragdrop

import android.view.DragEvent
import dragevent.DragEventData
import kotlin.jvm.internal.Ref
import lambdas.FindTargetLambda
import app.ui.modifier.ModifierNode
import nodes.DragTarget
import nodes.NodeUtils
import nodes.TraversalNode
import app.sleep.SleepUtils

class DragTargetNode : ModifierNode(), TraversalNode, DragTarget {

    @JvmField
    var child: DragTargetNode? = null

    @Override
    override fun getTraversalKey(): Any {
        return Horizon.KEY
    }

    @Override
    override fun onDetach() {
        this.child = null
    }

    /**
     * With no current child this returns false, so the node reports that nothing accepted the
     * drag.
     */
    fun dispatchDragStarted(dragEvent: DragEventData): Boolean {
        val child = this.child
        return child != null && child.dispatchDragStarted(dragEvent)
    }

    fun dispatchDragEntered(dragEvent: DragEventData) {
        val child = this.child
        if (child != null) {
            child.dispatchDragEntered(dragEvent)
        }
    }

    fun dispatchDragExited(dragEvent: DragEventData) {
        val child = this.child
        if (child != null) {
            child.dispatchDragExited(dragEvent)
        }
        // Clearing the child after forwarding makes the next `updateDragTarget` search from
        // scratch.
        this.child = null
    }

    fun updateDragTarget(dragEvent: DragEventData) {
        val child = this.child
        var findTargetNode: DragTargetNode? = null
        if (child != null) {
            // The wrapped platform event supplies the pointer coordinates, which are packed into
            // one value for the hit test.
            val dragEvent2 = dragEvent.event as DragEvent
            if (SleepUtils.isPointInside(child, SleepUtils.packFloatPair(dragEvent2.x, dragEvent2.y))) {
                findTargetNode = child
            }
        }
        // The current child no longer contains the pointer: look for a new target among the descendants.
        if (findTargetNode == null && this.node.isReady) {
            val node = Ref.ObjectRef<TraversalNode?>()
            // The lambda writes any matching descendant into `node.element`, and the element stays
            // null when nothing matches.
            NodeUtils.traverse(this, FindTargetLambda(node, this, dragEvent, 8))
            findTargetNode = node.element as DragTargetNode?
        }
        // A new target with no old one gets only an enter, and a lost target gets only an exit. On
        // a switch the new target is entered before the old one exits. An unchanged target just
        // recurses so that its own children update.
        if (findTargetNode != null && child == null) {
            findTargetNode.dispatchDragEntered(dragEvent)
            findTargetNode.updateDragTarget(dragEvent)
        } else if (findTargetNode == null && child != null) {
            child.dispatchDragExited(dragEvent)
        } else if (findTargetNode != child) {
            if (findTargetNode != null) {
                findTargetNode.dispatchDragEntered(dragEvent)
                findTargetNode.updateDragTarget(dragEvent)
            }
            if (child != null) {
                child.dispatchDragExited(dragEvent)
            }
        } else if (findTargetNode != null) {
            findTargetNode.updateDragTarget(dragEvent)
        }
        // The new target is stored only after the events above are sent.
        this.child = findTargetNode
    }

    fun dispatchDragEnded(dragEvent: DragEventData) {
        val child = this.child
        if (child != null) {
            child.dispatchDragEnded(dragEvent)
        }
    }
}
