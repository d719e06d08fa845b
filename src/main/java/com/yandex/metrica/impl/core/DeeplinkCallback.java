/*
 * Callback that receives one DeeplinkResult for each onResult call.
 */
package com.yandex.metrica.impl.core;

public interface DeeplinkCallback {

    void onResult(DeeplinkResult result);
}
