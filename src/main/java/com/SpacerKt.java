package com;

import androidx.compose.foundation.layout.SpacerMeasurePolicy;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;

public abstract class SpacerKt {
    /**
     * Emits one layout node with no content of its own; its size comes only from the fixed measure
     * policy and the given modifier.
     */
    public static final void Spacer(Modifier modifier, Composer composer, final int i) {
        if (androidx.compose.runtime.u2bd.ˋ()) {
            androidx.compose.runtime.u2bd.י(-72882467, i, -1, "androidx.compose.foundation.layout.Spacer (Spacer.kt:37)");
        }
        SpacerMeasurePolicy measurePolicy = SpacerMeasurePolicy.ʻ;
        int compositeKeyHash = CompositionHelpers.currentCompositeKeyHash(composer, 0);
        Modifier materializedModifier = ComposedModifierKt.ʿ(composer, modifier);
        CompositionLocalValues localValues = composer.ᴵ();
        ComposeUiNode.Companion companion = ComposeUiNode.ʼ;
        NodeFactory factory = companion.ʼ();
        if (composer.ˎ() == null) {
            CompositionHelpers.invalidApplier();
        }
        composer.ˆˆ();
        if (composer.ˈ()) {
            composer.ⁱ(factory);
        } else {
            composer.ᵎ();
        }
        Composer updater = NodeUpdater.of(composer);
        NodeUpdater.set(updater, measurePolicy, companion.ʾ());
        NodeUpdater.set(updater, localValues, companion.ˆ());
        NodeUpdater.set(updater, materializedModifier, companion.ʿ());
        BinaryCallback setCompositeKeyHash = companion.ʽ();
        // Re-apply the composite key hash only when inserting or when it changed
        if (updater.ˈ() || !Intrinsics.areEqual(updater.ʽʽ(), compositeKeyHash)) {
            updater.ᵢ(compositeKeyHash);
            updater.ˆ(compositeKeyHash, setCompositeKeyHash);
        }
        composer.ﹶ();
        // This closes the trace section opened at entry under the same check, so the begin and end
        // calls stay balanced.
        if (androidx.compose.runtime.u2bd.ˋ()) {
            androidx.compose.runtime.u2bd.ˑ();
        }
    }
}
