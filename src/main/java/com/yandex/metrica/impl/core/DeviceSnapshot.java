/*
 * Captures the device's manufacturer, model, serial and screen size, and round-trips them through
 * JSON. One constructor reads live values from Build and ScreenMetrics, plus a platform serial
 * depending on API level. The other rebuilds a snapshot from the text that toJson produces. equals
 * and hashCode compare manufacturer, model and screen size but ignore the serial.
 */
package com.yandex.metrica.impl.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import com.NonNull3;
import com.Nullable2;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class DeviceSnapshot {

    private final String manufacturer;
    private final String model;
    private final String serial;
    private final Point screenSize;

    @SuppressLint({"NewApi", "HardwareIds", "ObsoleteSdkInt"})
    public DeviceSnapshot(@NonNull3 final Context context,
                          @Nullable2 String serial,
                          @NonNull3 final ModuleSettings moduleSettings) {
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.serial = readSerial(context, serial, moduleSettings);

        final ScreenMetrics.Size size = ScreenMetrics.from(context).size;
        this.screenSize = new Point(size.width, size.height);
    }

    @SuppressLint({"HardwareIds", "ObsoleteSdkInt", "MissingPermission", "NewApi"})
    @NonNull3
    private String readSerial(@NonNull3 Context context, @Nullable2 String serial,
                              @NonNull3 ModuleSettings moduleSettings) {
        // Starts from the passed serial, or "" when it is null. On API level 29 and above that
        // value is kept, because no platform serial is read there.
        String result = ValueUtils.objectOrDefault(serial, "");
        if (!CollectionUtils.isApiLevelAtLeast(29)) {
            if (CollectionUtils.isApiLevelAtLeast(26)) {
                // On API levels 26 through 28, Build.getSerial is tried only when moduleSettings
                // reports the permission. If the permission is missing or the call throws, the
                // passed value stays.
                if (moduleSettings.hasPermission(context)) {
                    try {
                        result = Build.getSerial();
                    } catch (Throwable e) {
                        // nothing to do
                    }
                }
            } else if (CollectionUtils.isApiLevelAtLeast(8)) {
                // On levels 8 through 25, the static Build.SERIAL replaces the passed value.
                result = Build.SERIAL;
            }
        }
        return result;
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("manufacturer", this.manufacturer);
        json.put("model", this.model);
        json.put("serial", this.serial);
        json.put("width", this.screenSize.x);
        json.put("height", this.screenSize.y);
        return json;
    }

    /**
     * Inverse of toJson: all five keys must be present, since org.json's getString and getInt
     * throw JSONException on a missing key.
     */
    public DeviceSnapshot(final String content) throws JSONException {
        final JSONObject json = new JSONObject(content);
        this.manufacturer = json.getString("manufacturer");
        this.model = json.getString("model");
        this.serial = json.getString("serial");
        this.screenSize = new Point(json.getInt("width"), json.getInt("height"));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact class comparison, so a subclass instance never equals a DeviceSnapshot.
        if (obj == null || DeviceSnapshot.class != obj.getClass()) return false;

        final DeviceSnapshot other = (DeviceSnapshot) obj;

        if (manufacturer != null
                ? !manufacturer.equals(other.manufacturer)
                : other.manufacturer != null)
            return false;
        if (model != null ? !model.equals(other.model) : other.model != null)
            return false;

        return screenSize != null
                ? screenSize.equals(other.screenSize)
                : other.screenSize == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, with the usual multiplier of 31, so equal
        // snapshots get equal hashes.
        int result = manufacturer != null ? manufacturer.hashCode() : 0;
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (screenSize != null ? screenSize.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceSnapshot{" +
                "mManufacturer='" + manufacturer + '\'' +
                ", mModel='" + model + '\'' +
                ", mSerial='" + serial + '\'' +
                ", mScreenSize=" + screenSize +
                '}';
    }

    @NonNull3
    public String getSerial() {
        return serial;
    }
}
