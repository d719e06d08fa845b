package com;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.belrolia.reader5.util.IntentHelper;

/**
 * Opens links in a browser and tells whether an intent or a link has an app to handle it, through
 * {@link IntentHelper}.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    public static boolean openUrl(Context context, String url) {
        return IntentHelper.INSTANCE.startBrowserIntent(context, url);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return IntentHelper.INSTANCE.isCallable(context, intent);
    }

    public static boolean canResolve(Context context, Intent intent) {
        return IntentHelper.INSTANCE.isCallable(context, intent);
    }

    public static boolean canHandleUrl(Context context, String url) {
        return url != null && IntentHelper.INSTANCE.isCallable(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
