/*
 * Sends the identifier loader's request with its parameters and reports the outcome to a callback.
 * On success it refreshes the loader's identifiers first, then passes the identifier storage and
 * the current creative info. On failure it maps the network error to an ad error.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

class AdLoadRunnable implements Runnable {

    public final IdentifierLoader loader;
    public final IdentifierLoader.LoadCallback listener;

    public AdLoadRunnable(final IdentifierLoader loader, final IdentifierLoader.LoadCallback listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void run() {
        IdentifierLoader.getRequestBuilder(loader)
                .sendRequest(IdentifierLoader.getParameterBuilder(loader), new RequestCallbacks.Listener() {
                    @Override
                    public void onSuccess() {
                        // Refreshing comes before the reads, so the listener receives identifiers
                        // updated by this response.
                        IdentifierLoader.refreshIdentifiers(loader);
                        final CreativeInfo creativeInfo = IdentifierLoader.getAdvertisingInfoProvider(loader).getCreativeInfo();
                        listener.onSuccess(IdentifierLoader.getIdentifierStorage(loader), creativeInfo);
                    }

                    @Override
                    public void onError(@NonNull3 final NetworkError networkError) {
                        // HTTP errors map through their reason, and any other network error
                        // becomes UNKNOWN_ERROR.
                        final AdError error = networkError instanceof HttpError ? AdErrorFactory.create(((HttpError) networkError).getReason()) : AdErrorCode.UNKNOWN_ERROR;
                        listener.onError(error);
                    }
                });
    }

}
