/*
 * Package-private class with only a public no-argument constructor.
 */
package com.yandex.mobile.ads.impl;

class BaseParser {
    public BaseParser() {
    }
}
