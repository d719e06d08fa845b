/*
 * Converts the in-memory ReportState into a ReportStateProto for storage, and converts it back.
 * fromModel copies scalar fields directly, turns each string list into an array, and hands every
 * nested config to the converter held in a matching field. toModel feeds the proto's values into
 * ReportState.StartupStateBuilder, then adds each nested config that is present, then calls build.
 * The converter fields are created once per instance and used in both directions, so one converter
 * object handles a given kind of value each way. Location lists go through the two private
 * helpers, which share userInfoConverter.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageConverter implements Converter4<ReportState, ReportStateProto> {

    /**
     * The calls in fromModel and toModel decide which slot each converter serves, not the field
     * name. For example, userInfoConverter handles locations, attributionConverter handles
     * attributionConfig and eventConverter handles configRules.
     */
    private EventConverter eventConverter = new EventConverter();
    private ProxyConverter sessionConverter = new ProxyConverter();
    private SessionConverter errorConverter = new SessionConverter();
    private LocationConverter locationConverter = new LocationConverter();
    private UserInfoConverter userInfoConverter = new UserInfoConverter();
    private ErrorConverter attributionConverter = new ErrorConverter();
    private PairListConverter permissionConverter = new PairListConverter();
    private DataConverter screenConverter = new DataConverter();
    private ScreenConverter crashConverter = new ScreenConverter();
    private CrashConverter connectionConverter = new CrashConverter();
    private ConnectionConverter deviceConverter = new ConnectionConverter();
    /**
     * experimentConverter is shared by the primary, secondary and default experiment slots in both
     * directions.
     */
    private DeviceConverter experimentConverter = new DeviceConverter();
    private ConfigProvider configProvider = new ConfigProvider();
    private ExperimentConverter throttleConfig = new ExperimentConverter();
    private ThrottleConfig startupConfig = new ThrottleConfig();
    private StartupConfig networkConfig = new StartupConfig();
    private NetworkConfig extrasConverter = new NetworkConfig();
    private ExtrasConverter identityConverter = new ExtrasConverter();


    /**
     * A model field that is null leaves the matching proto field untouched, so the proto keeps
     * whatever its constructor set. The server times, obtainTime, the two flags, the response
     * listener parts and outdated are copied whether or not they look empty.
     */
    @Override
    @NonNull3
    public ReportStateProto fromModel(@NonNull3 ReportState from) {
        ReportStateProto to = new ReportStateProto();
        to.obtainServerTime = from.obtainServerTime;
        to.firstStartupServerTime = from.firstStartupServerTime;
        // configRules has no null check here, so the model must hold a list; an empty one gives a
        // zero-length array. Each rule is written at the next index, in the list's iteration
        // order.
        to.configRules = new ReportStateProto.ConfigRuleMessage[from.configRules.size()];
        int counter = 0;
        for (ConfigRule rule : from.configRules) {
            to.configRules[counter] = eventConverter.fromModel(rule);
            counter += 1;
        }
        if (from.identifier != null) {
            to.identifier = from.identifier;
        }
        if (from.deviceIdentifier != null) {
            to.deviceIdentifier = from.deviceIdentifier;
        }
        if (from.deviceIdentifierHash != null) {
            to.deviceIdentifierHash = from.deviceIdentifierHash;
        }
        if (from.reportAddress != null) {
            to.reportAddress = from.reportAddress;
        }
        if (from.reportAddresses != null) {
            // Because the array is allocated at the exact size, toArray fills it in place and
            // returns it. For example, a list of three addresses yields a String[3] in list order;
            // the same pattern is used for each string list below.
            to.reportAddresses = new String[from.reportAddresses.size()];
            to.reportAddresses = from.reportAddresses.toArray(to.reportAddresses);
        }
        if (from.locationAddresses != null) {
            to.locationAddresses = new String[from.locationAddresses.size()];
            to.locationAddresses = from.locationAddresses.toArray(to.locationAddresses);
        }
        if (from.hostAddresses != null) {
            to.hostAddresses = new String[from.hostAddresses.size()];
            to.hostAddresses = from.hostAddresses.toArray(to.hostAddresses);
        }
        if (from.diagnosticAddresses != null) {
            to.diagnosticAddresses = new String[from.diagnosticAddresses.size()];
            to.diagnosticAddresses = from.diagnosticAddresses.toArray(to.diagnosticAddresses);
        }
        if (from.customSdkHosts != null) {
            to.customSdkHosts = new String[from.customSdkHosts.size()];
            to.customSdkHosts = from.customSdkHosts.toArray(to.customSdkHosts);
        }
        if (from.mediationHosts != null) {
            to.mediationHosts = new String[from.mediationHosts.size()];
            to.mediationHosts = from.mediationHosts.toArray(to.mediationHosts);
        }
        if (from.sessionConfig != null) {
            to.sessionConfig = sessionConverter.fromModel(from.sessionConfig);
        }
        if (from.errorConfig != null) {
            to.errorConfig = errorConverter.fromModel(from.errorConfig);
        }
        if (from.locationConfig != null) {
            to.locationConfig = locationConverter.fromModel(from.locationConfig);
        }
        if (from.adAddress != null) {
            to.adAddress = from.adAddress;
        }
        if (from.adReportAddress != null) {
            to.adReportAddress = from.adReportAddress;
        }
        if (from.listAddress != null) {
            to.listAddress = from.listAddress;
        }
        if (from.certificateAddress != null) {
            to.certificateAddress = from.certificateAddress;
        }
        if (from.hostAddress != null) {
            to.hostAddress = from.hostAddress;
        }
        if (from.referrer != null) {
            to.referrer = from.referrer;
        }
        if (from.countryCode != null) {
            to.countryCode = from.countryCode;
        }
        // attributionConfig is converted without a null guard, so the model is expected to carry
        // one. toModel passes it straight into the builder's constructor.
        to.attributionConfig = attributionConverter.fromModel(from.attributionConfig);
        if (from.clientIds != null) {
            to.clientIds = from.clientIds;
        }
        if (from.responseClientIds != null) {
            to.responseClientIds = from.responseClientIds;
        }
        to.obtainTime = from.obtainTime;
        to.hadFirstStartup = from.hadFirstStartup;
        to.clientIdsOverridden = from.clientIdsOverridden;
        // responseListener is dereferenced directly, so it must be non-null. Its primary and
        // secondary parts are stored as separate proto fields, and toModel rebuilds them into a
        // new ResponseListener2.
        ResponseListener2 tempListener = from.responseListener;
        to.responsePrimary = tempListener.primary;
        to.responseSecondary = tempListener.secondary;
        if (from.locations != null) {
            to.locations = convertLocationList(from.locations);
        }
        if (from.chosenClientIds != null) {
            to.chosenClientIds = from.chosenClientIds;
        }
        // additionalAddresses is converted unconditionally, so the list must be present; an empty
        // list becomes a zero-length array.
        to.additionalAddresses = new String[from.additionalAddresses.size()];
        to.additionalAddresses = from.additionalAddresses.toArray(to.additionalAddresses);
        if (from.providerInfos != null) {
            to.providerInfos = permissionConverter.fromModel(from.providerInfos);
        }
        if (from.crashConfig != null) {
            to.crashConfig = crashConverter.fromModel(from.crashConfig);
        }
        if (from.screenConfig != null) {
            to.screenConfig = screenConverter.fromModel(from.screenConfig);
        }
        to.outdated = from.outdated;
        if (from.connectionConfig != null) {
            to.connectionConfig = connectionConverter.fromModel(from.connectionConfig);
        }
        if (from.deviceConfig != null) {
            to.deviceConfig = deviceConverter.fromModel(from.deviceConfig);
        }
        if (from.primaryExperiment != null) {
            to.primaryExperiment = experimentConverter.fromModel(from.primaryExperiment);
        }
        if (from.secondaryExperiment != null) {
            to.secondaryExperiment = experimentConverter.fromModel(from.secondaryExperiment);
        }
        if (from.defaultExperiment != null) {
            to.defaultExperiment = experimentConverter.fromModel(from.defaultExperiment);
        }
        if (from.providerConfig != null) {
            to.providerConfig = configProvider.fromModel(from.providerConfig);
        }
        if (from.throttleSettings != null) {
            to.throttleSettings = throttleConfig.fromModel(from.throttleSettings);
        }
        if (from.startupSettings != null) {
            to.startupSettings = startupConfig.fromModel(from.startupSettings);
        }
        // networkSettings goes to networkConfig.fromModel with no null check of its own, so a null
        // value is handled however that converter handles it.
        to.networkSettings = networkConfig.fromModel(from.networkSettings);
        if (from.extras != null) {
            to.extras = extrasConverter.fromModel(from.extras);
        }
        if (from.identity != null) {
            to.identity = identityConverter.fromModel(from.identity);
        }
        return to;
    }

    /**
     * Builds the model in two stages. First the builder is created from the attribution config and
     * given every scalar, string list and the locations in one chain. Then each optional nested
     * config is added only if its proto field is set; anything not added keeps the builder's own
     * default.
     */
    @Override
    @NonNull3
    public ReportState toModel(@NonNull3 ReportStateProto from) {
        // Arrays.asList wraps each proto array as a fixed-size list backed by that array rather
        // than a copy. The arrays and locations are read without null checks, so the proto must
        // have them populated.
        ReportState.StartupStateBuilder builder = new ReportState.StartupStateBuilder(attributionConverter.toModel(from.attributionConfig))
            .withIdentifier(from.identifier)
            .withDeviceIdentifier(from.deviceIdentifier)
            .withDeviceIdentifierHash(from.deviceIdentifierHash)
            .withReportAddress(from.reportAddress)
            .withAdAddress(from.adAddress)
            .withAdReportAddress(from.adReportAddress)
            .withHostAddresses(Arrays.asList(from.hostAddresses))
            .withDiagnosticAddresses(Arrays.asList(from.diagnosticAddresses))
            .withLocationAddresses(Arrays.asList(from.locationAddresses))
            .withReportAddresses(Arrays.asList(from.reportAddresses))
            .withListAddress(from.listAddress)
            .withCertificateAddress(from.certificateAddress)
            .withHostAddress(from.hostAddress)
            .withCustomSdkHosts(Arrays.asList(from.customSdkHosts))
            .withMediationHosts(Arrays.asList(from.mediationHosts))
            .withReferrer(from.referrer)
            .withCountryCode(from.countryCode)
            .withClientIds(from.clientIds)
            .withResponseClientIds(from.responseClientIds)
            .withObtainTime(from.obtainTime)
            .withHadFirstStartup(from.hadFirstStartup)
            .withClientIdsOverridden(from.clientIdsOverridden)
            .withLocations(convertLocationArray(from.locations))
            .withObtainServerTime(from.obtainServerTime)
            .withFirstStartupServerTime(from.firstStartupServerTime)
            .withChosenClientIds(from.chosenClientIds)
            .withOutdated(from.outdated)
            .withResponseListener(new ResponseListener2(from.responsePrimary, from.responseSecondary))
            .withAdditionalAddresses(Arrays.asList(from.additionalAddresses));
        // configRules is rebuilt in array order into a fresh ArrayList, so index i in the proto
        // becomes position i in the model. When the array is null, the builder gets no rules from
        // here.
        if (from.configRules != null) {
            List<ConfigRule> rules = new ArrayList<ConfigRule>();
            for (int i = 0; i < from.configRules.length; i += 1) {
                rules.add(eventConverter.toModel(from.configRules[i]));
            }
            builder.withConfigRules(rules);
        }
        if (from.sessionConfig != null) {
            builder.withSessionConfig(sessionConverter.toModel(from.sessionConfig));
        }
        if (from.errorConfig != null) {
            builder.withErrorConfig(errorConverter.toModel(from.errorConfig));
        }
        if (from.locationConfig != null) {
            builder.withLocationConfig(locationConverter.toModel(from.locationConfig));
        }
        if (from.providerInfos != null) {
            builder.withProviderInfos(permissionConverter.toModel(from.providerInfos));
        }
        if (from.crashConfig != null) {
            builder.withCrashConfig(crashConverter.toModel(from.crashConfig));
        }
        if (from.screenConfig != null) {
            builder.withScreenConfig(screenConverter.toModel(from.screenConfig));
        }
        if (from.connectionConfig != null) {
            builder.withConnectionConfig(connectionConverter.toModel(from.connectionConfig));
        }
        if (from.deviceConfig != null) {
            builder.withDeviceConfig(deviceConverter.toModel(from.deviceConfig));
        }
        if (from.primaryExperiment != null) {
            builder.withPrimaryExperiment(experimentConverter.toModel(from.primaryExperiment));
        }
        if (from.secondaryExperiment != null) {
            builder.withSecondaryExperiment(experimentConverter.toModel(from.secondaryExperiment));
        }
        if (from.defaultExperiment != null) {
            builder.withDefaultExperiment(experimentConverter.toModel(from.defaultExperiment));
        }
        if (from.providerConfig != null) {
            builder.withProviderConfig(configProvider.toModel(from.providerConfig));
        }
        if (from.throttleSettings != null) {
            builder.withThrottleSettings(throttleConfig.toModel(from.throttleSettings));
        }
        if (from.startupSettings != null) {
            builder.withStartupSettings(startupConfig.toModel(from.startupSettings));
        }
        if (from.networkSettings != null) {
            builder.withNetworkSettings(networkConfig.toModel(from.networkSettings));
        }
        if (from.extras != null) {
            builder.withExtras(extrasConverter.toModel(from.extras));
        }
        if (from.identity != null) {
            builder.withIdentity(identityConverter.toModel(from.identity));
        }
        return builder.build();
    }

    /**
     * Converts each location with userInfoConverter into an array sized to the list, keeping
     * iteration order; an empty list gives an empty array.
     */
    @NonNull3
    private ReportStateProto.LocationInfoMessage[] convertLocationList(@NonNull3 List<LocationInfo> locations) {
        ReportStateProto.LocationInfoMessage[] result = new ReportStateProto.LocationInfoMessage[locations.size()];
        int counter = 0;
        for (LocationInfo location : locations) {
            result[counter] = userInfoConverter.fromModel(location);
            counter += 1;
        }
        return result;
    }

    /**
     * Inverse of convertLocationList: presizes the list to the array length and appends each
     * converted entry in array order.
     */
    @NonNull3
    private List<LocationInfo> convertLocationArray(@NonNull3 ReportStateProto.LocationInfoMessage[] locations) {
        List<LocationInfo> result = new ArrayList<LocationInfo>(locations.length);
        for (ReportStateProto.LocationInfoMessage location : locations) {
            result.add(userInfoConverter.toModel(location));
        }
        return result;
    }
}
