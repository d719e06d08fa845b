/*
 * Supplies the collection adapter for the widget's list. Each bind request creates an
 * ArticleRemoteViewsFactory from this service and the intent, whose data URI carries the widget id
 * set by RiaCollectionWidget.
 */
package ru.belrolia.widget.provider;

import android.content.Intent;
import android.widget.RemoteViewsService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RiaWidgetService extends RemoteViewsService {
    public static final Companion Companion = new Companion(null);
    public static final int viewGone = 8;
    public static String TAG;
    public HashMap cache;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

    }

    static {
        TAG = RiaWidgetService.class.getSimpleName();
    }

    public RiaWidgetService() {
        // Each service instance starts with its own empty cache map.
        this.cache = new HashMap();
    }

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return new ArticleRemoteViewsFactory(this, intent);
    }
}
