/*
 * Compose helper that remembers a composition coroutine scope and a
 * DefaultSettingsRegistrationViewModel across recompositions. The view model is built from that
 * scope, the current Android Context and the given dependencies.
 */
package com;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.coroutines.EmptyCoroutineContext;

import ru.belrolia.di.viewmodel.DefaultSettingsRegistrationViewModel;
import ru.belrolia.riadata.core.di.internal.AppScopes;
import ru.belrolia.riadata.settings.di.internal.UserViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.EffectsKt;

public abstract class SettingsRegistrationViewModelKt {
    /**
     * i is the caller's changed-flags value; it is used only when tracing.
     */
    public static final SettingsRegistrationViewModel rememberSettingsRegistrationViewModel(UserViewModel userViewModel, AppScopes appScopes, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(userViewModel, "userViewModel");
        Intrinsics.checkNotNullParameter(appScopes, "appScopes");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(371590314, i, -1, "ru.belrolia.di.viewmodel.rememberSettingsRegistrationViewModel (SettingsRegistrationViewModel.kt:41)");
        }
        // Each rememberedValue call reads the next slot in order, so the scope must be read before
        // the view model; swapping them would hand each cached value to the wrong cast on
        // recomposition.
        Object rememberedValue = composer.rememberedValue();
        Composer.Companion composerCompanion = Composer.Companion;
        if (rememberedValue == composerCompanion.getEmpty()) {
            // Created only on first composition, with an empty coroutine context.
            rememberedValue = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
            composer.updateRememberedValue(rememberedValue);
        }
        CoroutineScope coroutineScope = (CoroutineScope) rememberedValue;
        // The context is read on every composition but used only when the view model is first
        // created; later changes to context, userViewModel or appScopes do not rebuild it, since
        // no keys are given.
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Object rememberedValue2 = composer.rememberedValue();
        if (rememberedValue2 == composerCompanion.getEmpty()) {
            rememberedValue2 = new DefaultSettingsRegistrationViewModel(coroutineScope, context, userViewModel, appScopes);
            composer.updateRememberedValue(rememberedValue2);
        }
        DefaultSettingsRegistrationViewModel defaultSettingsRegistrationViewModel = (DefaultSettingsRegistrationViewModel) rememberedValue2;
        // Closes the trace section opened at the start only if tracing is still active.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return defaultSettingsRegistrationViewModel;
    }
}
