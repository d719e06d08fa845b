/*
 * Shows a rating prompt and turns the user's choice into stored settings and a
 * HideRateFragmentEvent. Creating the view themes the layout, wires three buttons, starts an entry
 * animation and marks the prompt as shown. Each button handler first checks that the fragment is
 * still active, saves the bar's value as a whole number and posts the event. A five-star rating
 * also opens the store page, trying the market scheme first and the web page second.
 */
package com;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.HideRateFragmentEvent;

public class RatingFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; the click handlers read it, so they depend on the view having been
     * created.
     */
    private RatingBar ratingBar;

    private void postHideRateEvent(final boolean showErrorMessage) {
        HideRateFragmentEvent hRFEvent = new HideRateFragmentEvent(showErrorMessage);
        hRFEvent.post();
    }

    private static void openAppInStore() {
        openStorePage();
    }

    /**
     * Zero stars shows a toast and keeps the prompt open. One to four stars store the truncated
     * value and post the event with true, so 3.5 is saved as 3. Five stars store 5, post false and
     * open the store 100 ms later.
     */
    private void onRateClicked(View v) {
        if(!isFragmentActive()) return;
        if (ratingBar.getRating() == 0.0f) {
            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.feedback_rating_is_empty), Toast.LENGTH_LONG).show();
        } else if (ratingBar.getRating() < 5.0f) {
            AppSettings.setLastRating((int)ratingBar.getRating());
            postHideRateEvent(true);
        } else {
            AppSettings.setLastRating(5);
            postHideRateEvent(false);
            // The delayed call is static and uses no fragment state, so it does not need the
            // fragment to stay attached once the hide event is posted.
            Handler mHandler = new Handler(getActivity().getMainLooper());
            mHandler.postDelayed(RatingFragment::openAppInStore, 100);
        }
    }

    /**
     * Unlike onLaterClicked, this also calls AppSettings.disableRating, and it stores whatever the
     * bar shows, including 0.
     */
    private void onCloseClicked(View v) {
        if(!isFragmentActive()) return;
        AppSettings.disableRating();
        AppSettings.setLastRating((int)ratingBar.getRating());
        postHideRateEvent(false);
    }

    private void onLaterClicked(View v) {
        if(!isFragmentActive()) return;
        AppSettings.setLastRating((int)ratingBar.getRating());
        postHideRateEvent(false);
    }

    private static void startLayoutAnimation(FrameLayout layout, Animation anim) {
        layout.startAnimation(anim);
    }

    @TargetApi(21)
    private static void openStorePage() {
        // With no app instance the method returns before building any intent.
        if (ReaderApp.getInstance2() == null) return;
        final String appPackageName = ReaderApp.getInstance2().getPackageName(); // getPackageName() from Context or Activity object
        final int apiLevel = Build.VERSION.SDK_INT;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + appPackageName));
        // NEW_TASK lets startActivity work from a context that is not an Activity; the API branch
        // adds CLEAR_WHEN_TASK_RESET up to API 19 and NEW_DOCUMENT above it.
        int intentFlag = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (apiLevel <= Build.VERSION_CODES.KITKAT) {
            intentFlag = intentFlag | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        } else {
            intentFlag = intentFlag | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        }
        intent.addFlags(intentFlag);

        // This is the fallback intent for the Play Store web page, with the same flag rules.
        final Intent intentWeb = new Intent(Intent.ACTION_VIEW);
        intentWeb.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        intentFlag = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (apiLevel <= Build.VERSION_CODES.KITKAT) {
            intentFlag = intentFlag | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        } else {
            intentFlag = intentFlag | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        }
        intentWeb.addFlags(intentFlag);

        // The market intent is tried only if something can handle it. Success returns; a failure
        // falls through to the web intent. ActivityNotFoundException is not logged, and any other
        // exception goes to ErrorLogger.
        if (IntentUtils.canHandleIntent(ReaderApp.getInstance2(), intent)) {
            try {
                ReaderApp.getInstance2().startActivity(intent);
                return;
            } catch (final Exception exc) {
                if (!(exc instanceof ActivityNotFoundException)) {
                    ErrorLogger.log(exc);
                }
            }
        }
        if (IntentUtils.canHandleIntent(ReaderApp.getInstance2(), intentWeb)) {
            try {
                ReaderApp.getInstance2().startActivity(intentWeb);
            } catch (final Exception exc) {
                if (!(exc instanceof ActivityNotFoundException)) {
                    ErrorLogger.log(exc);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating, container, false);

        // The stored theme index, defaulting to 0, selects both the background and the text
        // colour.
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        int backgroundColor = ThemeColors.getWhiteBlackGrayColor(getContext(), theme);
        int textColor = ThemeColors.getArticleTextColor(getContext(), theme);

        ratingBar = view.findViewById(R.id.ratingBar);
        final TextView textView = view.findViewById(R.id.rating_text_1);
        textView.setTextColor(textColor);

        view.findViewById(R.id.rateBtn).setOnClickListener(this::onRateClicked);
        view.findViewById(R.id.close_btn).setOnClickListener(this::onCloseClicked);
        view.findViewById(R.id.laterBtn).setOnClickListener(this::onLaterClicked);

        final FrameLayout mainFrameLayout = view.findViewById(R.id.fragment_rating_layout);
        mainFrameLayout.setBackgroundColor(backgroundColor);
        final Animation myFadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rating_move);
        // Posting defers the animation to the view's message queue, so it starts after the view is
        // attached rather than during inflation.
        mainFrameLayout.post(() -> startLayoutAnimation(mainFrameLayout, myFadeInAnimation));

        // This runs each time the view is created, so showing the prompt counts as having asked,
        // whichever button is pressed later.
        AppSettings.setTimestampLastRating(System.currentTimeMillis());
        AppSettings.setNeedRating(false);

        return view;
    }
}
