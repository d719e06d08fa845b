/*
 * Creates one closed-caption track output per given format and then passes caption sample data to
 * all of them. initTracks must run before outputSamples; until then the output array holds only
 * nulls.
 */
package com.yandex.mobile.ads.impl;

import java.util.List;

public final class CaptionTrackOutputs {

  private final TrackOutput[] trackOutputs;
  private final List<MediaFormat2> formats;

  public CaptionTrackOutputs(List<MediaFormat2> formats) {
    this.formats = formats;
    // The array length matches the format list, and slot i always pairs with formats.get(i).
    this.trackOutputs = new TrackOutput[formats.size()];
  }

  public void initTracks(TrackOutputHost trackOutputHost, SubtitleDecoder.IdGenerator idGenerator) {
    for (int i = 0; i < trackOutputs.length; i++) {
      // A new id is generated before the numeric id is read, so each track is registered under its
      // own id.
      idGenerator.generateNewId2();
      TrackOutput output = trackOutputHost.createTrackOutput(idGenerator.getNumericId(),
              3);
      MediaFormat2 format = formats.get(i);
      String mimeType = format.sampleMimeType;
      // Accepts only the two CEA caption mime types and rejects any other format before it is
      // used.
      Assertions.checkArgument("application/cea-608".equals(mimeType) || "application/cea-708"
          .equals(mimeType), "Invalid closed caption mime type provided: " + mimeType);
      // An explicit format id takes precedence; only when it is null does the generated id name
      // the track.
      String trackId = format.id != null ? format.id : idGenerator.getId();
      output.format(MediaFormat2.createSubtitleFormat(trackId, mimeType, null, -1, format
          .selectionFlags, format.language, format.accessibilityChannel, null, Long.MAX_VALUE,
          format.initData));
      trackOutputs[i] = output;
    }
  }

  public void outputSamples(long presentationTimeUs, ParsableByteArray sampleData) {
    // The same data and timestamp are passed to every track output at once.
    SampleUtil.consume(presentationTimeUs, sampleData, trackOutputs);
  }

}
