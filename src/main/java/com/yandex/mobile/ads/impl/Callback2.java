/*
 * Marker interface with no methods, used only as a type.
 */
package com.yandex.mobile.ads.impl;

public interface Callback2 {
}
