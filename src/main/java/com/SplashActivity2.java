/*
 * Splash screen that runs the primary data load and then opens the feed. onCreate registers for
 * bus events and sizes the tag text; onResume starts loading unless exiting or already loading. A
 * DoFinish event ends loading: status 2 opens FeedActivity, any other status shows a retry
 * snackbar. Each load also updates launch counters that decide when to ask for a rating.
 */
package com;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;
import ru.AppState;
import ru.ria.ria.R;
import ru.belrolia.reader.activity.FeedActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.DoFinish;
import ru.belrolia.reader4.event.content_edition.DoCloseContentEdition;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;

/** @noinspection unused*/
public class SplashActivity2 extends ArticleActivity2
{
    private static final boolean DEBUG = false;
    /**
     * Stays null unless the launch intent has a non-empty feed_id, and is forwarded to
     * FeedActivity.
     */
    private String feedId = null;
    private View rootLayout;
    private CircularProgressDrawer progressIndicator;
    private TextView tagTextView;
    private int tagTextSize = 0;

    private void continueLoading() {
        hideProgress();

        // NEW_TASK together with CLEAR_TOP starts the feed on top of a cleared stack.
        StartActivityTask r = new StartActivityTask.IntentBuilder(FeedActivity.class).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putStringExtra("feed_id", feedId).build();
        // Posted to the main handler with a 100 ms delay rather than run at once.
        ReaderApp.getInstance2().getMainHandler().postDelayed(r, 100);
    }

    private void hideProgress() {
        progressIndicator.stop();
    }

    private void showError() {
        hideProgress();
        // The snackbar is indefinite, so it stays until the user taps retry, which starts the
        // whole load again.
        Snackbar.make(rootLayout, R.string.hs_loading_error, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.try_again, view -> SplashActivity2.this.retryLoading(view))
                .show();
    }

    private void showProgress() {
        progressIndicator.start();
    }

    private void startLoading() {
        // Drops cached start state so the new load begins from scratch.
        HandshakeManager.currentHandshake = null;
        trackAppLaunches();

        showProgress();

        // Set before the task runs so onResume does not start a second load; DoFinish clears it.
        AppState.inPrimaryLoadingProcess = true;

        SplashLoadTask task = new SplashLoadTask();
        task.setClearCache(true);

        // Runs on a custom executor named after the task class.
        task.executeOnThreadCustomExecutor(SplashLoadTask.class.getSimpleName(), (Void) null);
    }

    private void retryLoading(View view) {
        startLoading();
    }

    private void trackAppLaunches() {
        // A rating already pending leaves every counter untouched.
        if(AppSettings.isNeedRating()) {
            return;
        }

        // Disabled rating clears the pending flag and skips counting.
        if(AppSettings.isRatingDisabled()) {
            AppSettings.setNeedRating(false);
            return;
        }

        long time = System.currentTimeMillis();

        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A new version resets the launch count.
        if(AppSettings.getLastAppVersion() != versionCode) {
            AppSettings.setLastAppVersion(versionCode);
            AppSettings.setStartCountBeforeRating(0);
            AppSettings.setTimestampLastRating(time);
        }

        // Counts every load start, including retries and reloads after DoCloseContentEdition.
        int startCount = AppSettings.getStartCountBeforeRating() + 1;
        AppSettings.setStartCountBeforeRating(startCount);

        // The L suffixes keep the math in long: 30 days is 2,592,000,000 ms, more than an int
        // holds. For example, 31 starts, 31 days and no rating set the flag.
        long timestampLastRating = AppSettings.getTimestampLastRating();

        // Ask for a rating after more than 30 launches and 30 days if not rated yet,
        // or after 60 days if a rating was already given
        if(startCount > 30 && (time - timestampLastRating) > 30L * 24L * 3600L * 1000L && AppSettings.getLastRating() == 0) {
            AppSettings.setNeedRating(true);
        } else if(AppSettings.getLastRating() != 0 && (time - timestampLastRating) > 60L * 24L * 3600L * 1000L) {
            AppSettings.setNeedRating(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reset after finishing so the next launch does not exit at once.
        AppState.isExit = false;
    }

    /**
     * Called when the activity is first created.
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in onSaveInstanceState(Bundle).  <b>Note: Otherwise it is null.</b>
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Guarded so reopening does not register the same activity twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if(getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("feed_id"))) {
            feedId = getIntent().getStringExtra("feed_id");
        }

        setContentView(R.layout.activity_splash);

        rootLayout = findViewById(R.id.activity_splash_root_layout);
        progressIndicator = new CircularProgressDrawer(findViewById(R.id.progress_activity_splash), ColorResources.loading_progress, 2.0f, 40.0f, DeviceUtils.dpToPx(2f));
        tagTextView = (TextView) findViewById(R.id.tag_text_view_symbol);
        // Scales the default tag size by the stored font setting, which defaults to 100.
        float sizeSp = AppUtils.scaleFontSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100), getResources().getDimension(R.dimen.tags_default_typeface_size));
        tagTextView.setTypeface(FontManager.getInstance().getRegular());
        tagTextView.setTextSize(sizeSp);
        // getTextSize returns pixels, so the stored settings_tag value is in pixels.
        tagTextSize = (int) tagTextView.getTextSize();
        ApiEngineHelper.getInstance().putIntValue("settings_tag", tagTextSize);
        ApiEngineHelper.getInstance().commitIntDutyValues();
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Called when the primary loading finishes
     * @param e Event
     */
    public void onEventMainThread(final DoFinish e)
    {
        // Cleared first, so a later onResume may start loading again.
        AppState.inPrimaryLoadingProcess = false;
        if(e != null) {
            // Only status 2 continues into the app; every other status shows the error.
            if(e.getStatusCode() == 2) {
                // Start app
                OneSignalTagsTask task = new OneSignalTagsTask();
                task.executeOnThreadCustomExecutor(OneSignalTagsTask.class.getSimpleName(), (Void) null);

                continueLoading();
            } else {
                showError();
            }
        } else if(!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onResume()
    {

        super.onResume();

        // An exit request wins over loading.
        if(AppState.isExit) {
            finish();
        } else if(AppState.inPrimaryLoadingProcess) {
            return;
        } else {
            // Analytics are set up for both the activity and the application before each load.
            AnalyticsTracker.init(this);
            AnalyticsTracker.init(ReaderApp.getInstance2());
            startLoading();
        }
    }

    /**
     * Closing content edition triggers a full reload.
     */
    public void onEventMainThread(DoCloseContentEdition event) {
        startLoading();
    }
}
