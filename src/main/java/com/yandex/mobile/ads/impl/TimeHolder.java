/*
 * Mutable holder for one long value, read and written directly.
 */
package com.yandex.mobile.ads.impl;

public final class TimeHolder {
    public long value;
}
