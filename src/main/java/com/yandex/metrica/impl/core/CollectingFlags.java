/*
 * Immutable set of 28 boolean collection switches, built only through CollectingFlagsBuilder. The
 * builder starts every flag at a value from CollectingFlagsDefaults, which reads them once from a
 * FlagsMessage.DefaultFlags instance; setters override single flags, and build copies all of them
 * into a new CollectingFlags through the builder's static getters. Two instances are equal exactly
 * when all 28 flags match, and hashCode folds the same 28 flags, so the pair stays consistent for
 * use as map keys or set members.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

/**
 * Every field is a public final primitive, so a built instance never changes after its constructor
 * returns.
 */
public class CollectingFlags {

  /**
   * Each flag here and below is copied once from the builder in the constructor, gets its default
   * from a same-named field of FlagsMessage.DefaultFlags, and takes part in equals, hashCode and
   * toString.
   */
  public final boolean easyCollectingEnabled;
  public final boolean packageInfoCollectingEnabled;
  public final boolean permissionsCollectingEnabled;
  public final boolean featuresCollectingEnabled;
  public final boolean sdkFingerprintingCollectingEnabled;
  public final boolean identityLightCollectingEnabled;
  public final boolean locationCollectionEnabled;
  public final boolean lbsCollectionEnabled;
  public final boolean wakeupEnabled;
  public final boolean gplCollectingEnabled;
  public final boolean uiParsing;
  public final boolean uiCollectingForBridge;
  public final boolean uiEventSending;
  public final boolean uiRawEventSending;
  public final boolean androidIdCollecting;
  public final boolean googleAidCollecting;

  /**
   * The builder links no flag to another in this group of eleven, so for example
   * cellAdditionalInfoConnectedOnly can be true while cellAdditionalInfo is false.
   */
  public final boolean throttling;
  public final boolean wifiAround;
  public final boolean wifiConnected;
  public final boolean ownMacs;
  public final boolean accessPoint;
  public final boolean cellsAround;
  public final boolean simInfo;
  public final boolean simImei;
  public final boolean cellAdditionalInfo;
  public final boolean cellAdditionalInfoConnectedOnly;
  public final boolean huaweiOaid;

  /**
   * equals returns this flag's comparison directly and hashCode adds it in its return statement,
   * so a flag appended after it must change both of those final steps.
   */
  public final boolean notificationCollecting;

  /**
   * The only constructor takes a builder, so every instance reflects the builder's state at that
   * moment; later builder changes never reach it because the booleans are copied by value.
   */
  public CollectingFlags(@NonNull3 CollectingFlagsBuilder builder) {
    // Private builder fields are read through the builder's static getters; a new flag needs a
    // builder field, getter, setter, default constant and an assignment here.
    easyCollectingEnabled = CollectingFlagsBuilder.getEasyCollectingEnabled(builder);
    packageInfoCollectingEnabled = CollectingFlagsBuilder.getPackageInfoCollectingEnabled(builder);
    permissionsCollectingEnabled = CollectingFlagsBuilder.getPermissionsCollectingEnabled(builder);
    featuresCollectingEnabled = CollectingFlagsBuilder.getFeaturesCollectingEnabled(builder);
    sdkFingerprintingCollectingEnabled = CollectingFlagsBuilder
      .getSdkFingerprintingCollectingEnabled(builder);
    identityLightCollectingEnabled = CollectingFlagsBuilder
      .getIdentityLightCollectingEnabled(builder);
    locationCollectionEnabled = CollectingFlagsBuilder.getLocationCollectionEnabled(builder);
    lbsCollectionEnabled = CollectingFlagsBuilder.getLbsCollectionEnabled(builder);
    wakeupEnabled = CollectingFlagsBuilder.getWakeupEnabled(builder);
    gplCollectingEnabled = CollectingFlagsBuilder.getGplCollectingEnabled(builder);
    uiParsing = CollectingFlagsBuilder.getUiParsing(builder);
    uiCollectingForBridge = CollectingFlagsBuilder.getUiCollectingForBridge(builder);
    uiEventSending = CollectingFlagsBuilder.getUiEventSending(builder);
    uiRawEventSending = CollectingFlagsBuilder.getUiRawEventSending(builder);
    androidIdCollecting = CollectingFlagsBuilder.getAndroidIdCollecting(builder);
    googleAidCollecting = CollectingFlagsBuilder.getGoogleAidCollecting(builder);
    throttling = CollectingFlagsBuilder.getThrottling(builder);
    wifiAround = CollectingFlagsBuilder.getWifiAround(builder);
    wifiConnected = CollectingFlagsBuilder.getWifiConnected(builder);
    ownMacs = CollectingFlagsBuilder.getOwnMacs(builder);
    accessPoint = CollectingFlagsBuilder.getAccessPoint(builder);
    cellsAround = CollectingFlagsBuilder.getCellsAround(builder);
    simInfo = CollectingFlagsBuilder.getSimInfo(builder);
    simImei = CollectingFlagsBuilder.getSimImei(builder);
    cellAdditionalInfo = CollectingFlagsBuilder.getCellAdditionalInfo(builder);
    cellAdditionalInfoConnectedOnly = CollectingFlagsBuilder.getCellAdditionalInfoConnectedOnly(builder);
    huaweiOaid = CollectingFlagsBuilder.getHuaweiOaid(builder);
    // Every final field must be assigned in this constructor or compilation fails, which catches a
    // forgotten flag here but not in equals, hashCode or toString.
    notificationCollecting = CollectingFlagsBuilder.getNotificationCollecting(builder);
  }

