/*
 * Stateless class with only a public no-argument constructor.
 */
package com.yandex.mobile.ads.impl;

class EmptyHolder4 {
    public EmptyHolder4() {
    }
}
