/*
 * Declares an empty package-private class with a public no-argument constructor.
 */
package com.yandex.mobile.ads.impl;

class EmptyHelper {
    public EmptyHelper() {
    }
}