  /**
   * Compares exact classes rather than using instanceof, so a subclass instance never equals a
   * CollectingFlags even with identical flags.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // A null argument returns false rather than throwing, as the equals contract requires.
    if (o == null || CollectingFlags.class != o.getClass()) return false;

    CollectingFlags that = (CollectingFlags)o;

    // Checks stop at the first differing flag; their order affects only speed, not the result,
    // which is why simImei and cellAdditionalInfo may be checked in either order.
    if (easyCollectingEnabled != that.easyCollectingEnabled) return false;
    if (packageInfoCollectingEnabled != that.packageInfoCollectingEnabled) return false;
    if (permissionsCollectingEnabled != that.permissionsCollectingEnabled) return false;
    if (featuresCollectingEnabled != that.featuresCollectingEnabled) return false;
    if (sdkFingerprintingCollectingEnabled != that.sdkFingerprintingCollectingEnabled) return false;
    if (identityLightCollectingEnabled != that.identityLightCollectingEnabled) return false;
    if (locationCollectionEnabled != that.locationCollectionEnabled) return false;
    if (lbsCollectionEnabled != that.lbsCollectionEnabled) return false;
    if (wakeupEnabled != that.wakeupEnabled) return false;
    if (gplCollectingEnabled != that.gplCollectingEnabled) return false;
    if (uiParsing != that.uiParsing) return false;
    if (uiCollectingForBridge != that.uiCollectingForBridge) return false;
    if (uiEventSending != that.uiEventSending) return false;
    if (uiRawEventSending != that.uiRawEventSending) return false;
    if (androidIdCollecting != that.androidIdCollecting) return false;
    if (googleAidCollecting != that.googleAidCollecting) return false;
    if (throttling != that.throttling) return false;
    if (wifiAround != that.wifiAround) return false;
    if (wifiConnected != that.wifiConnected) return false;
    if (ownMacs != that.ownMacs) return false;
    if (accessPoint != that.accessPoint) return false;
    if (cellsAround != that.cellsAround) return false;
    if (simInfo != that.simInfo) return false;
    if (cellAdditionalInfo != that.cellAdditionalInfo) return false;
    if (simImei != that.simImei) return false;
    if (cellAdditionalInfoConnectedOnly != that.cellAdditionalInfoConnectedOnly) return false;
    if (huaweiOaid != that.huaweiOaid) return false;
    return notificationCollecting == that.notificationCollecting;
  }

  /**
   * Folds the flags in declaration order as 1 or 0 with multiplier 31; int overflow wraps
   * silently, which still gives a usable hash.
   */
  @Override
  public int hashCode() {
    // Worked example: with only the first two flags true the running value is 1, then 31 * 1 + 1 =
    // 32, then 31 * 32 + 0 = 992 after permissionsCollectingEnabled.
    int result = easyCollectingEnabled ? 1 : 0;
    result = 31 * result + (packageInfoCollectingEnabled ? 1 : 0);
    result = 31 * result + (permissionsCollectingEnabled ? 1 : 0);
    result = 31 * result + (featuresCollectingEnabled ? 1 : 0);
    result = 31 * result + (sdkFingerprintingCollectingEnabled ? 1 : 0);
    result = 31 * result + (identityLightCollectingEnabled ? 1 : 0);
    result = 31 * result + (locationCollectionEnabled ? 1 : 0);
    result = 31 * result + (lbsCollectionEnabled ? 1 : 0);
    result = 31 * result + (wakeupEnabled ? 1 : 0);
    result = 31 * result + (gplCollectingEnabled ? 1 : 0);
    result = 31 * result + (uiParsing ? 1 : 0);
    result = 31 * result + (uiCollectingForBridge ? 1 : 0);
    result = 31 * result + (uiEventSending ? 1 : 0);
    result = 31 * result + (uiRawEventSending ? 1 : 0);
    result = 31 * result + (androidIdCollecting ? 1 : 0);
    result = 31 * result + (googleAidCollecting ? 1 : 0);
    result = 31 * result + (throttling ? 1 : 0);
    result = 31 * result + (wifiAround ? 1 : 0);
    result = 31 * result + (wifiConnected ? 1 : 0);
    result = 31 * result + (ownMacs ? 1 : 0);
    result = 31 * result + (accessPoint ? 1 : 0);
    result = 31 * result + (cellsAround ? 1 : 0);
    result = 31 * result + (simInfo ? 1 : 0);
    result = 31 * result + (simImei ? 1 : 0);
    result = 31 * result + (cellAdditionalInfo ? 1 : 0);
    result = 31 * result + (cellAdditionalInfoConnectedOnly ? 1 : 0);
    result = 31 * result + (huaweiOaid ? 1 : 0);
    // hashCode must only use flags that equals compares; folding in a flag that equals skips would
    // let equal instances hash differently.
    return 31 * result + (notificationCollecting ? 1 : 0);
  }

