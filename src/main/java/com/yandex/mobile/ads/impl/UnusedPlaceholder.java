/*
 * Empty public class with no fields, methods or declared constructors.
 */
package com.yandex.mobile.ads.impl;

public class UnusedPlaceholder {
}
