package com;

import android.app.Activity;
import android.content.Context;

import ru.belrolia.reader5.util.IntentHelper;

/**
 * Hands links to other apps through {@link IntentHelper}: opens them in a browser (also the update
 * APK's download link and promo links), shares an article and writes a typo report to the
 * moderators. Each answers whether an app took the intent.
 */
public final class ExternalLinkOpener {
    private ExternalLinkOpener() {
    }

    public static boolean open(Context context, String url) {
        return IntentHelper.INSTANCE.startBrowserIntent(context, url);
    }

    public static boolean openUrl(Context context, String url) {
        return open(context, url);
    }

    public static boolean openLink(Context context, String url) {
        return open(context, url);
    }

    public static boolean openInBrowser(Context context, String url) {
        return open(context, url);
    }

    public static boolean tryOpen(Context context, String url) {
        return open(context, url);
    }

    public static boolean install(Context context, String url) {
        return open(context, url);
    }

    public static boolean canShare(Activity activity, String title, String url) {
        return IntentHelper.INSTANCE.startShareIntent(activity, title, url);
    }

    public static boolean canShareArticle(Activity activity, String title, String url) {
        return canShare(activity, title, url);
    }

    public static boolean canReport(Activity activity, String title, String url) {
        return IntentHelper.INSTANCE.startModeratorAttentionIntent(activity, title, url);
    }

    public static boolean canReportError(Activity activity, String title, String url) {
        return canReport(activity, title, url);
    }
}
