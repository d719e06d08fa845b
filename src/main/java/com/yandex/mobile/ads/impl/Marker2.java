/*
 * Public marker interface with no members.
 */
package com.yandex.mobile.ads.impl;

public interface Marker2 {
}
