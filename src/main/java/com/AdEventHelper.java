package com;

import com.yandex.mobile.ads.impl.pl_2;
import com.yandex.mobile.ads.impl.sf;
import com.yandex.mobile.ads.impl.t8;

// No-op event hooks.
public final class AdEventHelper {
    /** @noinspection unused*/
    public static void trackStateEvent(t8 adEvent, sf event) {
    }

    /** @noinspection unused*/
    public static void trackIndexEvent(t8 adEvent, int index) {
    }

    /** @noinspection unused*/
    public static void trackPositionEvent(t8 adEvent, int initiatorBusinessId, long position, long type) {
    }

    /** @noinspection unused*/
    public static void trackPlayerEvent(t8 adEvent, pl_2 mediaFormat) {
    }

    /** @noinspection unused*/
    public static void trackNamedEvent(t8 adEvent, String name, long value, long type) {
    }

    /** @noinspection unused*/
    public static void trackViewEvent(t8 adEvent, sf event) {
    }
}
