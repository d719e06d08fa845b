/*
 * Provides thirty-one static entry points that each take an i6 argument and return at once. None
 * of them reads, stores or checks the argument, so any value is accepted and a call changes no
 * state. Since the class keeps no fields, the order of calls between the methods never matters.
 */
package com;

import com.yandex.mobile.ads.impl.i6;

// Hooks that accept an ad event and do nothing with it.
public final class AdEventStubs {
    /**
     * Every method below has this same empty body. They differ only in name, so which one a caller
     * picks changes nothing at run time.
     */
    public static void stubEvent01(final i6 event) {
    }

    public static void stubEvent02(final i6 event) {
    }

    public static void stubEvent03(final i6 event) {
    }

    public static void stubEvent04(final i6 event) {
    }

    public static void stubEvent05(final i6 event) {
    }

    public static void stubEvent06(final i6 event) {
    }

    public static void stubEvent07(final i6 event) {
    }

    public static void stubEvent08(final i6 event) {
    }

    public static void stubEvent09(final i6 event) {
    }

    public static void stubEvent10(final i6 event) {
    }

    public static void stubEvent11(final i6 event) {
    }

    public static void stubEvent12(final i6 event) {
    }

    public static void stubEvent13(final i6 event) {
    }

    public static void stubEvent14(final i6 event) {
    }

    public static void stubEvent15(final i6 event) {
    }

    public static void stubEvent16(final i6 event) {
    }

    public static void stubEvent17(final i6 event) {
    }

    public static void stubEvent18(final i6 event) {
    }

    public static void stubEvent19(final i6 event) {
    }

    public static void stubEvent20(final i6 event) {
    }

    public static void stubEvent21(final i6 event) {
    }

    public static void stubEvent22(final i6 event) {
    }

    public static void stubEvent23(final i6 event) {
    }

    public static void stubEvent24(final i6 event) {
    }

    public static void stubEvent25(final i6 event) {
    }

    public static void stubEvent26(final i6 event) {
    }

    public static void stubEvent27(final i6 event) {
    }

    public static void stubEvent28(final i6 event) {
    }

    public static void stubEvent29(final i6 event) {
    }

    public static void stubEvent30(final i6 event) {
    }

    /**
     * Like the others, returns without touching event, so even a null argument raises no
     * exception.
     */
    public static void stubEvent31(final i6 event) {
    }
}
