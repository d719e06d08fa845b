/*
 * Marker interface with no methods.
 */
package com.yandex.mobile.ads.impl;

public interface SampleListener {
}
