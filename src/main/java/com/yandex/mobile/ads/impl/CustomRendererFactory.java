/*
 * Satisfies RendererFactory by ignoring every argument and returning a fresh NoOpRenderer on each
 * call.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class CustomRendererFactory implements RendererFactory {

    @Override
    @NonNull
    public Renderer createRenderer(
            @NonNull final RenderManager playerListener,
            @NonNull final PlaybackSession playbackSession,
            @NonNull final PlaybackClock clock,
            @NonNull final ScreenStateReceiver screenStateDelegate
    ) {
        return new NoOpRenderer();
    }
}
