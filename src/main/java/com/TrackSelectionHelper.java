/*
 * Static helpers over ExoPlayer track selection types. shouldCancelChunkLoad always returns false,
 * so no loading chunk is ever cancelled, and enable does nothing.
 */
package com;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.List;

public final class TrackSelectionHelper {

  public static boolean shouldCancelChunkLoad(
      TrackSelection trackSelection,
      long playbackPositionUs,
      Chunk loadingChunk,
      List queue) {

    return false;
  }

  public static void enable(TrackSelection trackSelection) {
  }
}
