/*
 * Groups six collaborators used by native ads into one object so they can be passed around
 * together. Every field is final and set once by the constructor, and each getter returns the
 * single field whose type matches its return type. Nothing is created or checked here; the object
 * only holds what it was given.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;
import com.yandex.mobile.ads.impl.AdRequestFactory;
import com.yandex.mobile.ads.impl.AdResponseParser;
import com.yandex.mobile.ads.impl.AdViewDelegate;
import com.yandex.mobile.ads.impl.NativeAdData;
import com.yandex.mobile.ads.impl.RequestInfo;
import com.yandex.mobile.ads.impl.SomeViewFactory;

public class NativeAdServices {
    
    @NonNull3 private final NativeAdData adRequestor;
    @NonNull3 private final SomeViewFactory adStorage;
    @NonNull3 private final AdViewDelegate adRequestValidator;
    @NonNull3 private final AdResponseParser adResponseParser;
    @NonNull3 private final AdRequestFactory adRequestFactory;
    @NonNull3 private final RequestInfo adEventReporter;
    
    /**
     * Parameter order differs from field order: the response parser and event reporter come before
     * the validator and request factory, so positional arguments must follow this list exactly.
     */
    public NativeAdServices(
            @NonNull3 final NativeAdData adRequestor,
            @NonNull3 final SomeViewFactory adStorage,
            @NonNull3 final AdResponseParser adResponseParser,
            @NonNull3 final RequestInfo adEventReporter,
            @NonNull3 final AdViewDelegate adRequestValidator,
            @NonNull3 final AdRequestFactory adRequestFactory) {
        this.adRequestor = adRequestor;
        this.adStorage = adStorage;
        this.adResponseParser = adResponseParser;
        this.adEventReporter = adEventReporter;
        this.adRequestValidator = adRequestValidator;
        this.adRequestFactory = adRequestFactory;
    }
    
    @NonNull3
    public AdViewDelegate getAdRequestValidator() {
        return adRequestValidator;
    }
    
    @NonNull3
    public NativeAdData getAdRequestor() {
        return adRequestor;
    }
    
    @NonNull3
    public RequestInfo getAdResponseParser() {
        // Returns the RequestInfo field, the object passed in as adEventReporter.
        return adEventReporter;
    }
    
    @NonNull3
    public SomeViewFactory getAdStorage() {
        return adStorage;
    }
    
    @NonNull3
    public AdResponseParser getAdRequestFactory() {
        // Returns the AdResponseParser field, the object passed in as adResponseParser.
        return adResponseParser;
    }
    
    @NonNull3
    public AdRequestFactory getAdEventReporter() {
        // Returns the AdRequestFactory field, the object passed in as adRequestFactory.
        return adRequestFactory;
    }
    
}
