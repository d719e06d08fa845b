/*
 * Class with only an empty constructor and no state.
 */
package com.yandex.mobile.ads.impl;

class EmptyHolder2 {
    public EmptyHolder2() {
    }
}
