/*
 * Screens crash events and may rewrite their throwable before passing them to the subclass's
 * handleError. A throwable the ErrorFilter rejects is dropped. An accepted one goes through the
 * CrashTransformer when both are non-null, and a null result from the transformer suppresses the
 * report entirely.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.CrashTransformer;

public abstract class ErrorReporterHandler implements ErrorListener {

    @NonNull3
    private final ErrorFilter errorFilter;

    @Nullable2
    private final CrashTransformer errorListener;

    public ErrorReporterHandler(@NonNull3 ErrorFilter errorFilter, @Nullable2 CrashTransformer errorListener) {
        this.errorFilter = errorFilter;
        this.errorListener = errorListener;
    }

    @Override
    public void onError(@NonNull3 CrashEvent eventInfo) {
        if (errorFilter.accept(eventInfo.getThrowable())) {
            Throwable error = eventInfo.getThrowable();
            CrashTransformer errorListener = this.errorListener;
            if (errorListener != null && error != null) {
                error = errorListener.transform(error);
                if (error == null) {
                    return;
                }
            }
            // A new CrashEvent is built so the possibly transformed throwable travels with the
            // original threads, call stack, platform and environment.
            eventInfo = new CrashEvent(error, eventInfo.threads,
                    eventInfo.callStack,
                    eventInfo.platform,
                    eventInfo.environment);
            handleError(eventInfo);
        }
    }

    public abstract void handleError(@NonNull3 CrashEvent eventInfo);

    public interface ErrorFilter {
        boolean accept(Throwable error);
    }
}
