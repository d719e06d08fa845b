/*
 * Creates a home-screen shortcut for a link. It checks that something can open the link as a view
 * intent, gets an icon through the image factory and the image provider, reports the action, and
 * then broadcasts the launcher's install-shortcut intent. If any earlier check fails, the call
 * ends with nothing reported and nothing sent.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.nativeads.NativeAdComponents;

public class ShortcutInstaller {

    @NonNull
    private final IntentAvailabilityChecker intentResolver;

    @NonNull
    private final UrlResolver actionReporter;

    @NonNull
    private final ShortcutImageFactory imageRequestFactory;

    @NonNull
    private final ImageProvider bitmapLoader;

    public ShortcutInstaller(@NonNull final Context context,
                             @NonNull final UrlResolver actionReporter,
                             @NonNull final NativeAdComponents nativeAdViewHolder) {
        this.actionReporter = actionReporter;
        // The image provider is the components holder's tap handler; it turns the requests built
        // by the image factory into bitmaps.
        bitmapLoader = nativeAdViewHolder.getTapHandler();
        imageRequestFactory = new ShortcutImageFactory(context);
        intentResolver = new IntentAvailabilityChecker(context);
    }

    public void installShortcut(@NonNull final Context context,
                                @NonNull final IdentifierKey idData) {
        final String target = idData.getValue();
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        // The value of idData is parsed as a URI; if nothing resolves the resulting view intent,
        // no shortcut is made.
        if (!intentResolver.isAvailable(intent)) {
            return;
        }

        final SessionMapper imageRequest = imageRequestFactory.create(idData.getType());
        final Bitmap bitmap = bitmapLoader.getBitmap(imageRequest);
        // Without an icon the shortcut is not made and no report is sent.
        if (bitmap == null) {
            return;
        }

        ((ActionReporter) actionReporter).reportAction(AdReport.ReportType.SHORTCUT);

        // The report has already gone out at this point, so it is made even if the broadcast below
        // fails. The sub-type becomes the shortcut's label.
        final String name = idData.getSubType();
        final Intent installIntent =
                new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // Asks the launcher not to add a second shortcut with the same name and target.
        installIntent.putExtra("duplicate", false);

        // Any exception from sending the broadcast is caught and dropped, so the caller never
        // learns whether the install went through.
        try {
            context.sendBroadcast(installIntent);
        } catch (final Exception ex) {
        }
    }

}
