/*
 * Shows or hides a video's TextureView, cover and controls together. It also hands the texture to
 * the player or takes it back; the player must be a TextureVideoPlayer.
 */
package com.yandex.mobile.ads.impl;

import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

public class VideoViewVisibilityController {

    @NonNull
    private final PlayerHost playerHolder;

    public VideoViewVisibilityController(@NonNull final PlayerHost adCacheEntry) {
        this.playerHolder = adCacheEntry;
    }

    public void showVideoView(@NonNull final VideoViewHolder adViewHolder) {
        final TextureView textureView = adViewHolder.getTextureView();
        ((TextureVideoPlayer) playerHolder).setTextureView(textureView);

        // On show, the texture is only INVISIBLE, so it keeps its layout space while the cover and
        // controls are visible.
        textureView.setVisibility(View.INVISIBLE);
        adViewHolder.getCoverView().setVisibility(View.VISIBLE);
        adViewHolder.getControlsView().setVisibility(View.VISIBLE);
    }

    public void hideVideoView(@NonNull final VideoViewHolder adViewHolder) {
        final TextureView textureView = adViewHolder.getTextureView();
        ((TextureVideoPlayer) playerHolder).setTextureView((TextureView) null);

        // On hide, all three views become GONE and no longer take layout space, after the player
        // has been given a null texture.
        textureView.setVisibility(View.GONE);
        adViewHolder.getCoverView().setVisibility(View.GONE);
        adViewHolder.getControlsView().setVisibility(View.GONE);
    }

}
