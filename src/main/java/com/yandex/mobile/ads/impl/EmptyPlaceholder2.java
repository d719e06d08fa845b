/*
 * Holds no state and defines only a public no-argument constructor.
 */
package com.yandex.mobile.ads.impl;

class EmptyPlaceholder2 {

    public EmptyPlaceholder2() {
    }

}
