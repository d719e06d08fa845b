/*
 * Contract for media extractors. A nested factory is configured through chained setters and
 * creates an extractor for a given format. A caller then initialises the extractor with a
 * track-output provider and a start and end time, reads input through it, asks it for a chunk
 * index and its formats, and finally releases it.
 */
package com;

import androidx.media3.common.Format;

import java.io.IOException;
import java.util.List;
import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.extractor.ExtractorInput;

public interface Extractor {

  interface ExtractorFactory {

    Extractor createExtractor(int formatSupport, Format format, boolean shouldAdjustDuration,
        List<Format> previousExtractorFormats, TrackOutput trackOutput,
        PlayerId playerId);

    ExtractorFactory setSubtitleParsingEnabled(boolean subtitleParsingEnabled);

    ExtractorFactory setFlags(int flags);

    ExtractorFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory);

    Format getOutputFormat(Format inputFormat);
  }

  /** Provides custom {@link TrackOutput} instances for extracted tracks. */
  interface TrackOutputProvider {

    TrackOutput getTrackOutput(int id, int type);
  }

  void init(TrackOutputProvider trackOutputProvider, long startTimeUs, long endTimeUs);

  boolean read(ExtractorInput input) throws IOException;

  void release();

  ChunkIndex getSeekMap();

  Format[] getFormats();
}
