/*
 * Shows a themed popup that says either that this app version is no longer supported or that a
 * newer one is available; the "STATE" argument chooses which. The close button then either closes
 * the app or only removes the popup. The update button opens the app's store page, trying the
 * store app first and then the web page.
 */
package ru.belrolia.reader4.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.IntentUtils;
import com.BaseFragment;
import com.ThemeColors;

import ru.AppState;
import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.event.ExitEvent;

public class DeprecatedVersionFragment extends BaseFragment {

    /**
     * From the "STATE" argument; stays false when there are no arguments.
     */
    private boolean isOldVersion;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            isOldVersion = args.getBoolean("STATE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The background and title colors come from the saved theme setting, with 0 when none is
        // stored.
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        int bgColor = ThemeColors.getWhiteBlackGrayColor(getContext(), theme);
        int textColor = ThemeColors.getArticleTextColor(getContext(), theme);

        View root = inflater.inflate(R.layout.fragment_deprecated_popup, container, false);

        final View mainLayout = root.findViewById(R.id.fragment_deprecated_layout);
        mainLayout.setBackgroundColor(bgColor);

        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.deprecated_move);

        // Posting to the view starts the slide animation after the view is attached, not while it
        // is still being inflated.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {

                mainLayout.startAnimation(animation);

            }
        });

        TextView tvClose = (TextView) root.findViewById(R.id.close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(v);
            }
        });

        TextView tvTitle = root.findViewById(R.id.deprecated_dlg_title);
        TextView tvContent = root.findViewById(R.id.deprecated_dlg_content);

        tvTitle.setTextColor(textColor);

        // The close button's label matches what it does: close for an old version, postpone when
        // an update is only available.
        if (isOldVersion) {
            tvClose.setText(getString(R.string.close));
            tvTitle.setText(getString(R.string.deprecated_dlg_title_old_version));
            tvContent.setText(getString(R.string.deprecated_dlg_content_old_version));
        } else {
            tvClose.setText(getString(R.string.deprecated_dlg_latter_action));
            tvTitle.setText(getString(R.string.deprecated_dlg_title_new_version_available));
            tvContent.setText(getString(R.string.deprecated_dlg_content_new_version_available));
        }


        TextView tvUpdate = (TextView) root.findViewById(R.id.update);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdateClicked(v);
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * For an old version, closing sets the global exit flag and posts ExitEvent(true), so the app
     * cannot go on. Otherwise only this popup is popped, and only while the fragment is active.
     */
    private void onCloseClicked(View view) {
        if (isOldVersion) {
            AppState.isExit = true;
            new ExitEvent(true).post();
        } else {
            if (isFragmentActive()) {
                getFragmentManager().popBackStack();
            }
        }
    }

    private void onUpdateClicked(View v) {
        openMarket();
    }

    /**
     * Uses the store app's market scheme with this package name. It falls back to the web store
     * page when no app can take that intent or when starting it throws ActivityNotFoundException.
     */
    private void openMarket() {
        final String appName = getActivity().getPackageName();
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appName));
        if (IntentUtils.canHandleIntent(getActivity(), intent)) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                openWebStore();
                e.printStackTrace();
            }
        } else {
            openWebStore();
        }
    }

    /**
     * If nothing can open the web page, or starting it fails, the only effect is a logged stack
     * trace and the popup stays open.
     */
    private void openWebStore() {
        final String appName = getActivity().getPackageName();
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
        if (IntentUtils.canHandleIntent(getActivity(), intent)) {
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
