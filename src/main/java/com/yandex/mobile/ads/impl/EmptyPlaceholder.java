/*
 * Declares a package-private class with only a no-argument constructor that does nothing.
 */
package com.yandex.mobile.ads.impl;

class EmptyPlaceholder {
    public EmptyPlaceholder() {
    }
}
