/*
 * Single-method callback with no arguments and no result.
 */
package com.yandex.mobile.ads.impl;

public interface Action {
    void execute();
}
