/*
 * Declares an empty class with no fields or methods, so instances carry no state.
 */
package com.yandex.mobile.ads.impl;

public class PlaceholderAd {
}
