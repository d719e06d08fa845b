/*
 * Passes report events to a ReportSender and sends each value it produces back through an optional
 * ResultReceiver via ResultUtils. The dispatcher registers itself with the sender in its
 * constructor. It unregisters only when onFinished is called, so it receives sender callbacks for
 * exactly that span.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.ResultReceiver;

import com.NonNull3;
import com.Nullable2;

public class ReportDispatcher implements ValueListener, EventCallback {

    @NonNull3
    private ReportSender reportSender;

    @Nullable2
    private final ResultReceiver resultReceiver;

    public ReportDispatcher(@NonNull3 Context context,
                            @NonNull3 ReportSender reportSender,
                            @NonNull3 ReportRequest reportRequest) {
        this.reportSender = reportSender;
        resultReceiver = reportRequest.resultReceiver;
        reportSender.register(this);
    }

    @Override
    public void onEvent(@NonNull3 ReportEvent eventInfo,
                        @NonNull3 ReportRequest reportRequest) {
        // Params are applied before dispatch so the sender works with this request's params rather
        // than those from an earlier call.
        reportSender.setParams(reportRequest.params);
        reportSender.dispatch(eventInfo, this);
    }

    @NonNull3
    public ReportSender getReportSender() {
        return reportSender;
    }

    @Override
    public void onEvent(@NonNull3 ValueEvent value) {
        ResultUtils.send(resultReceiver, value);
    }

    @Override
    public void onFinished() {
        reportSender.unregister(this);
    }
}
