/*
 * Chooses a player from the size spec. A player source yields a SourcePlayer; otherwise, the
 * absence of a dispatcher yields an AdLoaderPlayer, and a dispatcher without a source yields null.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class AdPlayerFactory {

    @Nullable
    public AdPlayer2 createPlayer(
            @NonNull final AdSizeSpec adSizeSpec,
            @NonNull final AdRequestConfig adRequestConfig,
            @NonNull final PlayerEventHandler playerEventHandler) {
        final PlayerSource playerSource =
                adSizeSpec.getPlayerSource();
        final ListenerDispatcher dispatcher = adSizeSpec.getDispatcher();
        // The player source is checked first, so it wins even when a dispatcher is also present.
        if (playerSource != null) {
            return new SourcePlayer(adRequestConfig, playerSource, playerEventHandler);
        } else if (dispatcher == null) {
            return new AdLoaderPlayer(adRequestConfig, playerEventHandler);
        } else {
            return null;
        }
    }
}
