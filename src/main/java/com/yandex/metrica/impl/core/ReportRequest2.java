/*
 * Request configuration built from a report state plus an optional config snapshot.
 * ReportRequestFactory.create fills the inherited RequestConfig fields from the app info helper,
 * the shared DeviceInfo instance, the report and the startup response provider. The built request
 * then exposes the snapshot and the report's class list through its own getters.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.NonNull3;
import com.Nullable2;

import java.util.List;

public class ReportRequest2 extends RequestConfig {
    @Nullable2
    public ConfigSnapshot getConfig() {
        return config;
    }

    @Nullable2
    private final ConfigSnapshot config;

    /**
     * Reads through the report data, so it throws a NullPointerException if setReportData was
     * never called. The factory always sets the report data.
     */
    @Nullable2
    public List<String> getClasses() {
        return getReportData().classes;
    }

    /**
     * Private, so instances come only from ReportRequestFactory.
     */
    private ReportRequest2(@Nullable2 ConfigSnapshot config) {
        this.config = config;
    }

    public static class ReportRequestFactory implements Factory<ReportRequest2, Params> {

        @NonNull3
        private final Context context;

        @NonNull3
        private final AppInfoProvider helper;

        public ReportRequestFactory(@NonNull3 Context context) {
            this(context, new AppInfoProvider());
        }

        public ReportRequestFactory(
                @NonNull3 Context context,
                @NonNull3 AppInfoProvider helper) {
            this.context = context;
            this.helper = helper;
        }

        @NonNull3
        @Override
        public ReportRequest2 create(Params params) {
            // The snapshot may be null, and getConfig then returns null.
            ReportRequest2 reportRequest = new ReportRequest2(params.settings);
            // setDeviceId receives the helper's app version code. It ignores an empty value, and
            // getDeviceId then returns an empty string.
            reportRequest.setDeviceId(helper.getAppVersionCode(context));
            reportRequest.setVersionName(helper.getAppVersionName(context));
            // A null client id from DeviceInfo is stored as an empty string.
            reportRequest.setClientId((String) ValueUtils.objectOrDefault(DeviceInfo.getInstance(context).getClientId(params.report), ""));
            reportRequest.setReportData(params.report);
            reportRequest.setEnvironment(DeviceInfo.getInstance(context));
            // The referrer here is the app's own package name.
            reportRequest.setReferrer(context.getPackageName());
            reportRequest.setAppKey(params.report.appKey);
            reportRequest.setAppBuildNumber(params.report.appBuildNumber);
            reportRequest.setUuid(params.report.uuid);

            // The startup response is fetched on every create call, so each request carries the
            // provider's state at the moment it was built.
            StartupResponse startupParamsResponse = ServiceLocator.getInstance().getStartupResponseProvider().getStartupResponse(context);
            reportRequest.setAppInfo(startupParamsResponse);

            return reportRequest;
        }
    }

    public static class Params {

        public final ReportState report;

        public final ConfigSnapshot settings;

        public Params(ReportState report, ConfigSnapshot settings) {
            this.report = report;
            this.settings = settings;
        }
    }
}
