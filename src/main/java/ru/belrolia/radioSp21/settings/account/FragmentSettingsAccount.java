/*
 * Shows the user account settings screen as Compose content inside a fragment. onCreateView builds
 * a ComposeView whose content calls renderContent. renderContent fetches SettingsViewModel and
 * UserViewModel from the fragment's Koin scope, turns the latter into a UserState, and wraps
 * renderScreen in ScaffoldHost. renderScreen then draws SettingsMainUserAccount from the two. The
 * call methods give the lambdas a plain static entry into these two functions.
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

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import kotlin.jvm.internal.Intrinsics;
import com.ResourceIds2;
import com.ScaffoldHostKt;
import com.SettingsViewModel;
import kotlin.Unit;
import com.UserState;
import com.UserStateKt;

import ru.belrolia.composable.settings.ui.main.SettingsMainUserAccountKt;

import ru.belrolia.riadata.settings.di.internal.UserViewModel;

public final class FragmentSettingsAccount extends Fragment {
    public static Unit callRenderContent(FragmentSettingsAccount fragment, Composer composer, int changedFlags) {
        return renderContent(fragment, composer, changedFlags);
    }

    public static Unit callRenderScreen(SettingsViewModel viewModel, UserState userState, Composer composer, int changedFlags) {
        return renderScreen(viewModel, userState, composer, changedFlags);
    }

    // Resolves the view models and hosts the account screen
    public static final Unit renderContent(FragmentSettingsAccount fragment, Composer composer, int changedFlags) {
        // The body runs unless the change bits (changedFlags & 3) equal 2, meaning the inputs are unchanged.
        // Otherwise the group is skipped.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-825102626, changedFlags, -1,
                        "ru.belrolia.radioSp21.settings.account.FragmentSettingsAccount.onCreateView.<anonymous>.<anonymous> (FragmentSettingsAccount.kt:29)");
            }
            // Both lookups run each time this group executes. Each takes whatever instance the
            // Koin scope holds for the type, with no qualifier or parameters.
            SettingsViewModel viewModel = (SettingsViewModel) AndroidKoinScopeExtKt.getKoinScope(fragment)
                    .get(Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, null);
            // Built through the composer, with UserViewModel's stability flag passed as its change
            // bits.
            UserState userState = UserStateKt.rememberSettingsUserInfoViewModel(
                    (UserViewModel) AndroidKoinScopeExtKt.getKoinScope(fragment)
                            .get(Reflection.getOrCreateKotlinClass(UserViewModel.class), null, null),
                    composer, UserViewModel.$stable);
            // The lambda is remembered under key 1023132594, the same key renderScreen traces
            // with. It captures viewModel and userState from this run.
            ScaffoldHostKt.ScaffoldHost(
                    (Function2) ComposableLambdaKt.rememberComposableLambda(1023132594, true,
                            (Function2<Composer, Integer, Unit>) (lambdaComposer, changed) -> callRenderScreen(viewModel, userState,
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

    public static final Unit renderScreen(SettingsViewModel viewModel, UserState userState, Composer composer, int changedFlags) {
        // Follows the skip rule of renderContent, so an unchanged call leaves the earlier UI in
        // place.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1023132594, changedFlags, -1,
                        "ru.belrolia.radioSp21.settings.account.FragmentSettingsAccount.onCreateView.<anonymous>.<anonymous>.<anonymous> (FragmentSettingsAccount.kt:32)");
            }
            SettingsMainUserAccountKt.SettingsMainUserAccount(viewModel, userState, composer, 0);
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
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ComposeView composeView = new ComposeView(context, null, 0);
        // The composition is disposed when the view leaves its window, not when the fragment's
        // view lifecycle ends.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow.INSTANCE);
        // A fixed id lets Android save and restore this view's state across recreation.
        composeView.setId(ResourceIds2.fragment_settings_account_id);
        // The content lambda keeps a reference to this fragment so renderContent can resolve view
        // models from its Koin scope.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-825102626, true,
                (Function2<Composer, Integer, Unit>) (lambdaComposer, changed) -> callRenderContent(this, lambdaComposer, changed)));
        return composeView;
    }
}
