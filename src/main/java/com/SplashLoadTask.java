/*
 * Performs splash startup work in doInBackground. It loads SDK versions if they are missing, waits
 * a fixed 2.5 s, and takes and returns a pooled ad. It then tries to get a handshake by a forced
 * fetch, a cache load and a plain fetch, in that order, and posts the resulting status code. The
 * code goes through the event given at construction, or through a new DoFinish event if there is
 * none. setClearCache must be called before the task runs to have any effect.
 */
package com;

import com.HandshakeManager;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.banner.BannerAdManager;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.event.BaseStateEvent;
import ru.belrolia.reader4.event.DoFinish;

public class SplashLoadTask extends BackgroundTask<Void, Void, Void> {


    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_PRIMARY = 1;
    public static final int STATUS_SECONDARY = 2;

    private static final String TAG = SplashLoadTask.class.getSimpleName();

    private final BaseStateEvent event;
    private boolean clearCache = false;

    public SplashLoadTask() {
        this.event = null;
    }

    public SplashLoadTask(BaseStateEvent event) {
        this.event = event;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    public Void doInBackground(Void... params) {
        if (!SdkVersions.areVersionsAvailable()) {
            SdkVersions.loadVersions();
        }

        long startTime = System.currentTimeMillis();
        try {
            // The wait is fixed and does not depend on how long the version load took.
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // If an ad is available for this unit, it is handed straight back through recycleAd.
        NativeAdsWrapper ad = BannerAdManager.getInstance().getAd("AD_UNIT_ID_PLACEHOLDER");
        if (ad != null) {
            BannerAdManager.getInstance().recycleAd("AD_UNIT_ID_PLACEHOLDER", ad);
        }

        int statusCode = STATUS_PRIMARY;

        if (clearCache) {
            // migrateHandshake runs only when clearCache was set.
            ReaderApp.getInstance().migrateHandshake();
        }
        // Force refresh is switched on for this first fetch only and reset right after it, so the
        // final fallback fetch runs without it.
        HandshakeManager.setForceRefresh(true);
        HandshakeManager.fetchHandshake();
        HandshakeManager.setForceRefresh(false);
        // Despite its name, the flag is true when a handshake is loaded, and each later attempt
        // runs only while it is still false.
        boolean stillNeedHandshake = HandshakeManager.isHandshakeLoaded();

        if (!stillNeedHandshake) {
            HandshakeManager.loadHandshakeFromCache();
            stillNeedHandshake = HandshakeManager.isHandshakeLoaded();
        }

        if (!stillNeedHandshake) {
            HandshakeManager.fetchHandshake();
            stillNeedHandshake = HandshakeManager.isHandshakeLoaded();
        }

        // If the fetch fails but the cache load succeeds, the flag is true and the result is
        // STATUS_SECONDARY. If all three attempts fail, the result stays STATUS_PRIMARY, and
        // STATUS_DEFAULT is never produced here.
        if (stillNeedHandshake) {
            statusCode = STATUS_SECONDARY;
        }
        long endTime = System.currentTimeMillis();
        new StringBuilder().append("finished in ").append(endTime - startTime).append(" ms.");
        if (event != null) {
            event.setStatusCode(statusCode);
            event.post();
        } else {
            new DoFinish(statusCode).post();
        }

        // This runs on every path, after the status has been posted.
        DeprecatedAppKtKt.saveDeprecatedState();
        return null;
    }
}
