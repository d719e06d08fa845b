/*
 * Carries no state or behaviour, only a public no-argument constructor.
 */
package com.yandex.mobile.ads.impl;

class EmptyHolder3 {

    public EmptyHolder3() {
    }
}
