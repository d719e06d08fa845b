/*
 * Callback given content and a URL, either possibly null, plus a finished notification.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

public interface ContentListener {
    boolean handleUrl(@Nullable String content, @Nullable String url);
    void notifyFinished();
}
