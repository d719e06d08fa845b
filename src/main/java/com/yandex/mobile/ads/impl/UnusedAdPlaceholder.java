/*
 * Declares an empty public class with no fields or methods.
 */
package com.yandex.mobile.ads.impl;

public class UnusedAdPlaceholder {
}
