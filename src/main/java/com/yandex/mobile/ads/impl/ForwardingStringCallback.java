/*
 * Adapts a generic response listener to a string callback: each response is cast to String and
 * passed to the wrapped listener.
 */
package com.yandex.mobile.ads.impl;

class ForwardingStringCallback implements RequestResponse.Listener {

    public final StringRequest.Listener listener;

    public ForwardingStringCallback(
            final StringRequest request,
            final StringRequest.Listener listener
    ) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        // Both casts fail with ClassCastException unless the response is a String and the listener
        // is a StringLoadTask.Callback.
        String value = (String) response;
        ((StringLoadTask.Callback) listener).onStringReceived(value);
    }
}
