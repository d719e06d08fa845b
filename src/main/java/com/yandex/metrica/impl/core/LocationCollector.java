/*
 * Turns each reported Location into a stored record: it wraps the location with wall-clock and
 * elapsed-realtime readings and the BatteryMonitor plug state in a LocationPacket, encodes the
 * packet with ReportsContext and saves the text in EventStorage under the packet id. The short
 * constructor pulls its collaborators from the ReportsDatabaseHelper and ServiceLocator
 * singletons; the long one takes them directly.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.NonNull3;
import com.Nullable2;

class LocationCollector extends BaseLocationCollector<Location> {
  @NonNull3
  private final ConnectivityMonitor appState;
  @NonNull3
  private final BatteryMonitor clock;
  @NonNull3
  private EventStorage locationStorage;
  @NonNull3
  private ReportsContext locationEncoder;
  @NonNull3
  private SystemClock2 deviceInfo;

  /**
   * Resolves storage and monitors from process-wide singletons on every construction; use the
   * other constructor to substitute them.
   */
  public LocationCollector(@NonNull3 Context context, @Nullable2 LocationCallback<Location> callback) {
    this(
      callback,
      ReportsDatabaseHelper.getInstance(context).getEventStorage(),
      new ReportsContext(context),
      new SystemClock2(),
      ServiceLocator.getInstance().getBatteryMonitor(),
      ServiceLocator.getInstance().getConnectivityMonitor()
    );
  }

  public LocationCollector(
    @Nullable2 LocationCallback<Location> callback,
    @NonNull3 EventStorage locationStorage,
    @NonNull3 ReportsContext locationEncoder,
    @NonNull3 SystemClock2 deviceInfo,
    @NonNull3 BatteryMonitor clock,
    @NonNull3 ConnectivityMonitor appState
  ) {
    super(callback);
    this.locationStorage = locationStorage;
    this.locationEncoder = locationEncoder;
    this.deviceInfo = deviceInfo;
    this.clock = clock;
    this.appState = appState;
  }

  @Override
  public void onLocation(@Nullable2 Location location) {
    if (location != null) {
      LocationPacket packet = new LocationPacket(
        ((ConfigRule.Builder) null).build(appState.getState()),
        deviceInfo.currentTimeMillis(),
        deviceInfo.elapsedRealtime(),
        location,
        clock.getPlugState()
      );
      String value = locationEncoder.encode(packet);

      if (!TextUtils.isEmpty(value)) {
        locationStorage.save(packet.getId(), value);
      }
    }
  }
}
