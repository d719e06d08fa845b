/*
 * Request that wraps its RequestChain in a ResponseListener. When handled while active, it reports
 * straight to its callback with a null second argument; when inactive, handle does nothing.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class SimpleRequest extends BaseRequest {

    public SimpleRequest(int method,
                         @NonNull3 String url,
                         @NonNull3 Converter2<String> stringConverter,
                         @NonNull3 RequestChain requestChain) {
        super(method, url, stringConverter, new ResponseListener(requestChain));
    }

    @Override
    public void handle(@NonNull3 RequestContext requestContext) {
        if (isActive()) {
            getCallback()
                    .onResponse(requestContext, null, this);
        }
    }
}