  /**
   * Two labels differ from the field names: androidIdCollecting prints as androidId and
   * googleAidCollecting as googleAid, which matters to anything searching this output.
   */
  @Override
  public String toString() {
    return "CollectingFlags{" +
      "easyCollectingEnabled=" + easyCollectingEnabled +
      ", packageInfoCollectingEnabled=" + packageInfoCollectingEnabled +
      ", permissionsCollectingEnabled=" + permissionsCollectingEnabled +
      ", featuresCollectingEnabled=" + featuresCollectingEnabled +
      ", sdkFingerprintingCollectingEnabled=" + sdkFingerprintingCollectingEnabled +
      ", identityLightCollectingEnabled=" + identityLightCollectingEnabled +
      ", locationCollectionEnabled=" + locationCollectionEnabled +
      ", lbsCollectionEnabled=" + lbsCollectionEnabled +
      ", wakeupEnabled=" + wakeupEnabled +
      ", gplCollectingEnabled=" + gplCollectingEnabled +
      ", uiParsing=" + uiParsing +
      ", uiCollectingForBridge=" + uiCollectingForBridge +
      ", uiEventSending=" + uiEventSending +
      ", uiRawEventSending=" + uiRawEventSending +
      ", androidId=" + androidIdCollecting +
      ", googleAid=" + googleAidCollecting +
      ", throttling=" + throttling +
      ", wifiAround=" + wifiAround +
      ", wifiConnected=" + wifiConnected +
      ", ownMacs=" + ownMacs +
      ", accessPoint=" + accessPoint +
      ", cellsAround=" + cellsAround +
      ", simInfo=" + simInfo +
      ", simImei=" + simImei +
      ", cellAdditionalInfo=" + cellAdditionalInfo +
      ", cellAdditionalInfoConnectedOnly=" + cellAdditionalInfoConnectedOnly +
      ", huaweiOaid=" + huaweiOaid +
      ", notificationCollecting=" + notificationCollecting +
      '}';
  }

