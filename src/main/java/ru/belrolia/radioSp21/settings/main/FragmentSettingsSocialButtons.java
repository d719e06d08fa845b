/*
 * Supplies the settings screen's social-buttons row as Compose UI hosted in a classic fragment.
 * onCreateView builds a ComposeView, gives it a fixed id and the shared content lambda, and
 * returns it as the fragment's root view.
 */
package ru.belrolia.radioSp21.settings.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;

import com.ResourceIds2;
import com.SocialButtonsContent;

public final class FragmentSettingsSocialButtons extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        ComposeView view = new ComposeView(ctx, null, 0);
        // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
        // follows the fragment's view lifecycle.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        // A fixed id lets the view's saved state be keyed and restored after recreation.
        view.setId(ResourceIds2.fragment_settings_social_btn_row_id);
        view.setContent(SocialButtonsContent.content.getLambda());
        return view;
    }
}
