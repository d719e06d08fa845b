/*
 * Shows the account-logout confirmation dialog by handing fixed string resources, the resolved
 * content text and both callbacks to ConfirmDialog. It follows the Compose restart-group pattern:
 * it works out which callbacks changed, skips the body when neither did, and registers a lambda
 * that re-enters through DialogAccountExitWithFlags on recomposition.
 */
package com;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import ru.belrolia.reader.R$string;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

public abstract class AccountExitDialogKt {
    public static final void DialogAccountExit(Function0 onOk, Function0 onDismiss, Composer composer, int flag) {
        int flag2;
        Checks.checkNotNullParameter(onOk, "onOk");
        Checks.checkNotNullParameter(onDismiss, "onDismiss");
        // Every path below reaches endRestartGroup, which closes the group opened here.
        Composer restartComposer = composer.startRestartGroup(-152236064);
        // When the caller leaves onOk's bits (1-2) unset, the instance is compared here: 4 marks
        // it changed and 2 marks it the same.
        if ((flag & 6) == 0) {
            flag2 = (restartComposer.changedInstance(onOk) ? 4 : 2) | flag;
        } else {
            flag2 = flag;
        }
        // onDismiss uses bits 4-5 in the same way, with 32 for changed and 16 for same.
        if ((flag & 0x30) == 0) {
            flag2 |= (restartComposer.changedInstance(onDismiss) ? 32 : 16);
        }
        // Mask 0x13 keeps both "same" bits and bit 0, so 18 means both callbacks are unchanged and
        // nothing is forced. For example, flag 0 with both callbacks unchanged gives flag2 = 2|16
        // = 18, and the body may be skipped.
        if (!(restartComposer.shouldExecute(((flag2 & 0x13) != 18), flag2 & 1))) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-152236064, flag2, -1, "ru.belrolia.radioSp21.settings.dialogs.DialogAccountExit (DialogAccountExit.kt:9)");
            }
            // The shift moves onOk's and onDismiss's bits into ConfirmDialog's fifth and sixth
            // parameter slots. For example, flag2 20 gives (20<<12) & 0x7E000 = 0x14000.
            ConfirmDialogKt.ConfirmDialog(R$string.profile_settings_logout, R$string.cancel, R$string.settings_social_account_dlg_exit_title, StringResources_androidKt.stringResource(R$string.settings_social_account_dlg_exit_content, restartComposer, 0), onOk, onDismiss, restartComposer, (flag2 << 12) & 0x7E000);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Re-invokes this composable with the original flags on recomposition
            scope.updateScope((scopeComposer, scopeFlag) -> DialogAccountExitWithFlags(onOk, onDismiss, flag, (Composer) scopeComposer, (Integer) scopeFlag));
        }
    }

    /**
     * The restart lambda calls this with the original flags, setting bit 0 before
     * updateChangedFlags.
     */
    public static final Unit DialogAccountExitWithFlags(Function0 onOk, Function0 onDismiss, int flag, Composer composer, int flag2) {
        DialogAccountExit(onOk, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(flag | 1));
        return Unit.INSTANCE;
    }
}
