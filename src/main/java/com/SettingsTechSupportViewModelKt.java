/*
 * Compose helper that builds a tech-support state holder once per composition position and returns
 * that same instance on every recomposition. It remembers a coroutine scope tied to the
 * composition and reads the keyboard controller and context from composition locals. It then
 * remembers a DefaultSettingsTechSupportViewModel built from these values and the arguments.
 */
package com;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import ria.ui.viewmodels.settings.feedback.DefaultSettingsTechSupportViewModel;

import ru.belrolia.riadata.core.di.external.IssuerProvider;
import ru.belrolia.riadata.core.di.internal.AppScopes;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;

public abstract class SettingsTechSupportViewModelKt {

    /**
     * Arguments are read only on the first composition, since nothing keys the remembered value.
     * Later calls with a different email or feedbackUrl still return the first instance.
     */
    public static final SettingsTechSupportState rememberSettingsTechSupportViewModel(AppScopes appScopes, IssuerProvider issuerProvider, String symbolsLeftTemplate, String email, String appId, String userId, String feedbackUrl, Function1 onResult, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-852191474, i, -1, "ria.ui.viewmodels.settings.feedback.rememberSettingsTechSupportViewModel (SettingsTechSupportViewModel.kt:36)");
        }
        // The two rememberedValue reads use consecutive slots, so their order must stay fixed
        // across recompositions.
        Object scopeValue = composer.rememberedValue();
        if (scopeValue == Composer.Companion.getEmpty()) {
            // This scope is cancelled when the call leaves the composition, which ends any work
            // the view model starts in it.
            scopeValue = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
            composer.updateRememberedValue(scopeValue);
        }
        CoroutineScope dialogScope = (CoroutineScope) scopeValue;
        LayoutConfig softKeyboard = (LayoutConfig) composer.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
        Context localContext = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Object viewModelValue = composer.rememberedValue();
        if (viewModelValue == Composer.Companion.getEmpty()) {
            DefaultSettingsTechSupportViewModel viewModel = new DefaultSettingsTechSupportViewModel(appScopes, issuerProvider, symbolsLeftTemplate, email, dialogScope, softKeyboard, localContext, appId, userId, feedbackUrl, onResult);
            composer.updateRememberedValue(viewModel);
            viewModelValue = viewModel;
        }
        // The first slot's scope is passed in, so the view model and its scope share the same
        // lifetime.
        DefaultSettingsTechSupportViewModel defaultTechSupportViewModel = (DefaultSettingsTechSupportViewModel) viewModelValue;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return defaultTechSupportViewModel;
    }
}
