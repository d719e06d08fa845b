/*
 * Hands network results back to their requests on the thread of the given handler. Each post wraps
 * the request, its result or error and an optional callback in a ResponseRunnable. The executor
 * does nothing but call handler.post. The runnable drops a canceled request or delivers a result
 * or an error, and it finishes the request unless the result is intermediate.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ResponseDelivery implements ResponseDispatcher {

    private final Executor mainExecutor;

    public ResponseDelivery(final Handler handler) {
        mainExecutor = new Executor() {
            @Override
            public void execute(final Runnable command) {
                handler.post(command);
            }
        };
    }

    @Override
    public void postResponse(final NetworkRequest<?> request,
                             final RequestResult<?> response) {
        request.markDelivered();
        // The request is marked delivered on the calling thread, before the runnable is posted.
        mainExecutor.execute(new ResponseRunnable(request, response, null));
    }

    @Override
    public void postResponseWithCallback(final NetworkRequest<?> request,
                                         final RequestResult<?> response,
                                         final Runnable runnable) {
        request.markDelivered();
        mainExecutor.execute(new ResponseRunnable(request, response, runnable));
    }

    @Override
    public void postError(final NetworkRequest<?> request,
                          final NetworkError error) {
        request.getClass();
        // The error is wrapped as a result so the runnable can route it through deliverError.
        final RequestResult<?> response = RequestResult.fromError(error);
        mainExecutor.execute(new ResponseRunnable(request, response, null));
    }

    public class ResponseRunnable implements Runnable {

        private final RequestResult response;
        private final Runnable callback;
        private final NetworkRequest request;

        public ResponseRunnable(final NetworkRequest request,
                                final RequestResult response,
                                final Runnable runnable) {
            this.request = request;
            this.response = response;
            this.callback = runnable;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // A request canceled before the posted runnable runs is finished without delivery, and
            // the callback is not run.
            if (request.isCanceled()) {
                request.finish();
                return;
            }

            if (response.error == null) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }

            // An intermediate result leaves the request open, so a later result can still be
            // delivered to it.
            if (response.intermediate) {
                request.getClass();
            } else {
                request.finish();
            }

            // The callback runs last, after delivery and any finish.
            if (callback != null) {
                callback.run();
            }
        }

    }

}
