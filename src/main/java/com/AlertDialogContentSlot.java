/*
 * Composable body that builds one layout node with a Box measure policy and a modifier made from
 * fillMaxWidth and PaddingKt.ˋ. Inside that node it hands both button lambdas to AlertDialogKt.ᴵ
 * through AlertDialogContentSlotInner. The node is opened with startReusableNode and closed with
 * endNode, and the node's policy, locals, key hash and modifier are all written between those two
 * calls.
 */
package com;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.unit.DpKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;

/**
 * Composable content that places the dialog buttons in a padded box spanning the width.
 */
public final class AlertDialogContentSlot implements Function2 {
    /**
     * Passed unchanged to AlertDialogContentSlotInner and may be null, which that class checks
     * before calling it.
     */
    public final Function2 $dismissButton;
    public final Function2 $confirmButton;

    public AlertDialogContentSlot(Function2 function2, Function2 function22) {
        this.$dismissButton = function2;
        this.$confirmButton = function22;
    }

    /**
     * Entry point used through Function2: it casts the composer, unboxes the change flags to an
     * int and returns Unit.
     */
    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer p0, int i) {
        // The body runs unless the low two bits of i equal 2 and the composer agrees to skip; for
        // example i = 3 reports a change, while i = 2 lets the composer skip to skipToGroupEnd,
        // which keeps the earlier output.
        if (p0.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-309297447, i, -1, "androidx.compose.material.AlertDialogImpl.<anonymous> (AlertDialog.kt:151)");
            }
            Modifier modifierFullWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
            // Held in a variable because the value 8 is converted to dp twice: here and as the
            // first size passed to AlertDialogKt.ᴵ.
            float spacing = 8;
            Modifier modifierPadded = PaddingKt.ˋ(modifierFullWidth, DpKt.getDp(spacing), DpKt.getDp(2));
            Function2 function2 = this.$dismissButton;
            Function2 function22 = this.$confirmButton;
            // TopStart alignment with false for the propagate-min-constraints flag.
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int compoundKeyHash = ComposablesKt.getCurrentCompositeKeyHash(p0, 0);
            CompositionLocalMap currentCompositionLocalMap = p0.getCurrentCompositionLocalMap();
            Modifier modifierMaterialized = ComposedModifierKt.materializeModifier(p0, modifierPadded);
            ComposeUiNode.Companion companion3 = ComposeUiNode.Companion;
            Function0 constructor = companion3.getConstructor();
            if (p0.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            p0.startReusableNode();
            // A new node is created only while inserting; on recomposition the existing node is
            // reused and only its properties are written again.
            if (p0.getInserting()) {
                p0.createNode(constructor);
            } else {
                p0.useNode();
            }
            Composer nodeComposer = NodeUpdater.of(p0);
            NodeUpdater.set(nodeComposer, boxMeasurePolicy, companion3.getSetMeasurePolicy());
            NodeUpdater.set(nodeComposer, currentCompositionLocalMap, companion3.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion3.getSetCompositeKeyHash();
            // The key hash is applied on insertion or when it differs from the remembered one; an
            // unchanged hash on recomposition skips both the remember and the apply.
            if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                nodeComposer.updateRememberedValue(Integer.valueOf(compoundKeyHash));
                nodeComposer.apply(Integer.valueOf(compoundKeyHash), setCompositeKeyHash);
            }
            NodeUpdater.set(nodeComposer, modifierMaterialized, companion3.getSetModifier());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            // Both buttons are wrapped in a remembered composable lambda whose key, -1975681962,
            // is the same number AlertDialogContentSlotInner passes to traceEventStart.
            AlertDialogKt.ᴵ(DpKt.getDp(spacing), DpKt.getDp(12), ComposableLambdaKt.rememberComposableLambda(-1975681962, true, new AlertDialogContentSlotInner(function2, function22), p0, 54), p0, 438);
            // Closes the node opened by startReusableNode, and the two calls must stay paired.
            p0.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        p0.skipToGroupEnd();
    }
}