  /**
   * Mutable builder whose fields start at the CollectingFlagsDefaults constants, so a fresh
   * builder builds an instance equal to the defaults, and one builder can build many instances.
   */
  public static class CollectingFlagsBuilder {

    /**
     * Creating the first builder reads these constants and so initializes CollectingFlagsDefaults,
     * which constructs its DefaultFlags instance a single time.
     */
    private boolean easyCollectingEnabled = CollectingFlags.CollectingFlagsDefaults.EASY_COLLECTING_ENABLED;
    private boolean packageInfoCollectingEnabled = CollectingFlags.CollectingFlagsDefaults.PACKAGE_INFO_COLLECTING_ENABLED;
    private boolean permissionsCollectingEnabled = CollectingFlags.CollectingFlagsDefaults.PERMISSIONS_COLLECTING_ENABLED;
    private boolean featuresCollectingEnabled = CollectingFlags.CollectingFlagsDefaults.FEATURES_COLLECTING_ENABLED;
    private boolean sdkFingerprintingCollectingEnabled = CollectingFlags
      .CollectingFlagsDefaults.SDK_FINGERPRINTING_COLLECTING_ENABLED;
    private boolean identityLightCollectingEnabled = CollectingFlags
      .CollectingFlagsDefaults.IDENTITY_LIGHT_COLLECTING_ENABLED;
    private boolean locationCollectionEnabled = CollectingFlags.CollectingFlagsDefaults.LOCATION_COLLECTION_ENABLED;
    private boolean lbsCollectionEnabled = CollectingFlags.CollectingFlagsDefaults.LBS_COLLECTION_ENABLED;
    private boolean wakeupEnabled = CollectingFlags.CollectingFlagsDefaults.WAKEUP_ENABLED;
    private boolean gplCollectingEnabled = CollectingFlags.CollectingFlagsDefaults.GPL_COLLECTING_ENABLED;
    private boolean uiParsing = CollectingFlags.CollectingFlagsDefaults.UI_PARSING;
    private boolean uiCollectingForBridge = CollectingFlags.CollectingFlagsDefaults.UI_COLLECTING_FOR_BRIDGE;
    private boolean uiEventSending = CollectingFlags.CollectingFlagsDefaults.UI_EVENT_SENDING;
    private boolean uiRawEventSending = CollectingFlags.CollectingFlagsDefaults.UI_RAW_EVENT_SENDING;
    private boolean androidIdCollecting = CollectingFlags.CollectingFlagsDefaults.ANDROID_ID_COLLECTING;
    private boolean googleAidCollecting = CollectingFlags.CollectingFlagsDefaults.GOOGLE_AID_COLLECTING;
    private boolean throttling = CollectingFlags.CollectingFlagsDefaults.THROTTLING;
    private boolean wifiAround = CollectingFlags.CollectingFlagsDefaults.WIFI_AROUND;
    private boolean wifiConnected = CollectingFlags.CollectingFlagsDefaults.WIFI_CONNECTED;
    private boolean ownMacs = CollectingFlags.CollectingFlagsDefaults.OWN_MACS;
    private boolean accessPoint = CollectingFlags.CollectingFlagsDefaults.ACCESS_POINT;
    private boolean cellsAround = CollectingFlags.CollectingFlagsDefaults.CELLS_AROUND;
    private boolean simInfo = CollectingFlags.CollectingFlagsDefaults.SIM_INFO;
    private boolean simImei = CollectingFlags.CollectingFlagsDefaults.SIM_IMEI;
    private boolean cellAdditionalInfo = CollectingFlags.CollectingFlagsDefaults.CELL_ADDITIONAL_INFO;
    private boolean cellAdditionalInfoConnectedOnly = CollectingFlags
      .CollectingFlagsDefaults.CELL_ADDITIONAL_INFO_CONNECTED_ONLY;
    private boolean huaweiOaid = CollectingFlags.CollectingFlagsDefaults.HUAWEI_OAID;
    private boolean notificationCollecting = CollectingFlags.CollectingFlagsDefaults.NOTIFICATION_COLLECTING;

