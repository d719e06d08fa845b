/*
 * Empty class with only a public no-argument constructor; it holds no state.
 */
package com.yandex.mobile.ads.impl;

class PlaceholderHolder2 {

    public PlaceholderHolder2() {
    }
}
