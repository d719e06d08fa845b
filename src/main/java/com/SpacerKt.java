/*
 * Emits a childless layout node for a spacer and sizes it through SpacerMeasurePolicy and the
 * supplied modifier. The calls follow the composer protocol in order. First startReusableNode
 * runs, and then the node is created or reused. Next the measure policy, composition locals,
 * modifier and key hash are set, and endNode closes the node.
 */
package com;

import androidx.compose.foundation.layout.SpacerMeasurePolicy;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;

public abstract class SpacerKt {
    public static final void Spacer(Modifier modifier, Composer composer, final int i) {
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            // The argument i is used only here, forwarded to tracing.
            androidx.compose.runtime.ComposerKt.traceEventStart(-72882467, i, -1, "androidx.compose.foundation.layout.Spacer (Spacer.kt:37)");
        }
        SpacerMeasurePolicy measurePolicy = SpacerMeasurePolicy.ʻ;
        int compositeKeyHash = CompositionHelpers.currentCompositeKeyHash(composer, 0);
        Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
        CompositionLocalValues localValues = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
        NodeFactory factory = companion.getConstructor();
        // A missing applier is reported through invalidApplier before any node is started.
        if (composer.getApplier() == null) {
            CompositionHelpers.invalidApplier();
        }
        composer.startReusableNode();
        // On first insertion a new node is built from the factory. On recomposition the existing
        // node is reused, and the setters below update it.
        if (composer.getInserting()) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        Composer updater = NodeUpdater.of(composer);
        NodeUpdater.set(updater, measurePolicy, companion.getSetMeasurePolicy());
        NodeUpdater.set(updater, localValues, companion.getSetResolvedCompositionLocals());
        NodeUpdater.set(updater, materializedModifier, companion.getSetModifier());
        BinaryCallback setCompositeKeyHash = companion.getSetCompositeKeyHash();
        // Re-apply the composite key hash only when inserting or when it changed
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
            updater.updateRememberedValue(compositeKeyHash);
            updater.apply(compositeKeyHash, setCompositeKeyHash);
        }
        // Must pair with startReusableNode above, or the composer's node nesting would be
        // unbalanced.
        composer.endNode();
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }
}
