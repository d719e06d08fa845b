/*
 * Shared stateless ExtractorsFactory whose createExtractors delegates to a static
 * FragmentedMp4Extractor method, so users of INSTANCE get whatever array that method returns.
 */
package com;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

public final class Mp4ExtractorsFactory implements ExtractorsFactory {

  public static final Mp4ExtractorsFactory INSTANCE = new Mp4ExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return FragmentedMp4Extractor.FACTORY.createExtractors();
  }
}
