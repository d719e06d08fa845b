/*
 * Static notifiers, one per video renderer event, each taking a VideoRendererEventListener and the
 * event's data. Every body is empty, so none of them calls the listener or reads its arguments. A
 * null listener is therefore accepted without error, and a call has no effect.
 */
package com;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoRendererEventNotifier {
   public static void notifyRenderedFirstFrame(VideoRendererEventListener listener, Surface surface) {
   }

   public static void notifyVideoDecoderInitialized(VideoRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
   }

   public static void notifyVideoDisabled(VideoRendererEventListener listener, DecoderCounters counters) {
   }

   public static void notifyVideoEnabled(VideoRendererEventListener listener, DecoderCounters counters) {
   }

   public static void notifyVideoSizeChanged(VideoRendererEventListener listener, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
   }

   public static void notifyVideoInputFormatChanged(VideoRendererEventListener listener, Format format) {
   }

   public static void notifyDroppedFrames(VideoRendererEventListener listener, int droppedFrames, long elapsedMs) {
   }

   public static void notifyVideoFrameProcessingOffset(VideoRendererEventListener listener, long totalProcessingOffsetUs, int frameCount) {
   }
}
