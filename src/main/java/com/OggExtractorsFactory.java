/*
 * ExoPlayer extractor factory that offers only the Ogg extractor. The no-argument form returns the
 * extractor list directly, and the URI-aware form hands this factory to ExtractorHelper.
 */
package com;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;

import java.util.Map;

/**
 * ExtractorsFactory that generates OggExtractor.
 */
public final class OggExtractorsFactory implements ExtractorsFactory {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  public static final OggExtractorsFactory INSTANCE = new OggExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return OggExtractor.FACTORY.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // Passes this factory along with the URI and the response headers map.
    return ExtractorHelper.createExtractors(this, uri, map);
  }
}
