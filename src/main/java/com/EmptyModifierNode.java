/*
 * Semantics-providing modifier node whose layout-change callback does nothing, so it adds no
 * semantics properties.
 */
package com;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class EmptyModifierNode extends Modifier.Node implements SemanticsProvider {
    @Override
    public void onLayoutChanged(SemanticsPropertyReceiver semanticsScope) {
        // Contributes nothing.
    }
}
