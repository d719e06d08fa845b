/*
 * Class with a no-argument constructor and no state or behavior.
 */
package com.yandex.mobile.ads.impl;

class Placeholder {

    public Placeholder() {
    }

}
