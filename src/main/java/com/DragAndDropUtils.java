/*
 * Hit-tests drag-and-drop nodes against a packed point, registers drop targets, and walks node
 * trees with a callback. The public methods forward to internal helpers; traverseDescendants lets
 * the callback's returned action decide whether a node's children are visited.
 */
package com;

import androidx.compose.ui.draganddrop.DragAndDropNode;
import androidx.compose.ui.node.TraversableNode$Companion$TraverseDescendantsAction;
import kotlin.jvm.functions.Function1;

public abstract class DragAndDropUtils {
    public static final boolean hitTestNode(DragAndDropNode dragAndDropNode, long j) {
        return isPositionInsideNode(dragAndDropNode, j);
    }

    public static final void attachDropTarget(DropTargetRegistry dropTargetRegistry, DropTarget dropTarget) {
        attachDropTargetInternal(dropTargetRegistry, dropTarget);
    }

    public static final void traverseDescendantsFrom(DescendantNode descendantNode, Function1 callback2) {
        traverseDescendants(descendantNode, callback2);
    }

    public static final boolean isPositionInsideNode(DragAndDropNode dragAndDropNode, long j) {
        // Returns false before any geometry is read unless the flag reached through ˑ().ʿᐧ() is
        // set.
        if (!dragAndDropNode.ˑ().ʿᐧ()) {
            return false;
        }
        NodeBounds size = ModifierNodeUtils.requireCoordinator(dragAndDropNode).getSize();
        // An unspecified size gives no bounds, so no point can be inside.
        if (!size.isSpecified()) {
            return false;
        }
        long long0 = PackedSizeUtils.pack(size);
        float f = Float.intBitsToFloat((int) ((int) (long0 >> 32)));
        float f2 = Float.intBitsToFloat((int) ((int) (long0 & 4294967295L)));
        // The node size is packed as two ints, not as float bits
        long offset = dragAndDropNode.ˆᵔ();
        // The right and bottom edges are the integer offset plus the float size, while the point
        // is read as two floats, x high and y low.
        float f3 = ((int) (offset >> 32)) + f;
        float f4 = ((int) (offset & 4294967295L)) + f2;
        // Edges are inclusive: with offset (10, 20) and size 100 by 50, point (110, 70) is inside
        // but (111, 70) is not.
        return ((int) (offset >> 32)) <= Float.intBitsToFloat((int) (j >> 32)) && f3 >= Float.intBitsToFloat((int) (j >> 32)) && ((int) (offset & 4294967295L)) <= Float.intBitsToFloat((int) (j & 4294967295L)) && f4 >= Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static final void attachDropTargetInternal(DropTargetRegistry dropTargetRegistry, DropTarget dropTarget) {
        // The same target goes to the registry twice, first as a drop target and then as a node.
        dropTargetRegistry.addDropTarget(dropTarget);
        dropTargetRegistry.addDropTargetNode(dropTarget);
    }

    public static final void traverseDescendants(DescendantNode descendantNode, Function1 callback2) {
        // The callback sees the starting node before any child, and any action other than
        // ContinueTraversal stops here.
        TraversableNode$Companion$TraverseDescendantsAction traversableNode$Companion$TraverseDescendantsActionInvoke = (TraversableNode$Companion$TraverseDescendantsAction) callback2.invoke(descendantNode);
        if (traversableNode$Companion$TraverseDescendantsActionInvoke != TraversableNode$Companion$TraverseDescendantsAction.ContinueTraversal) {
            return;
        }
        TraversableNodeUtils.traverseChildren(descendantNode, callback2);
    }
}
