/*
 * Empty package-private class with only a public no-argument constructor and no state.
 */
package com.yandex.mobile.ads.impl;

class Placeholder {
    public Placeholder() {}
}
