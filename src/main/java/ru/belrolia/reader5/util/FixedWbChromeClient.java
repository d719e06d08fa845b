/*
 * WebChromeClient that returns the platform's default video poster and, when that is null, decodes
 * the launcher icon from app resources instead.
 */
package ru.belrolia.reader5.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebChromeClient;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;

public final class FixedWbChromeClient extends WebChromeClient {
    public static final int $stable = 8;

    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap defaultVideoPoster = super.getDefaultVideoPoster();
        // The fallback bitmap is decoded again on each call that needs it; nothing is cached.
        return defaultVideoPoster != null ? defaultVideoPoster : BitmapFactory.decodeResource(ReaderApp.getInstance().getResources(), R.drawable.ic_launcher);
    }
}
