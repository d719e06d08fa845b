/*
 * Forwards URL resolution results to ResultDispatcher together with the context, the
 * ResultReceiver and the tracker's tracking flag.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import com.NullableMarker;

import java.lang.ref.WeakReference;

public class ResultCallbackProxy implements EventReporter {

    @NonNull
    private final WeakReference<Context> contextRef;

    @NonNull
    private final AdInteractionTracker resultSink;

    @NonNull
    private final ResultReceiver receiver;

    public ResultCallbackProxy(@NonNull Context context, @NonNull AdInteractionTracker resultSink,
                               @NonNull ResultReceiver receiver) {
        // The context is held weakly so this proxy does not keep it alive; once it is collected,
        // dispatch receives null for it.
        contextRef = new WeakReference<Context>(context);
        this.resultSink = resultSink;
        this.receiver = receiver;
    }

    @Override
    public void onResult(@NonNull UrlResolver urlResolver, @NullableMarker String successResolvedUrl) {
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
