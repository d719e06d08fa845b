/*
 * Declares the load, no-ad and click callbacks for an interstitial banner, on top of the inherited
 * media callbacks.
 */
package com.my.target;

import com.BaseBanner;
import com.NonNull3;
import com.Nullable2;

public interface InterstitialAdListener extends SectionListener.MediaListener {
    interface Events {
        void onLoad(@Nullable2 BaseBanner banner);

        void onNoAd(@NonNull3 BaseBanner banner);

        void onClick(@NonNull3 BaseBanner montage);
    }
}
