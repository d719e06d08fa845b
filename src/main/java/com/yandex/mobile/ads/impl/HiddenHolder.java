/*
 * Empty package-private class with only a public no-argument constructor.
 */
package com.yandex.mobile.ads.impl;

class HiddenHolder {
    public HiddenHolder() {}
}
