/*
 * Orders semantics nodes by their Bounds: left edge first, then top, bottom and right, each
 * compared with Float.compare.
 */
package com;

import androidx.compose.ui.semantics.SemanticsNode;

import java.util.Comparator;

public final class SemanticsBoundsComparator implements Comparator {

    public static final SemanticsBoundsComparator INSTANCE = new SemanticsBoundsComparator();

    @Override
    public int compare(Object first, Object second) {
        // Throws ClassCastException if either argument is not a SemanticsNode.
        return compareBounds((SemanticsNode) first, (SemanticsNode) second);
    }

    public int compareBounds(SemanticsNode semanticsNode, SemanticsNode semanticsNode2) {
        Bounds bounds = semanticsNode.ˏ();
        Bounds bounds2 = semanticsNode2.ˏ();
        // For example, lefts both 10 and tops 5 and 8 give a negative result without looking at
        // bottom or right.
        int compare = Float.compare(bounds.getLeft(), bounds2.getLeft());
        if (compare != 0) {
            return compare;
        }
        int compare2 = Float.compare(bounds.getTop(), bounds2.getTop());
        if (compare2 != 0) {
            return compare2;
        }
        int compare3 = Float.compare(bounds.getBottom(), bounds2.getBottom());
        if (compare3 != 0) {
            return compare3;
        }
        return Float.compare(bounds.getRight(), bounds2.getRight());
    }
}
