/*
 * Supplies shared behavior for settings screens: lifecycle bookkeeping, opening a settings item by
 * view id, restarting the app, filling in the edition language and flag views, and binding the
 * dark-mode and loading-image switches to core preferences. Subclasses call these helpers while
 * setting up their views. Each switch listener writes its preference on every toggle. A dark-mode
 * change also launches the splash screen when the fragment still has an activity.
 */
package com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import ru.belrolia.radioSp21.obsolete.settings.SputnikSettingsActivity21;
import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.EditionActivity;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.activity.SplashActivity;
import ru.belrolia.reader5.data.language.Edition;
import ru.belrolia.riadata.core.utils.StarterActivity;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public class SettingsBaseFragment extends BaseBestFragment {
    /**
     * True between onResume and onPause; those two callbacks keep it current.
     */
    public boolean resumed;
    /**
     * Created in onCreate and given ensureLoaded in onDestroy; it is null before onCreate, which
     * the destroy check guards against.
     */
    public LazyLoadable disposables;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disposables = new LazyLoadable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (disposables != null) {
            disposables.ensureLoaded();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    public final void openSettingsItem(int viewId) {
        // The view id is passed on unchanged, so each item's id selects which settings screen
        // opens.
        SputnikSettingsActivity21.Companion.start(requireActivity(), viewId);
    }

    public final void restartApp() {
        // Opens EditionActivity in a new task with everything above it cleared, and marks the
        // launch with isRebooting set to true.
        final StarterActivity sa =
                new StarterActivity.StarterActivityBuilder(EditionActivity.class)
                        .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addBooleanExtra("isRebooting", true)
                        .build();
        // Posting to the app's main handler queues the launch for a later pass of the main thread
        // instead of running it inside this call.
        ReaderApp.getInstance2().getMainHandler().post(sa);
    }

    public final void updateEditionInfo(@NonNull View view) {
        // With no selected edition nothing is updated, and the views keep their layout defaults.
        if (EditionLocale.getSelectedEditions() == null) {
            return;
        }

        EditionLocale.getEditionName(EditionLocale.getSelectedEditions());
        String language = EditionLocale.getLanguageName(EditionLocale.getSelectedEditions());
        ((TextView)view.findViewById(
                ViewIds.editionChangeButton)).setText(getString(R.string.language_text));
        TextView ecl = view.findViewById(ViewIds.editionChangeLanguage);
        // findViewById may return null here, so the language is set only when that view exists.
        if (ecl != null) {
            ecl.setText(language);
        }

        // Zero means no flag, and it stays zero when no edition matches the selected id.
        int editionImageResource = 0;

        Edition edition = Edition.Companion.getEditionById(
                EditionLocale.getSelectedEditions());
        if (edition != null) {
            editionImageResource = EditionFlags.INSTANCE.getFlagResource(edition);
        }

        ImageView flagView = view.findViewById(ViewIds.editionChangeFlagView);

        if (flagView != null) {
            // With no flag resource the flag view is hidden instead of being shown empty.
            if (editionImageResource != 0) {
                flagView.setImageResource(editionImageResource);
            } else {
                flagView.setVisibility(View.GONE);
            }
        }
    }

    public static final void onDarkModeChanged(SettingsBaseFragment fragment,
            CompoundButton buttonView,
            boolean isChecked) {
        GlobalInjectionsKt.corePrefs().setDarkMode(isChecked);

        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached; the preference is saved either
        // way, and only the relaunch is skipped.
        if (activity != null) {
            ActivityLauncher.launch(activity, SplashActivity.class, false);
        }
    }

    public static final void onLoadingImageChanged(CompoundButton buttonView,
            boolean isChecked) {
        GlobalInjectionsKt.corePrefs().setLoadingImage(isChecked);
    }

    public final void bindDarkModeSwitch(@NonNull SwitchCompat sw) {
        // The checked state is set before the listener is attached, so syncing from preferences
        // does not run this listener or write the value back.
        sw.setChecked(GlobalInjectionsKt.isDarkMode());
        sw.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onDarkModeChanged(this, buttonView, isChecked));
    }

    public final void bindLoadingImageSwitch(@NonNull SwitchCompat sw) {
        // Same order as the dark-mode switch: sync the state first, then attach the listener that
        // saves changes.
        sw.setChecked(GlobalInjectionsKt.isLoadingImage());
        sw.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onLoadingImageChanged(buttonView, isChecked));
    }
}
