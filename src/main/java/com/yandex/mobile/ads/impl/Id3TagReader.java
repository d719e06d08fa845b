/*
 * Reads any tags at the current input position. Each 10-byte header is peeked; the first tag is
 * decoded with the optional frame filter, and later consecutive tags are only skipped. Afterwards
 * all of them are consumed from the input.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;

public final class Id3TagReader {
  private final ParsableByteArray header;

  public Id3TagReader() {
    header = new ParsableByteArray(10);
  }

  public @Nullable Metadata readId3(ExtractorInput input, @Nullable
      Id3Decoder.FrameFilter filter) throws IOException, InterruptedException {
    Metadata result = null;
    int peekedId3Bytes = 0;
    while (true) {
      try {
        input.peekFully(header.data, 0, 10, false);
      } catch (EOFException e) {
        // We accept EOF at this point.
        break;
      }
      header.setPosition(0);
      int id = header.readUnsignedInt24();
      // Any other three-byte marker ends the run of tags and leaves the peeked header unconsumed.
      if (id != 0x494433) {
        break;
      }
      header.skipBytes(3); // version, flags
      int length = header.readSynchsafeInt();
      // The header length excludes the 10 header bytes, so a synchsafe length of 100 covers 110
      // bytes.
      int frameSize = length + 10;
      if (result == null) {
        byte[] frame = new byte[frameSize];
        System.arraycopy(header.data, 0, frame, 0, 10);
        input.peekFully(frame, 10, length, false);
        result = new Id3Decoder(filter).decode(frame, frameSize);
      } else {
        input.advancePeekPosition(length, false);
      }
      peekedId3Bytes += frameSize;
    }
    // Rewinds the peek and skips exactly the tag bytes; returns null when no tag was found.
    input.resetPeekPosition();
    input.skipFully(peekedId3Bytes, false);
    return result;
  }

}
