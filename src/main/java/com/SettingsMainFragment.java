/*
 * Hosts the main settings screen as Compose content inside a fragment. onCreateView makes a
 * ComposeView that disposes its composition when detached from the window, and gives it a
 * composable lambda. Whenever that lambda is not skipped, it resolves the settings and user view
 * models from Koin and builds user and navigation state. It then places a scaffold whose body
 * renders the main root view with those three objects.
 */
package com;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;

import ru.belrolia.composable.settings.ui.main.SettingsMainRootViewKt;
import ru.belrolia.riadata.settings.di.internal.UserViewModel;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SettingsMainFragment extends Fragment {
    /**
     * Outer composable body. composer.shouldExecute decides from the low changed bits whether this
     * group must run; when it declines, skipToGroupEnd keeps the output already composed.
     */
    public static final Unit createSettingsMainContent$lambda$0(final SettingsMainFragment settingsMainFragment, Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                // Trace events are emitted only while a trace is in progress, and the trace key
                // matches the key given to this lambda in onCreateView.
                androidx.compose.runtime.ComposerKt.traceEventStart(595389778, i, -1, "ru.belrolia.composable.settings.ui.main.FragmentSettingsMain.onCreateView.<anonymous>.<anonymous> (FragmentSettingsMain.kt:30)");
            }
            // Both view models come from the Koin container reached through this fragment, with no
            // qualifier or parameters, each time this body runs.
            SettingsViewModel viewModel = (SettingsViewModel) KoinLocator.getKoin(settingsMainFragment).get(Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, null);
            UserViewModel userViewModel = (UserViewModel) KoinLocator.getKoin(settingsMainFragment).get(Reflection.getOrCreateKotlinClass(UserViewModel.class), null, null);
            // User and navigation state are created inside the composition, so they belong to it
            // and are passed down rather than stored on the fragment.
            UserState userState = UserStateFactory.create(userViewModel, composer, UserViewModel.$stable);
            NavState navState = NavStateFactory.create(composer, 0);
            // The scaffold is given only its content slot: a nested composable lambda that
            // captures the view model and both state objects.
            ScaffoldHost.scaffold(null, null, null, ComposableLambdaKt.composableLambdaInstance(827220990, true,
                    (Function2) (innerComposer, changed) -> createSettingsMainRootContent$lambda$0(viewModel, userState, navState, (Composer) innerComposer, (Integer) changed),
                    composer, 54), composer, 3072, 7);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Inner scaffold body. It applies the same skip check, then hands the three captured objects
     * to mainRootView.
     */
    public static final Unit createSettingsMainRootContent$lambda$0(final SettingsViewModel viewModel, final UserState userState, final NavState navState, Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                // This trace key matches the key of the nested lambda instance created in the
                // outer body.
                androidx.compose.runtime.ComposerKt.traceEventStart(827220990, i, -1, "ru.belrolia.composable.settings.ui.main.FragmentSettingsMain.onCreateView.<anonymous>.<anonymous>.<anonymous> (FragmentSettingsMain.kt:34)");
            }
            SettingsMainRootViewKt.mainRootView(viewModel, userState, navState, composer, 0);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context requireContext = requireContext();
        // The view is built from the fragment's context and is returned as the fragment's whole
        // view hierarchy.
        ComposeView composeView = new ComposeView(requireContext, null, 0, 6, null);
        // Disposing on detach from the window ties the composition's lifetime to the view being
        // attached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow.ʼ);
        // The lambda captures this fragment so the composable body can reach its Koin container.
        composeView.setContent(ComposableLambdaKt.composableLambdaInstance(595389778, true,
                (Function2) (composer, changed) -> createSettingsMainContent$lambda$0(this, (Composer) composer, (Integer) changed)));
        return composeView;
    }
}
