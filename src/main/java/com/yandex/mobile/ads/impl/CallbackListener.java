/*
 * Receives either a JSON string on success or a failure signal with no details.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public interface CallbackListener {
    void onSuccess(@NonNull String rtbJson);

    void onFailure();
}