    /**
     * The getters are static and take the builder as an argument; the CollectingFlags constructor
     * uses them to read these private fields at build time.
     */
    public static boolean getWifiAround(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.wifiAround;
    }

    public static boolean getWifiConnected(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.wifiConnected;
    }

    public static boolean getCellsAround(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.cellsAround;
    }

    public static boolean getWakeupEnabled(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.wakeupEnabled;
    }

    /**
     * Getters do no null check, so passing a null builder throws NullPointerException when the
     * field is read.
     */
    public static boolean getAndroidIdCollecting(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.androidIdCollecting;
    }

    public static boolean getGoogleAidCollecting(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.googleAidCollecting;
    }

    public static boolean getGplCollectingEnabled(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.gplCollectingEnabled;
    }

    public static boolean getEasyCollectingEnabled(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.easyCollectingEnabled;
    }

    public static boolean getPackageInfoCollectingEnabled(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.packageInfoCollectingEnabled;
    }

    public static boolean getUiParsing(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.uiParsing;
    }

    public static boolean getUiCollectingForBridge(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.uiCollectingForBridge;
    }

    public static boolean getUiEventSending(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.uiEventSending;
    }

    public static boolean getUiRawEventSending(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.uiRawEventSending;
    }

    public static boolean getThrottling(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.throttling;
    }

    public static boolean getOwnMacs(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.ownMacs;
    }

    public static boolean getAccessPoint(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.accessPoint;
    }

    public static boolean getSimInfo(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.simInfo;
    }

    public static boolean getSimImei(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.simImei;
    }

    public static boolean getCellAdditionalInfo(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.cellAdditionalInfo;
    }

    public static boolean getCellAdditionalInfoConnectedOnly(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.cellAdditionalInfoConnectedOnly;
    }

    public static boolean getHuaweiOaid(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.huaweiOaid;
    }

    public static boolean getNotificationCollecting(
      CollectingFlags.CollectingFlagsBuilder instance
    ) {
      return instance.notificationCollecting;
    }

    public static boolean getPermissionsCollectingEnabled(
      CollectingFlags.CollectingFlagsBuilder instance
    ) {
      return instance.permissionsCollectingEnabled;
    }

    public static boolean getFeaturesCollectingEnabled(
      CollectingFlags.CollectingFlagsBuilder instance
    ) {
      return instance.featuresCollectingEnabled;
    }

    public static boolean getSdkFingerprintingCollectingEnabled(
      CollectingFlags.CollectingFlagsBuilder instance
    ) {
      return instance.sdkFingerprintingCollectingEnabled;
    }

    public static boolean getIdentityLightCollectingEnabled(
      CollectingFlags.CollectingFlagsBuilder instance
    ) {
      return instance.identityLightCollectingEnabled;
    }

    public static boolean getLocationCollectionEnabled(
      CollectingFlags.CollectingFlagsBuilder instance
    ) {
      return instance.locationCollectionEnabled;
    }

    public static boolean getLbsCollectionEnabled(CollectingFlags.CollectingFlagsBuilder instance) {
      return instance.lbsCollectionEnabled;
    }

