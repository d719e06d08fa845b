/*
 * Callback given content and a URL, either possibly null, plus a finished notification.
 */
package com.yandex.mobile.ads.impl;

import com.MaybeNull;

public interface ContentListener {
    boolean handleUrl(@MaybeNull String content, @MaybeNull String url);
    void notifyFinished();
}
