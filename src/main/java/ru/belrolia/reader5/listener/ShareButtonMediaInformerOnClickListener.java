/*
 * Opens the share flow for a media informer item with the link and title bound to it. onBind sets
 * both and clear removes them. A click shares only while both are set, using the clicked view's
 * context, so a click after clear does nothing.
 */
package ru.belrolia.reader5.listener;

import android.content.Context;
import android.view.View;

import com.ShareHelper;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ShareButtonMediaInformerOnClickListener implements View.OnClickListener {

    public static final int $stable = 8;
    private String url;
    private String title;

    public final void clear() {
        this.url = null;
        this.title = null;
    }

    public final void onBind(String pUrl, String pTitle) {
        Intrinsics.checkNotNullParameter(pUrl, "pUrl");
        Intrinsics.checkNotNullParameter(pTitle, "pTitle");

        this.url = pUrl;
        this.title = pTitle;
    }

    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");

        if (url != null && title != null) {
            // Local copies hold the values checked just above for the share call.
            String localUrl = url;
            String localTitle = title;
            ShareHelper shareHelper = ShareHelper.INSTANCE;
            Context context = v.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            shareHelper.share(context, localTitle, localUrl);
        }
    }
}
