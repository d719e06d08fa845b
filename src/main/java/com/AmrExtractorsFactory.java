/*
 * Supplies AMR extractors; the overload that takes a URI and response headers hands itself to
 * ExtractorHelper together with those arguments.
 */
package com;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import java.util.Map;

/** {@link ExtractorsFactory} that obtains its extractors from {@link AmrExtractor}. */
public final class AmrExtractorsFactory implements ExtractorsFactory {

  /**
   * Holds no state, so this one shared instance serves every caller.
   */
  public static final AmrExtractorsFactory INSTANCE = new AmrExtractorsFactory();

  @Override
  public Extractor[] createExtractors() {
    return AmrExtractor.FACTORY.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorHelper.createExtractors(this, uri, responseHeaders);
  }
}
