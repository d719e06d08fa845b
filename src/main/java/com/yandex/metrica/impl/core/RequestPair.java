/*
 * Holds a ReportEvent together with a Candidate. Both are required non-null, are fixed at
 * construction and are exposed as final fields.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class RequestPair {

    @NonNull3
    public final ReportEvent requestInfo;

    @NonNull3
    public final Candidate stateInfo;

    public RequestPair(@NonNull3 ReportEvent requestInfo,
                       @NonNull3 Candidate stateInfo) {
        this.requestInfo = requestInfo;
        this.stateInfo = stateInfo;
    }
}
