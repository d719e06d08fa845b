/*
 * Callback that receives either a loaded bidder token or an error message explaining the failure.
 */
package com.yandex.mobile.ads.mediation.base;

import androidx.annotation.NonNull;
import com.Experimental;

public interface MediatedBidderTokenLoadListener {

    @Experimental
    void onBidderTokenLoaded(@NonNull String bidderToken);

    @Experimental
    void onBidderTokenFailedToLoad(@NonNull String errorMessage);

}