    /**
     * Setters store the value without checks and return this for chaining; calling one twice keeps
     * the last value, and flags never set keep their defaults.
     */
    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setWifiConnected(boolean wifiConnected) {
      this.wifiConnected = wifiConnected;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setCellsAround(boolean cellsAround) {
      this.cellsAround = cellsAround;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setWakeupEnabled(boolean wakeupEnabled) {
      this.wakeupEnabled = wakeupEnabled;
      return this;
    }

    /**
     * Like every setter, this changes only the builder; instances already built keep the value
     * they were built with.
     */
    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setAndroidIdCollecting(boolean androidIdCollecting) {
      this.androidIdCollecting = androidIdCollecting;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setGoogleAidCollecting(boolean googleAidCollecting) {
      this.googleAidCollecting = googleAidCollecting;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setGplCollectingEnabled(boolean gplCollectingEnabled) {
      this.gplCollectingEnabled = gplCollectingEnabled;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setUiParsing(boolean uiParsing) {
      this.uiParsing = uiParsing;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setUiEventSending(boolean uiEventSending) {
      this.uiEventSending = uiEventSending;
      return this;
    }

    /**
     * setLocationCollectionEnabled and setLbsCollectionEnabled write separate fields, so turning
     * one off leaves the other at its default or last set value.
     */
    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setLocationCollectionEnabled(boolean locationCollectionEnabled) {
      this.locationCollectionEnabled = locationCollectionEnabled;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setCellAdditionalInfo(boolean cellAdditionalInfo) {
      this.cellAdditionalInfo = cellAdditionalInfo;
      return this;
    }

    /**
     * Independent of setCellAdditionalInfo; the builder does not force this flag false when
     * cellAdditionalInfo is false.
     */
    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setCellAdditionalInfoConnectedOnly(boolean cellAdditionalInfoConnectedOnly) {
      this.cellAdditionalInfoConnectedOnly = cellAdditionalInfoConnectedOnly;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setUiRawEventSending(boolean uiRawEventSending) {
      this.uiRawEventSending = uiRawEventSending;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setEasyCollectingEnabled(boolean easyCollectingEnabled) {
      this.easyCollectingEnabled = easyCollectingEnabled;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setFeaturesCollectingEnabled(boolean featuresCollectingEnabled) {
      this.featuresCollectingEnabled = featuresCollectingEnabled;
      return this;
    }

    /**
     * Example chain: new
     * CollectingFlagsBuilder().setLbsCollectionEnabled(false).setOwnMacs(true).build() yields the
     * defaults for the other 26 flags, with lbsCollectionEnabled false and ownMacs true.
     */
    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setLbsCollectionEnabled(boolean lbsCollectionEnabled) {
      this.lbsCollectionEnabled = lbsCollectionEnabled;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setOwnMacs(boolean ownMacs) {
      this.ownMacs = ownMacs;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setHuaweiOaid(boolean huaweiOaid) {
      this.huaweiOaid = huaweiOaid;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setIdentityLightCollectingEnabled(boolean identityLightCollectingEnabled) {
      this.identityLightCollectingEnabled = identityLightCollectingEnabled;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setWifiAround(boolean wifiAround) {
      this.wifiAround = wifiAround;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setThrottling(boolean throttling) {
      this.throttling = throttling;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setNotificationCollecting(boolean notificationCollecting) {
      this.notificationCollecting = notificationCollecting;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setUiCollectingForBridge(boolean uiCollectingForBridge) {
      this.uiCollectingForBridge = uiCollectingForBridge;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setPackageInfoCollectingEnabled(boolean packageInfoCollectingEnabled) {
      this.packageInfoCollectingEnabled = packageInfoCollectingEnabled;
      return this;
    }

    /**
     * Touches only its own field, like setPackageInfoCollectingEnabled and
     * setFeaturesCollectingEnabled; no setter enables or clears a group of flags at once.
     */
    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setPermissionsCollectingEnabled(boolean permissionsCollectingEnabled) {
      this.permissionsCollectingEnabled = permissionsCollectingEnabled;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setSdkFingerprintingCollectingEnabled(boolean sdkFingerprintingCollectingEnabled) {
      this.sdkFingerprintingCollectingEnabled = sdkFingerprintingCollectingEnabled;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setAccessPoint(boolean accessPoint) {
      this.accessPoint = accessPoint;
      return this;
    }

    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setSimInfo(boolean simInfo) {
      this.simInfo = simInfo;
      return this;
    }

    /**
     * setSimImei and setSimInfo are independent; enabling simImei leaves simInfo as it was.
     */
    @NonNull3
    public CollectingFlags.CollectingFlagsBuilder setSimImei(boolean simImei) {
      this.simImei = simImei;
      return this;
    }

    /**
     * Can be called repeatedly; each call returns a new instance, and two builds with no setter
     * calls in between are equal but not the same object.
     */
    @NonNull3
    public CollectingFlags build() {
      return new CollectingFlags(this);
    }
  }

  /**
   * Holds the default of every flag as a static final boolean read from one
   * FlagsMessage.DefaultFlags; as they are not compile-time constants, their values are taken from
   * that object when this class is initialized.
   */
  public static final class CollectingFlagsDefaults {
    /**
     * Declared before the constants because static initializers run in textual order; moved below
     * them, DEFAULTS would still be null when they read it and class initialization would throw.
     */
    private static final FlagsMessage.DefaultFlags DEFAULTS = new FlagsMessage.DefaultFlags();

    /**
     * Only this class can reach DEFAULTS and it never writes to it, so each constant equals the
     * value DefaultFlags held when constructed.
     */
    public static final boolean EASY_COLLECTING_ENABLED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.easyCollectingEnabled;
    public static final boolean PACKAGE_INFO_COLLECTING_ENABLED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.packageInfoCollectingEnabled;
    public static final boolean PERMISSIONS_COLLECTING_ENABLED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.permissionsCollectingEnabled;
    public static final boolean FEATURES_COLLECTING_ENABLED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.featuresCollectingEnabled;
    public static final boolean SDK_FINGERPRINTING_COLLECTING_ENABLED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.sdkFingerprintingCollectingEnabled;
    public static final boolean IDENTITY_LIGHT_COLLECTING_ENABLED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.identityLightCollectingEnabled;
    public static final boolean LOCATION_COLLECTION_ENABLED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.locationCollectionEnabled;
    public static final boolean LBS_COLLECTION_ENABLED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.lbsCollectionEnabled;
    public static final boolean WAKEUP_ENABLED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.wakeupEnabled;
    public static final boolean GPL_COLLECTING_ENABLED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.gplCollectingEnabled;
    public static final boolean UI_PARSING = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.uiParsing;
    public static final boolean UI_COLLECTING_FOR_BRIDGE = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.uiCollectingForBridge;
    /**
     * Declaration order among the constants does not matter to the builder, which reads each one
     * by name.
     */
    public static final boolean UI_RAW_EVENT_SENDING = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.uiRawEventSending;
    public static final boolean UI_EVENT_SENDING = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.uiEventSending;
    public static final boolean ANDROID_ID_COLLECTING = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.androidIdCollecting;
    public static final boolean GOOGLE_AID_COLLECTING = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.googleAidCollecting;
    public static final boolean THROTTLING = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.throttling;
    public static final boolean WIFI_AROUND = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.wifiAround;
    public static final boolean WIFI_CONNECTED = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.wifiConnected;
    public static final boolean OWN_MACS = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.ownMacs;
    public static final boolean ACCESS_POINT = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.accessPoint;
    public static final boolean CELLS_AROUND = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.cellsAround;
    public static final boolean SIM_INFO = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.simInfo;
    public static final boolean SIM_IMEI = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.simImei;
    public static final boolean CELL_ADDITIONAL_INFO = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.cellAdditionalInfo;
    public static final boolean CELL_ADDITIONAL_INFO_CONNECTED_ONLY = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.cellAdditionalInfoConnectedOnly;
    public static final boolean HUAWEI_OAID = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.huaweiOaid;
    /**
     * A new flag needs a constant here before the builder field that reads it can compile.
     */
    public static final boolean NOTIFICATION_COLLECTING = CollectingFlags.CollectingFlagsDefaults.DEFAULTS.notificationCollecting;
  }
}
