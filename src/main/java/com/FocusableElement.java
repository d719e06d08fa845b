/*
 * A Compose modifier element that creates a FocusableNode from one FocusSource and hands that
 * source to an existing node on update. Equality and hash depend only on the source, so Compose
 * can keep an equal element's node without updating it.
 */
package com;

import androidx.compose.foundation.FocusableNode;
import androidx.compose.ui.Modifier;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.node.ModifierNodeElement;

final class FocusableElement extends ModifierNodeElement {
    public final FocusSource focusState;

    public FocusableElement(FocusSource focusState) {
        this.focusState = focusState;
    }

    @Override
    public FocusableNode create() {
        return new FocusableNode(this.focusState, 0, null, 6, null);
    }

    @Override
    public void update(Modifier.Node node) {
        updateNode((FocusableNode) node);
    }

    public void updateNode(FocusableNode focusableNode) {
        focusableNode.ˈʽ(this.focusState);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FocusableElement)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.focusState, ((FocusableElement) other).focusState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        FocusSource source = this.focusState;
        if (source != null) {
            return source.hashCode();
        }
        // A null source hashes to 0, which matches equals, since areEqual treats two null sources
        // as equal.
        return 0;
    }
}
