/*
 * Holds every value sent with a report request: device environment, app identity, build and
 * session details, plus fixed SDK, protocol and platform constants. BaseBuilder.create fills a
 * subclass instance from a report envelope in a fixed order. The id and key setters ignore empty
 * input, so earlier values survive. Most getters turn null into an empty string. The screen,
 * model, OS and build id getters read the DeviceInfo passed to setEnvironment, and getSettings
 * reads the report data, so both must be set before those getters are used. The app key, build
 * number and uuid accessors are synchronized on the instance.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.DeviceType;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class RequestConfig {

    /**
     * Three optional strings carried as an envelope's payload. BaseBuilder uses firstPart as the
     * device type, secondPart as the device id and thirdPart as the version name, and falls back
     * to a device or package default when one is absent.
     */
    public abstract static class BaseParams<I, O> implements Mergeable<I, O> {
        @Nullable2
        public final String firstPart;
        @Nullable2
        public final String secondPart;
        @Nullable2
        public final String thirdPart;

        public BaseParams(@Nullable2 String a,
                          @Nullable2 String b,
                          @Nullable2 String c) {
            this.firstPart = a;
            this.secondPart = b;
            this.thirdPart = c;
        }
    }

    /**
     * Pairs the report state with a builder-specific payload. create reads the payload's fields,
     * so the payload must not be null.
     */
    public static class Envelope<A> {

        @NonNull3
        public final ReportState report;

        @NonNull3
        public final A payload;

        public Envelope(@NonNull3 ReportState report, A payload) {
            this.report = report;
            this.payload = payload;
        }
    }

    @NonNull3
    private static String buildPrefix() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty("public")) {
            stringBuilder.append("public");
        }
        if (!TextUtils.isEmpty("binary")) {
            stringBuilder.append("_");
            stringBuilder.append("binary");
        }
        if (!TextUtils.isEmpty("")) {
            stringBuilder.append("_");
        }
        return stringBuilder.toString();
    }

    public static interface Factory<T extends RequestConfig, D> {
        @NonNull3
        T create(D data);
    }

    public static abstract class BaseBuilder<T extends RequestConfig, A extends BaseParams> implements Factory<T, Envelope<A>> {

        @NonNull3
        public final Context context;

        @NonNull3
        public final String name;

        public BaseBuilder(@NonNull3 Context context, @NonNull3 String name) {
            this.context = context;
            this.name = name;
        }

        /**
         * Order matters here. Environment and report data go in first, then the device type and
         * client id. App key, build fields and uuid follow under the builder's lock, then device
         * id and version name with their package fallbacks. The referrer is the builder's name,
         * which is also the package name passed to those fallbacks.
         */
        @NonNull3
        public T create(@NonNull3 Envelope<A> envelope) {
            T packet = createRequest();
            DeviceInfo environment = DeviceInfo.getInstance(context);

            packet.setEnvironment(environment);
            packet.setReportData(envelope.report);
            packet.setDeviceType(resolveOrDefault(context, envelope.payload.firstPart));
            // A null client id from DeviceInfo is stored as an empty string.
            packet.setClientId((String) ValueUtils.objectOrDefault(environment.getClientId(envelope.report), ""));

            applyConfig(packet, envelope);
            applyDeviceId(packet, name, envelope.payload.secondPart, context);
            applyClientId(packet, name, envelope.payload.thirdPart, context);

            packet.setReferrer(name);

            StartupResponse startupResponse = ServiceLocator.getInstance().getStartupResponseProvider().getStartupResponse(context);
            packet.setAppInfo(startupResponse);

            packet.setSessionId(SessionIdProvider.getInstance(context).getSessionId());

            return packet;
        }

        /**
         * An empty or null payload device id is replaced by the app version code for packageName.
         * setDeviceId still ignores an empty result.
         */
        private void applyDeviceId(@NonNull3 T request,
                                   @NonNull3 String packageName,
                                   @Nullable2 String deviceId,
                                   @NonNull3 Context context) {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CommonUtils.getAppVersionCode(context, packageName);
            }
            request.setDeviceId(deviceId);
        }

        /**
         * Synchronized on the builder, so a builder shared across threads fills these fields for
         * one request at a time. Subclasses can change the build-field and uuid steps by
         * overriding the two public methods.
         */
        private synchronized void applyConfig(@NonNull3 T request,
                                              @NonNull3 Envelope<A> envelope) {
            request.setAppKey(extractAppKey(envelope));
            applyRuntimeFields(request, envelope);
            applyUuid(request, envelope);
        }

        private String extractAppKey(@NonNull3 Envelope<A> envelope) {
            return envelope.report.appKey;
        }

        /**
         * Sets the version name. An empty thirdPart falls back to the app version name looked up
         * for packageName.
         */
        private void applyClientId(@NonNull3 T packet,
                                   @NonNull3 String packageName,
                                   @Nullable2 String versionName,
                                   @NonNull3 Context context) {
            if (TextUtils.isEmpty(versionName)) {
                versionName = CommonUtils.getAppVersionName(context, packageName);
            }
            packet.setVersionName(versionName);
        }

        /**
         * buildId is stored as given, even when null or empty, while appBuildNumber keeps its
         * previous value on empty input.
         */
        public void applyRuntimeFields(T request, @NonNull3 Envelope<A> envelope) {
            request.setAppBuildNumber(envelope.report.appBuildNumber);
            request.setBuildId(envelope.report.buildId);
        }

        public void applyUuid(T request, @NonNull3 Envelope<A> envelope) {
            request.setUuid(envelope.report.uuid);
        }

        @VisibleForTesting
        @SuppressWarnings("ConstantConditions")
        public String resolveOrDefault(@NonNull3 Context context, @Nullable2 String fromData) {
            if (fromData == null) {
                return DeviceInfo.getInstance(context).deviceType;
            } else {
                return fromData;
            }
        }

        @NonNull3
        public abstract T createRequest();
    }

    private ReportState reportData;

    /**
     * Starts from the SDK default key, and nothing in this class replaces it.
     */
    @NonNull3
    private String apiKey = SdkUtils.getDefaultApiKey();
    @NonNull3
    private final String prefix = buildPrefix();
    private String clientId;
    private DeviceInfo environment;
    private String referrer;
    private String deviceId;
    private String versionName;
    private String appKey;
    private String appBuildNumber;
    private String uuid;
    /**
     * Defaults to the lowercase name of DeviceType.PHONE. setDeviceType can store null, and
     * getDeviceType then returns this same default.
     */
    private String deviceType = DeviceType.PHONE.name().toLowerCase(Locale.US);
    private String buildId;
    private String sessionId;
    @NonNull3
    private StartupResponse appInfo;

    @NonNull3
    public String getApiKey() {
        return apiKey;
    }

    public String getSdkVersion() {
        return "4.0.0";
    }

    @Nullable2
    public String getBuildHash() {
        return "3c40903061801fc7daaf11159d100c98dd49119e";
    }

    public String getLibraryVersion() {
        return "45000514";
    }

    public String getPlatform() {
        return "android";
    }

    public ReportState getReportData() {
        return reportData;
    }

    @NonNull3
    public synchronized String getAppKey() {
        return (String) ValueUtils.objectOrDefault(appKey, "");
    }

    /**
     * Returns the negation of StringUtils.isAnyEmpty over the app key, the app build number and
     * the buildId field. The first two getters already map null to an empty string.
     */
    public synchronized boolean hasChanged() {
        return !StringUtils.isAnyEmpty(getAppKey(), getAppBuildNumber(), buildId);
    }

    public void setEnvironment(DeviceInfo environment) {
        this.environment = environment;
    }

    /**
     * Empty or null input is ignored, so a later empty value never clears an earlier id. The same
     * rule holds for the app build number, uuid, app key and version name setters.
     */
    public void setDeviceId(@Nullable2 String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            this.deviceId = deviceId;
        }
    }

    public String getVersionName() {
        return (String) ValueUtils.objectOrDefault(versionName, "");
    }

    public synchronized void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public synchronized void setAppBuildNumber(@Nullable2 String appBuildNumber) {
        if (!TextUtils.isEmpty(appBuildNumber)) {
            this.appBuildNumber = appBuildNumber;
        }
    }

    public synchronized void setUuid(@Nullable2 String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            this.uuid = uuid;
        }
    }

    public String getDeviceId() {
        return (String) ValueUtils.objectOrDefault(deviceId, "");
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    @NonNull3
    public synchronized String getAppBuildNumber() {
        return (String) ValueUtils.objectOrDefault(appBuildNumber, "");
    }

    @NonNull3
    public synchronized String getUuid() {
        return (String) ValueUtils.objectOrDefault(uuid, "");
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Reads the environment's buildId, so setEnvironment must come first. The field set by
     * setBuildId is used only by hasChanged.
     */
    @NonNull3
    public String getBuildId() {
        return environment.buildId;
    }

    public synchronized void setAppKey(@Nullable2 String appKey) {
        if (!TextUtils.isEmpty(appKey)) {
            this.appKey = appKey;
        }
    }

    @NonNull3
    public String getDeviceType() {
        return (String) ValueUtils.objectOrDefault(deviceType, DeviceType.PHONE.name().toLowerCase(Locale.US));
    }

    @NonNull3
    public String getPrefix() {
        return prefix;
    }

    @NonNull3
    public String getSessionId() {
        return (String) ValueUtils.objectOrDefault(sessionId, "");
    }

    @NonNull3
    public String getModel() {
        return (String) ValueUtils.objectOrDefault(environment.model, "");
    }

    @NonNull3
    public String getOsVersion() {
        return environment.osVersion;
    }

    public int getScreenDpi() {
        return environment.screenDpi;
    }

    @NonNull3
    public String getBrand() {
        return environment.brand;
    }

    public String getReferrer() {
        return referrer;
    }

    /**
     * There is no default, so this stays null until setClientId is called. Both builders pass an
     * empty string in place of a null client id.
     */
    @NonNull3
    public String getClientId() {
        return clientId;
    }

    public String getProtocolVersion() {
        return "2";
    }

    /**
     * Requires report data. A request built without it throws here.
     */
    @NonNull3
    public ResponseListener2 getSettings() {
        return reportData.settings;
    }

    /**
     * The screen getters read environment.screenInfo, so both the environment and its screen info
     * must be present.
     */
    public float getScreenDensity() {
        return environment.screenInfo.density;
    }

    public int getScreenWidth() {
        return environment.screenInfo.width;
    }

    public int getScreenHeight() {
        return environment.screenInfo.height;
    }

    public int getDisplayFlags() {
        return environment.screenInfo.flags;
    }

    public void setReportData(ReportState reportData) {
        this.reportData = reportData;
    }

    public void setVersionName(@Nullable2 String versionName) {
        if (!TextUtils.isEmpty(versionName)) {
            this.versionName = versionName;
        }
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setAppInfo(@NonNull3 StartupResponse appInfo) {
        this.appInfo = appInfo;
    }

    @NonNull3
    public StartupResponse getAppInfo() {
        return appInfo;
    }
}
