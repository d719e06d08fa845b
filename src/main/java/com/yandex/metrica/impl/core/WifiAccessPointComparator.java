/*
 * Treats two access points as equal (0) only when mac and ssid both match, with two nulls counting
 * as equal; any mismatch gives 10.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import java.util.Comparator;

public class WifiAccessPointComparator implements Comparator<WifiAccessPoint> {
    @Override
    public int compare(final WifiAccessPoint o1, final WifiAccessPoint o2) {
        if (!TextUtils.equals(o1.mac, o2.mac)) {
            return 10;
        }
        if (!TextUtils.equals(o1.ssid, o2.ssid)) {
            return 10;
        }
        return 0;
    }
}
