/*
 * Reads two device facts: the full screen size in pixels and a short text summary of the strongest
 * nearby Wi-Fi access points. The screen size comes from real display metrics on API 17 and above,
 * from reflective raw-size getters before that, and from the plain display size if reflection
 * fails. The Wi-Fi summary filters scan results through PermissionChecker and sorts them strongest
 * first. It returns null on any failure or when no results remain.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Point;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Static helper methods.
 */
public final class DeviceInfoUtils {

    /**
     * Compares two scans {@link ScanResult} by their {@link android.net.wifi.ScanResult#level} value.
     * scans with weaker level are placed first.
     */
    private static final Comparator<ScanResult> levelComparator =
        new Comparator<ScanResult>() {
            @Override
            public int compare(final ScanResult o1, final ScanResult o2) {
                return o1.level - o2.level;
            }
        };

    public static Point getScreenSize(final Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        int width;
        int height;
        // Real metrics cover the whole display, including system decoration that getWidth and
        // getHeight leave out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            width = realMetrics.widthPixels;
            height = realMetrics.heightPixels;
        } else {
            try {
                // Before API 17 the raw size is read through Display methods looked up by name. A
                // missing method or a failed call drops to the plain display size.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                width = (Integer) mGetRawW.invoke(display);
                height = (Integer) mGetRawH.invoke(display);
            } catch (Exception ignored) {
                width = display.getWidth();
                height = display.getHeight();
            }
        }

        return new Point(width, height);
    }

    public static String getWifiScanSummary(final Context context) {
        try {
            final Context applicationContext = context.getApplicationContext();
            final WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
            // With Wi-Fi disabled, no scan results are read and the method returns null.
            if (wifiManager.isWifiEnabled()) {
                final List<ScanResult> wifiScanResults = wifiManager.getScanResults();
                final ScanResult[] scanResults =
                    wifiScanResults.toArray(new ScanResult[wifiScanResults.size()]);
                final ScanResult[] filteredScanResults = PermissionChecker.filter(scanResults);
                // The comparator is reversed, so the highest level comes first. For example,
                // levels -40, -70 and -55 sort to -40, -55, -70.
                Arrays.sort(filteredScanResults, Collections.reverseOrder(levelComparator));
                if (filteredScanResults.length > 0) {
                    final StringBuilder wifiInfoBuilder = new StringBuilder();
                    // At most three entries are written, as BSSID,level joined by semicolons with
                    // no trailing separator, e.g. a,-40;b,-55;c,-70.
                    final int size = Math.min(3, filteredScanResults.length);
                    for (int index = 0; index < size; index++) {
                        final ScanResult scanResult = filteredScanResults[index];
                        wifiInfoBuilder.append(scanResult.BSSID);
                        wifiInfoBuilder.append(",");
                        wifiInfoBuilder.append(scanResult.level);
                        wifiInfoBuilder.append(index + 1 < size ? ";" : "");
                    }
                    return wifiInfoBuilder.toString();
                }
            }
        } catch (Exception ignored) {
            // no operations
        }
        // Reached when Wi-Fi is off, when no results survive filtering, or when any step threw,
        // including a null service or scan list.
        return null;
    }

}
