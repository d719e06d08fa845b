/*
 * Adapts an IIdentifierCallback to the ParamsCallback interface. onReceive converts each
 * IdentifierResult to its string value, and onError translates the reason enum before forwarding.
 * The wrapped callback sits in an AtomicReference that each delivery swaps for a no-op. Whichever
 * of onReceive or onError runs first therefore reaches the caller, even across threads, and later
 * calls are dropped.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.IParamsCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class ParamsCallbackAdapter implements ParamsCallback {

    @NonNull3
    private final AtomicReference<IIdentifierCallback> callbackRef;

    public ParamsCallbackAdapter(@NonNull3 IIdentifierCallback origin) {
        callbackRef = new AtomicReference<>(origin);
    }

    // Replaces the delivered callback so that it is notified at most once.
    private static final IIdentifierCallback EMPTY_CALLBACK = new IIdentifierCallback() {
        @Override
        public void onReceive(Map<String, String> map) {
        }

        @Override
        public void onRequestError(IIdentifierCallback.Reason yandexMetricaIdentifierReason) {
        }
    };

    @Override
    public void onError(@NonNull3 IParamsCallback.Reason reason, Map<String, IdentifierResult> map) {
        // getAndSet takes the callback and installs the no-op in one atomic step, so two racing
        // calls cannot both obtain the original.
        IIdentifierCallback origin = callbackRef.getAndSet(EMPTY_CALLBACK);
        origin.onRequestError(convertReason(reason));
    }

    @Override
    public void onReceive(Map<String, IdentifierResult> map) {
        IIdentifierCallback origin = callbackRef.getAndSet(EMPTY_CALLBACK);
        origin.onReceive(convertParams(map));
    }

    @NonNull3
    private IIdentifierCallback.Reason convertReason(@NonNull3 IParamsCallback.Reason reason) {
        IIdentifierCallback.Reason result;
        // Only NETWORK and INVALID_RESPONSE have counterparts; every other reason becomes UNKNOWN.
        switch (reason) {
            case NETWORK: {
                result = IIdentifierCallback.Reason.NETWORK;
                break;
            }
            case INVALID_RESPONSE: {
                result = IIdentifierCallback.Reason.INVALID_RESPONSE;
                break;
            }
            default: {
                result = IIdentifierCallback.Reason.UNKNOWN;
                break;
            }
        }
        return result;
    }

    @NonNull3
    private Map<String, String> convertParams(@NonNull3 Map<String, IdentifierResult> origin) {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, IdentifierResult> entry : origin.entrySet()) {
            // Every map value must be non-null because its value field is read directly; keys are
            // copied unchanged.
            result.put(entry.getKey(), entry.getValue().value);
        }
        return result;
    }

}
