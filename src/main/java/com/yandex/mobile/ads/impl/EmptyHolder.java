/*
 * Declares a class with no state and only a no-argument constructor.
 */
package com.yandex.mobile.ads.impl;

class EmptyHolder {
    public EmptyHolder() {}
}
