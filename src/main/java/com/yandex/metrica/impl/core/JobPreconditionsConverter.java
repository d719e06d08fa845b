/*
 * Builds a ReportBatch.Session from a ReportState2, converting millisecond times to seconds and
 * falling back to fixed defaults when values are missing.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class JobPreconditionsConverter {

    @NonNull3
    public ReportBatch.Session convert(@NonNull3 final ReportState2 reportState) {
        final ReportBatch.Session sessionProto = new ReportBatch.Session();
        // A null session id leaves startTime at the value the new Session already holds.
        sessionProto.startTime = reportState.getSessionId() == null ? sessionProto.startTime : reportState.getSessionId();
        // toSeconds truncates, so a last event time of 90500 ms becomes 90.
        sessionProto.endTime = TimeUnit.MILLISECONDS.toSeconds(reportState.getLastEventTime());
        sessionProto.duration = TimeUnit.MILLISECONDS.toSeconds(reportState.getLastSyncTime());
        // A null request type maps to 0 and a null report type to 3; non-null values go through
        // SessionProtoUtils.toProtoValue.
        sessionProto.type = reportState.getRequestType() == null ? 0 : SessionProtoUtils.toProtoValue(reportState.getRequestType());
        sessionProto.status = reportState.getReportType() == null ? 3 : SessionProtoUtils.toProtoValue(reportState.getReportType());
        final JSONArray payloads = reportState.getPendingAttributes();
        // payloads and errors are only parsed when the JSON arrays exist; otherwise they keep the
        // Session's initial values.
        if (payloads != null) {
            sessionProto.payloads = SessionProtoUtils.parsePayloads(payloads);
        }
        final JSONArray errors = reportState.getPendingEvents();
        if (errors != null) {
            sessionProto.errors = SessionProtoUtils.parseErrors(errors);
        }
        return sessionProto;
    }
}
