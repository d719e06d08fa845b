/*
 * Runs one asynchronous lookup through the metrics library's p.guc call on a dedicated
 * single-thread executor, then reports the outcome to a callback. A JSON result is parsed into a
 * device id string and passed to onSuccess. Library errors and a failed submission to the executor
 * both go to onFailure. Every callback is cast to ReportState.Entry, so callers must pass that
 * type.
 */
package com.yandex.mobile.ads.impl;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.p;

class AppMetricaReporter {

    public interface ReportCallback {

    }

    @NonNull3
    private final Executor executor;

    public AppMetricaReporter() {
        // A single thread serialises all requests from this instance, so lookups run one after
        // another off the calling thread.
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("YandexMobileAds.AppMetrica"));
    }

    public static class MetricaCallback implements p.Ucc {

        @NonNull3
        private final ReportCallback callback;
        @NonNull3
        private final JsonParser parser;

        public MetricaCallback(@NonNull3 final ReportCallback callback) {
            this.callback = callback;
            this.parser = new JsonParser();
        }

        @Override
        public void onResult(@Nullable2 final JSONObject jsonObject) {
            String deviceId = null;

            if (jsonObject != null) {
                // A null result skips parsing and still reports success, with a null id.
                deviceId = parser.parse(jsonObject);
            }

            ((ReportState.Entry) callback).onSuccess(deviceId);
        }

        @Override
        public void onError(@Nullable2 final String message) {
            ((ReportState.Entry) callback).onFailure(message);
        }
    }

    private static void sendToMetrica(final ReportCallback reportCallback) {
        p.guc(new MetricaCallback(reportCallback), true);
    }

    public void execute(@NonNull3 final ReportCallback reportCallback) {
        try {
            // If submitting the task throws, the failure is reported on the calling thread instead
            // of being propagated.
            executor.execute(() -> sendToMetrica(reportCallback));
        } catch (Throwable error) {
            final String errorMessage = error.getMessage();
            ((ReportState.Entry) reportCallback).onFailure(errorMessage);
        }

    }

}
