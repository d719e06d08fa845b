/*
 * Called as a remembered lambda from AlertDialogContentSlot. It skips under the same change-flag
 * rule as that class, and otherwise calls each button lambda with the same composer and a change
 * flag of zero.
 */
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

    public AlertDialogContentSlotInner(Function2 dismissButton, Function2 confirmButton) {
        this.$dismissButton = dismissButton;
        this.$confirmButton = confirmButton;
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        Integer changed = 0;
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1975681962, i, -1, "androidx.compose.material.AlertDialogImpl.<anonymous>.<anonymous>.<anonymous> (AlertDialog.kt:153)");
            }
            Function2 dismissButton = this.$dismissButton;
            // The null and non-null branches open replace groups with different keys, so adding or
            // removing the dismiss button replaces the group instead of reusing its slots;
            // endReplaceGroup closes whichever group was opened.
            if (dismissButton == null) {
                composer.startReplaceGroup(690531395);
            } else {
                composer.startReplaceGroup(-254819458);
                dismissButton.invoke(composer, changed);
            }
            composer.endReplaceGroup();
            // This call has no null check, so confirmButton must be non-null.
            this.$confirmButton.invoke(composer, changed);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
