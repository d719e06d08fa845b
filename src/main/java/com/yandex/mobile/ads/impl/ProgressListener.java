/*
 * Callback that receives progress as a single long value.
 */
package com.yandex.mobile.ads.impl;

public interface ProgressListener {

    void onProgress(long progress);

}
