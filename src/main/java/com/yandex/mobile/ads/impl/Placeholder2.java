/*
 * Stateless class with only an empty no-argument constructor and no members.
 */
package com.yandex.mobile.ads.impl;

class Placeholder2 {
    public Placeholder2() {
    }
}
