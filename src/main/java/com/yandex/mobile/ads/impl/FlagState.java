/*
 * A RequestPolicy that allows requests only when the flag is zero; it starts at 8, so requests are
 * refused until setFlag(0).
 */
package com.yandex.mobile.ads.impl;

public class FlagState implements RequestPolicy {

    private int flag = 8;

    @Override
    public boolean isAllowed() {
        return flag == 0;
    }

    public void setFlag(final int flag) {
        this.flag = flag;
    }
}
