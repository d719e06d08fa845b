/*
 * Empty marker interface with no methods for types to implement.
 */
package com.yandex.mobile.ads.impl;

public interface AdMarker2 {
}
