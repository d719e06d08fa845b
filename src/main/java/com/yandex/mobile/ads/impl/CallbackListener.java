package com.yandex.mobile.ads.impl;

import com.NonNull;

public interface CallbackListener {
    void onSuccess(@NonNull String rtbJson);

    void onFailure();
}
