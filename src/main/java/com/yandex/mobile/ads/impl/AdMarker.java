/*
 * Declares an empty interface with no methods; implementing it adds only a type.
 */
package com.yandex.mobile.ads.impl;

public interface AdMarker {}
