/*
 * Runs on its own thread to answer a feed request. It first checks that the request id and the
 * answer package and class are non-empty. It then makes sure a handshake is loaded and sends the
 * widgetable feeds, or no feeds when there is still no handshake. Each answer goes out twice
 * through sendBroadcast: once to the widget provider class and once as the shared answer action
 * aimed at the requester's package and class. Both intents carry the request id, the FEEDS type, a
 * feed count and numbered id and title extras.
 */
package com;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.Feed;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetUpdateThread extends Thread {

    public final String mRequestId;
    public final String mAnswerPackage;
    public final String mAnswerClass;

    public WidgetUpdateThread(String requestId, String mAnswerPackage, String mAnswerClass) {
        super();
        Intrinsics.checkNotNullParameter(requestId, "mRequestId");
        Intrinsics.checkNotNullParameter(mAnswerPackage, "mAnswerPackage");
        Intrinsics.checkNotNullParameter(mAnswerClass, "mAnswerClass");
        this.mRequestId = requestId;
        this.mAnswerPackage = mAnswerPackage;
        this.mAnswerClass = mAnswerClass;
    }

    @Override
    public void run() {
        super.run();

        // An empty value in any of the three fields ends the thread without sending anything.
        if (TextUtils.isEmpty(this.mRequestId) || TextUtils.isEmpty(this.mAnswerPackage) || TextUtils.isEmpty(this.mAnswerClass)) {
            return;
        }

        // A saved handshake is loaded at most once per run; if none exists afterwards, the answer
        // carries no feeds.
        if (!HandshakeManager.hasHandshake()) {
            HandshakeManager.loadSavedHandshake();
        }

        if (!HandshakeManager.hasHandshake()) {
            broadcastFeeds(null);
        } else {
            ArrayList<Feed> feeds = HandshakeManager.getWidgetableFeeds();
            Intrinsics.checkNotNullExpressionValue(feeds, "getWidgetableFeeds(...)");

            broadcastFeeds(feeds);
        }
    }

    public final void broadcastFeeds(ArrayList<Feed> feeds) {
        // Explicit intent that names the widget provider class within this app's context.
        Intent intentDirect = new Intent().setClassName(ReaderApp.getInstance2(), "ru.belrolia.widget.provider.RiaCollectionWidget");
        sendIntent(feeds, intentDirect, false);

        Intent intentBroadcast = new Intent(
                ReaderApp.getInstance2().getResources().getString(R.string.shared_broadcast_answer_action));
        sendIntent(feeds, intentBroadcast, true);
    }

    public final void sendIntent(ArrayList<Feed> feeds, Intent intent, boolean isAnswerBroadcast) {
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach packages in
        // the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("SHARED_INTENT_REQUEST_ID", this.mRequestId);
        intent.putExtra(
                "SHARED_INTENT_REQUEST_TYPE",
                "FEEDS");

        // Extras are numbered from 0. Two feeds give FEED_ID_0, FEED_TITLE_0, FEED_ID_1,
        // FEED_TITLE_1 and a count of 2, while null feeds give only a count of 0.
        int feedParamsCount = 0;
        if (feeds != null) {
            feedParamsCount = 0;
            for (Iterator iterator = feeds.iterator(); iterator.hasNext(); feedParamsCount++) {
                Feed localFeed = (Feed) iterator.next();

                intent.putExtra(
                        "SHARED_INTENT_PREFIX_FEED_ID_" + feedParamsCount,
                        localFeed.getId());

                intent.putExtra(
                        "SHARED_INTENT_PREFIX_FEED_TITLE_" + feedParamsCount,
                        localFeed.getTitle());
            }
        }

        intent.putExtra(
                "SHARED_INTENT_FEED_DATA_COUNT",
                feedParamsCount);

        // Only the action broadcast is aimed at the requester's component.
        if (isAnswerBroadcast)
            intent.setComponent(
                    new ComponentName(
                            this.mAnswerPackage,
                            this.mAnswerClass));

        ReaderApp.getInstance2().sendBroadcast(intent);

        new StringBuilder().append("sent intent:").append(intent);
    }

}
