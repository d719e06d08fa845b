/*
 * Hosts the settings bottom dialog as Compose content inside a fragment. onCreateView creates a
 * ComposeView whose content calls renderContent. renderContent fetches SettingsViewModel from the
 * fragment's Koin scope and wraps renderScreen in ScaffoldHost. renderScreen then draws
 * SettingsMainBottomDialogView with that view model. The call methods are static entries the
 * lambdas use to reach those two functions.
 */
package ru.belrolia.radioSp21.settings.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import kotlin.jvm.internal.Intrinsics;
import com.ScaffoldHostKt;
import com.SettingsViewModel;
import kotlin.Unit;

public final class FragmentSettingsBottomDialog extends Fragment {
    public static Unit callRenderScreen(SettingsViewModel viewModel, Composer composer, int changedFlags) {
        return renderScreen(viewModel, composer, changedFlags);
    }

    public static Unit callRenderContent(FragmentSettingsBottomDialog dialog, Composer composer, int changedFlags) {
        return renderContent(dialog, composer, changedFlags);
    }

    // Resolves the settings view model and hosts the bottom dialog view
    public static final Unit renderContent(FragmentSettingsBottomDialog dialog, Composer composer, int changedFlags) {
        // The body runs unless the change bits (changedFlags & 3) equal 2. Otherwise the group is skipped.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1699064578, changedFlags, -1,
                        "ru.belrolia.radioSp21.settings.account.FragmentSettingsBottomDialog.onCreateView.<anonymous>.<anonymous> (FragmentSettingsBottomDialog.kt:30)");
            }
            // Resolved from the fragment's Koin scope on each run of this group, with no qualifier
            // or parameters.
            SettingsViewModel viewModel = (SettingsViewModel) AndroidKoinScopeExtKt.getKoinScope(dialog)
                    .get(Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, null);
            // The lambda is remembered under key -619761454, the same key renderScreen traces
            // with. It captures the view model fetched just above.
            ScaffoldHostKt.ScaffoldHost(
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-619761454, true,
                            (Function2<Composer, Integer, Unit>) (lambdaComposer, changed) -> callRenderScreen(viewModel,
                                    lambdaComposer, changed), composer, 54),
                    composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit renderScreen(SettingsViewModel viewModel, Composer composer, int changedFlags) {
        // Uses the same skip rule as renderContent, so unchanged input leaves the previous dialog
        // content in place.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-619761454, changedFlags, -1,
                        "ru.belrolia.radioSp21.settings.account.FragmentSettingsBottomDialog.onCreateView.<anonymous>.<anonymous>.<anonymous> (FragmentSettingsBottomDialog.kt:32)");
            }
            SettingsMainBottomDialogViewKt.SettingsMainBottomDialogView(viewModel, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");
        LifecycleKt.getCoroutineScope(lifecycle);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ComposeView composeView = new ComposeView(context, null, 0);
        // The composition is disposed when this view is detached from its window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow.INSTANCE);
        // Holds this fragment so renderContent can look up the view model in its Koin scope.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1699064578, true,
                (Function2<Composer, Integer, Unit>) (lambdaComposer, changed) -> callRenderContent(this, lambdaComposer, changed)));
        return composeView;
    }
}
