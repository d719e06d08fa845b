/*
 * Generic callback that receives either a typed successful result or a video ad error.
 */
package com.yandex.mobile.ads.video;

import com.NonNull3;

public interface RequestListener<T> {
    void onFailure(@NonNull3 VideoAdError videoAdError);

    void onSuccess(@NonNull3 T t);
}
