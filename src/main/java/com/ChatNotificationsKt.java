/*
 * Builds a chat-notifications view model inside a Compose composition and keeps it across
 * recompositions. The view model is wired to a coroutine scope tied to the composition, the
 * current Android context and a preferences object taken from Koin's root scope. Two remembered
 * slots are read in a fixed order: the scope first, then the view model.
 */
package com;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.coroutines.EmptyCoroutineContext;

import org.koin.core.Koin;

import ru.belrolia.radioSp21.settings.notifications.DefaultChatNotificationsViewModel;
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.EffectsKt;

public abstract class ChatNotificationsKt {
    public static final ChatNotificationsViewModel rememberChatNotificationsViewModel(
            Callback2 showNoPermissionWarning,
            Composer composer,
            int equalFlag) {
        Intrinsics.checkNotNullParameter(showNoPermissionWarning, "showNoPermissionWarning");
        // Trace start and end are guarded the same way, so each traceEventStart here is paired
        // with the traceEventEnd before the return.
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(
                    -1853152687,
                    equalFlag, -1,
                    "ru.belrolia.radioSp21.settings.notifications.rememberChatNotificationsViewModelModel (ChatNotificationsViewModel.kt:35)");
        }

        // Composer.Companion.getEmpty() marks a slot that has never been filled, so the scope is
        // created and stored only on the first composition.
        Object it = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;

        if (it == companion.getEmpty()) {
            it = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
            composer.updateRememberedValue(it);
        }

        CoroutineScope lifecycleScope = (CoroutineScope) it;
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Koin koin = KoinApplicationKt.getKoin(composer, 0);

        // Read after the scope slot so slot order stays the same on every pass. Once filled, the
        // stored view model is returned unchanged, keeping the callback and context from the first
        // composition even if later calls pass new ones.
        it = composer.rememberedValue();

        if (it == companion.getEmpty()) {
            // The preferences object is resolved from Koin's root scope by class, with no
            // qualifier and no parameters.
            it = new DefaultChatNotificationsViewModel(
                    showNoPermissionWarning,
                    lifecycleScope,
                    context,
                    (RiaBestPrefs) koin.getScopeRegistry().getRootScope().get(
                            Reflection.getOrCreateKotlinClass(RiaBestPrefs.class),
                            null,
                            null));

            composer.updateRememberedValue(it);
        }

        // The cast holds because this slot is only ever filled with a
        // DefaultChatNotificationsViewModel just above.
        DefaultChatNotificationsViewModel viewModel = (DefaultChatNotificationsViewModel) it;

        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }

        return viewModel;
    }
}
