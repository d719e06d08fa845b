/*
 * Shows the tech-support feedback screen as Compose content inside a ComposeView returned from
 * onCreateView. The user view model is resolved once from the fragment's scope through KoinLocator
 * before composition, while the app scopes and the issuer provider are looked up inside the
 * composable body. Each composition collects the profile state flow and gathers the user's email,
 * the user id and the source URL for key 110. These feed a support state that the nested
 * composable lambda renders inside ScaffoldHost. A success callback, remembered across
 * recompositions, sends a confirmation message through the user view model.
 */
package com;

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

import ru.belrolia.radioSp21.settings.support.SettingsTechSupportKt;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.riadata.core.di.external.IssuerProvider;
import ru.belrolia.riadata.core.di.internal.AppScopes;
import ru.belrolia.riadata.settings.di.internal.UserViewModel;
import ru.belrolia.riadata.settings.model.User;
import ru.belrolia.riadata.settings.model.UserResp;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function1;

public final class TechSupportFragment extends Fragment {

    public TechSupportFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Context context = requireContext();
        ComposeView composeView = new ComposeView(context, null, 0, 6, null);
        // Disposes the composition as soon as the view detaches from its window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow.INSTANCE);

        // Resolved outside the composable, so one instance serves every recomposition and the
        // remembered callback's key stays stable.
        UserViewModel userViewModel = (UserViewModel) KoinLocator.getScope(this).get(
                Reflection.getOrCreateKotlinClass(UserViewModel.class),
                null,
                null
        );

        composeView.setContent(
                ComposableLambdaKt.composableLambdaInstance(-290582488, true, (Function2) (composerArg, changedArg) -> {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // When the low two bits of changed equal 2, no input changed, and the body may
                    // be skipped through skipToGroupEnd.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Trace start and end calls bracket the body only while a composition
                        // trace is being recorded.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(
                                    -290582488,
                                    changed,
                                    -1,
                                    "ru.belrolia.radioSp21.settings.support.FragmentSettingsTechSupport.onCreateView.<anonymous>.<anonymous> (FragmentSettingsTechSupport.kt:38)"
                            );
                        }

                        // Collecting the flow as state makes this body recompose each time the
                        // profile state emits.
                        SettingsViewModel profileState = FlowStateCollector.collectAsState(
                                userViewModel.getProfileStateFlow(),
                                null,
                                composer,
                                0,
                                1
                        );

                        // These two lookups run again on every recomposition of this body.
                        AppScopes appScopes = (AppScopes) KoinLocator.getScope(this).get(
                                Reflection.getOrCreateKotlinClass(AppScopes.class),
                                null,
                                null
                        );
                        IssuerProvider issuerProvider = (IssuerProvider) KoinLocator.getScope(this).get(
                                Reflection.getOrCreateKotlinClass(IssuerProvider.class),
                                null,
                                null
                        );

                        // If the response, its user or that user's email is null, the email ends
                        // up as an empty string.
                        UserResp userResp = extractUserResp(profileState);

                        User user = userResp != null
                                ? userResp.getUser()
                                : null;

                        String userEmail = user != null
                                ? user.getEmail()
                                : null;

                        if (userEmail == null) {
                            userEmail = "";
                        }

                        // The user id comes from the app-wide API helper, not from the profile
                        // state.
                        String userId = ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance2());
                        String sourceUrl = HandshakeRepository.getSourceUrl(110);

                        // The source URL for key 110 is required; without it, composition fails
                        // with NullPointerException instead of showing the screen.
                        if (sourceUrl == null) {
                            throw new NullPointerException();
                        } else {
                            // The callback is rebuilt only when the view model or the ComposeView
                            // changed or nothing has been remembered yet; otherwise recompositions
                            // reuse the same function instance.
                            boolean invalidatedInput = composer.changed(userViewModel);
                            boolean invalidatedInput2 = composer.changed(composeView);
                            boolean shouldCreateNew = invalidatedInput || invalidatedInput2;
                            Object newValue = composer.rememberedValue();

                            if (shouldCreateNew || newValue == Composer.Companion.getEmpty()) {
                                newValue = (Function1) givenValue -> {
                                    boolean success = (Boolean) givenValue;
                                    // Only a true result shows the feedback-success message; false
                                    // does nothing.
                                    if (success) {
                                        String message = composeView.getContext().getString(
                                                R.string.settings_feedback_successful
                                        );
                                        userViewModel.showMessage(message);
                                    }
                                    return Unit.INSTANCE;
                                };
                                composer.updateRememberedValue(newValue);
                            }

                            // Builds the screen state from the collected inputs and the callback.
                            SettingsTechSupportState settingsFeedbackViewModel =
                                    SettingsTechSupportViewModelKt.rememberSettingsTechSupportViewModel(
                                            appScopes,
                                            issuerProvider,
                                            "%d / %d",
                                            userEmail,
                                            "APP_ID_PLACEHOLDER",
                                            userId,
                                            sourceUrl,
                                            (Function1) newValue,
                                            composer,
                                            24960
                                    );

                            // ScaffoldHost receives null for its first three arguments and the
                            // support content as a remembered composable lambda.
                            ScaffoldHost.render(
                                    null,
                                    null,
                                    null,
                                    ComposableLambdaKt.rememberComposableLambda(
                                            -1737502468,
                                            true,
                                            (Function2) (composerGiven, changedGiven) -> {
                                                Composer innerComposer = (Composer) composerGiven;
                                                int innerChanged = (Integer) changedGiven;
                                                // Same skip rule as the outer body, applied to the
                                                // inner content's own change flags.
                                                if (innerComposer.shouldExecute(
                                                        (innerChanged & 3) != 2,
                                                        innerChanged & 1
                                                )) {
                                                    if (ComposerKt.isTraceInProgress()) {
                                                        ComposerKt.traceEventStart(
                                                                -1737502468,
                                                                innerChanged,
                                                                -1,
                                                                "ru.belrolia.radioSp21.settings.support.FragmentSettingsTechSupport.onCreateView.<anonymous>.<anonymous>.<anonymous> (FragmentSettingsTechSupport.kt:53)"
                                                        );
                                                    }

                                                    // Draws the support UI from the state built in the
                                                    // enclosing composition.
                                                    SettingsTechSupportKt.SettingsTechSupport(
                                                            settingsFeedbackViewModel,
                                                            innerComposer,
                                                            0
                                                    );

                                                    if (ComposerKt.isTraceInProgress()) {
                                                        ComposerKt.traceEventEnd();
                                                    }
                                                } else {
                                                    innerComposer.skipToGroupEnd();
                                                }
                                                return Unit.INSTANCE;
                                            },
                                            composer,
                                            54
                                    ),
                                    composer,
                                    3072,
                                    7
                            );
                        }

                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }

                    return Unit.INSTANCE;
                })
        );

        return composeView;
    }

    /**
     * Casts the collected state's current value; a null value gives null, which the caller turns
     * into an empty email.
     */
    public static final UserResp extractUserResp(
            SettingsViewModel state
    ) {
        return (UserResp) state.getValue();
    }
}
