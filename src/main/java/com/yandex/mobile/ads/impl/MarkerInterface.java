/*
 * Declares no members; implementing it only gives a class this extra type.
 */
package com.yandex.mobile.ads.impl;

public interface MarkerInterface {

}
