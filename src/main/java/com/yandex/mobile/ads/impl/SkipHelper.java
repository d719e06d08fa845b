/*
 * Declares no fields or methods, so an instance carries no state.
 */
package com.yandex.mobile.ads.impl;

public class SkipHelper {
}
