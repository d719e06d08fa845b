/*
 * Declares how media3 Renderer objects are obtained. createRenderers builds a whole array from a
 * handler plus video, audio, text and metadata listeners. decorateRenderer takes one existing
 * renderer along with the same handler and listeners and returns a Renderer.
 */
package com;

import android.os.Handler;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public interface RendererFactory {

    public abstract Renderer[] createRenderers(Handler handler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutputListener textRendererOutput, MetadataOutputListener metadataRendererOutput);

    public abstract Renderer decorateRenderer(Renderer renderer, Handler handler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutputListener textRendererOutput, MetadataOutputListener metadataRendererOutput);
}
