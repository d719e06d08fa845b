/*
 * Composable helper that returns a DefaultSettingsRecoverPasswordViewModel kept across
 * recompositions. It uses two remembered slots in a fixed order: the first holds a coroutine scope
 * tied to the composition, and the second holds the model. The model is built from the given app
 * scopes and user view model, that scope, and a LayoutConfig and Context read from composition
 * locals. Slots are matched by position, so the number and order of rememberedValue calls must
 * stay the same on every composition.
 */
package com;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import ru.belrolia.di.viewmodel.DefaultSettingsRecoverPasswordViewModel;
import ru.belrolia.riadata.core.di.internal.AppScopes;
import ru.belrolia.riadata.settings.di.internal.UserViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.EffectsKt;

public abstract class SettingsRecoverPasswordKt {
    /**
     * The int argument is the caller's changed-flags value and is used here only for tracing.
     */
    public static final SettingsRecoverPasswordViewModel rememberSettingsRecoverPasswordViewModel(AppScopes appScopes, UserViewModel userViewModel, Composer composer, int i) {
        // A null argument throws before the composer is touched.
        Intrinsics.checkNotNullParameter(appScopes, "appScopes");
        Intrinsics.checkNotNullParameter(userViewModel, "userViewModel");
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            // Trace start and end are issued only while tracing is active and are paired at the
            // end of the method.
            androidx.compose.runtime.ComposerKt.traceEventStart(-1586065204, i, -1, "ru.belrolia.di.viewmodel.rememberSettingsRecoverPasswordViewModel (SettingsRecoverPasswordViewModel.kt:32)");
        }
        Object rememberedScope = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // The scope is created once, on the first composition, and the same instance is returned
        // later, so the model always gets the same scope.
        if (rememberedScope == companion.getEmpty()) {
            rememberedScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
            composer.updateRememberedValue(rememberedScope);
        }
        CoroutineScope coroutineScope = (CoroutineScope) rememberedScope;
        // Both composition locals are read on every call, even when the existing model will not
        // receive the values.
        LayoutConfig layoutConfig = (LayoutConfig) composer.consume(CompositionLocalsKt.ـ());
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.ʾ());
        // The model is created only while this slot still holds companion.getEmpty(). A later change to
        // layoutConfig or context is not passed on to an instance that already exists.
        Object rememberedModel = composer.rememberedValue();
        if (rememberedModel == companion.getEmpty()) {
            DefaultSettingsRecoverPasswordViewModel defaultSettingsRecoverPasswordViewModel = new DefaultSettingsRecoverPasswordViewModel(appScopes, userViewModel, coroutineScope, layoutConfig, context);
            composer.updateRememberedValue(defaultSettingsRecoverPasswordViewModel);
            rememberedModel = defaultSettingsRecoverPasswordViewModel;
        }
        DefaultSettingsRecoverPasswordViewModel viewModel = (DefaultSettingsRecoverPasswordViewModel) rememberedModel;
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
        return viewModel;
    }
}
