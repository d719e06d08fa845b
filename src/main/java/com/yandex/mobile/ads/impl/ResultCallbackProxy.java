/*
 * Forwards URL resolution results to ResultDispatcher together with the context, the
 * ResultReceiver and the tracker's tracking flag.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.ResultReceiver;

import com.NonNullMarker;
import com.NullableMarker;

import java.lang.ref.WeakReference;

public class ResultCallbackProxy implements EventReporter {

    @NonNullMarker
    private final WeakReference<Context> contextRef;

    @NonNullMarker
    private final AdInteractionTracker resultSink;

    @NonNullMarker
    private final ResultReceiver receiver;

    public ResultCallbackProxy(@NonNullMarker Context context, @NonNullMarker AdInteractionTracker resultSink,
                               @NonNullMarker ResultReceiver receiver) {
        // The context is held weakly so this proxy does not keep it alive; once it is collected,
        // dispatch receives null for it.
        contextRef = new WeakReference<Context>(context);
        this.resultSink = resultSink;
        this.receiver = receiver;
    }

    @Override
    public void onResult(@NonNullMarker UrlResolver urlResolver, @NullableMarker String successResolvedUrl) {
        // The tracking flag is read when the result arrives, so a change after construction is
        // reflected.
        ResultDispatcher.dispatch(
                contextRef.get(),
                urlResolver,
                successResolvedUrl,
                receiver,
                resultSink.isTrackingEnabled());
    }

}
