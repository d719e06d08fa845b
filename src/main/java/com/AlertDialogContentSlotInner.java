package com;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable button row content: the optional dismiss button followed by the confirm button.
 */
public final class AlertDialogContentSlotInner implements Function2 {
    public final Function2 $dismissButton;
    public final Function2 $confirmButton;

    public AlertDialogContentSlotInner(Function2 function2, Function2 function22) {
        this.$dismissButton = function2;
        this.$confirmButton = function22;
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer p0, int i) {
        // Children receive a change mask of 0, so they get no hints about which of their inputs
        // changed.
        Integer changed = 0;
        if (p0.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1975681962, i, -1, "androidx.compose.material.AlertDialogImpl.<anonymous>.<anonymous>.<anonymous> (AlertDialog.kt:153)");
            }
            Function2 function2 = this.$dismissButton;
            // Both branches open a replace group with a distinct key, so switching between having
            // and lacking a dismiss button does not confuse one branch's state with the other's.
            if (function2 == null) {
                p0.startReplaceGroup(690531395);
            } else {
                p0.startReplaceGroup(-254819458);
                function2.invoke(p0, changed);
            }
            // This closes whichever group was opened, so every path must open exactly one.
            p0.endReplaceGroup();
            // The confirm button is invoked with no null check and always comes after the dismiss
            // button.
            this.$confirmButton.invoke(p0, changed);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        p0.skipToGroupEnd();
    }
}
