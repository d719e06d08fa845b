/*
 * Stand-in for AppMetrica's ad-revenue API (com.yandex.metrica.AdType, AppMetrica 4), which the
 * served mobmetricalib 3.16.2 lacks. Only the members the app calls.
 */
package com.yandex.metrica;

/** Stand-in: the kind of ad that earned the revenue. */
public enum AdType { NATIVE, BANNER }
