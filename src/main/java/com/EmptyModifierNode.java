package com;

import androidx.compose.ui.Modifier;

public final class EmptyModifierNode extends Modifier.Node implements SemanticsProvider {
    @Override
    public void onLayoutChanged(SemanticsScope semanticsScope) {
        // Contributes nothing.
    }
}
