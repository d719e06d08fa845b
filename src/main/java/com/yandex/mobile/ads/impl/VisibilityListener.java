/*
 * Declares a switch for active state and a reset callback.
 */
package com.yandex.mobile.ads.impl;

public interface VisibilityListener {
    void setActive(boolean isActive);
    void reset();
}
