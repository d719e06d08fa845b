package com;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class UserAgreementHyperTextKt {

    /**
     * The view model is created on first composition and then returned from the remembered slot.
     * Later recompositions reuse it, along with the context captured at creation.
     */
    public static final HyperTextState rememberUserAgreementHyperText(Composer composer, int i)  {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1084467439, i, -1, "ru.belrolia.di.viewmodel.rememberUserAgreementAndCommentingRulesHyperText (SettingsAgreementAndRulesHyperLinksViewModel.kt:20)");
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Object started = composer.rememberedValue();
        // The empty sentinel marks a slot with nothing remembered yet.
        if (started == Composer.Companion.getEmpty()) {
            started = new UserAgreementViewModel(context);
            composer.updateRememberedValue(started);
        }
        UserAgreementViewModel viewModel = (UserAgreementViewModel) started;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return viewModel;
    }
}
