/*
 * Parses an FLV stream as a four-state machine driven by read. It reads the file header, then
 * repeatedly skips to a tag header, reads it, and passes the tag body to an audio, video or
 * script-data reader, or skips it. Track outputs are created from the header flags. One seek map
 * is sent to the TrackOutputHost, carrying either the script data duration or, before the first
 * media payload, an unset duration. init must be called before read.
 */
package com.yandex.mobile.ads.impl;

import java.io.IOException;

public final class FlvExtractor implements Extractor {

  // Parser states.
  private static final int STATE_READING_FLV_HEADER = 1;
  private static final int STATE_SKIPPING_TO_TAG_HEADER = 2;
  private static final int STATE_READING_TAG_HEADER = 3;
  private static final int STATE_READING_TAG_DATA = 4;

  // Read results.
  private static final int RESULT_OK = 0;
  private static final int RESULT_END_OF_INPUT = -1;

  /**
   * Marks a duration as unknown, both when compared with scriptReader.getDurationUs and in the
   * seek map sent before media.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  // Header and tag values.
  private static final int FLV_TAG = 0x464C56;
  private static final int FLV_HEADER_BYTES = 9;
  private static final int TAG_HEADER_BYTES = 11;
  private static final int TAG_TYPE_AUDIO = 8;
  private static final int TAG_TYPE_VIDEO = 9;
  private static final int TAG_TYPE_SCRIPT_DATA = 18;

  private final ParsableByteArray prefixBuffer;
  private final ParsableByteArray fileHeaderBuffer;
  private final ParsableByteArray tagHeaderBuffer;
  private final ParsableByteArray tagDataBuffer;
  private final ScriptDataReader scriptReader;

  private TrackOutputHost extractorOutput;

  /**
   * Always holds one of the four STATE_ constants; read throws IllegalStateException for any other
   * value.
   */
  private int state;
  /**
   * Counts the bytes to skip before the next tag header: the rest of the file header plus the
   * first previous-tag-size field, and then 4 after each tag.
   */
  private int pendingSkip;
  private int tagType;
  private int tagDataSize;
  private long tagTimestampUs;

  /**
   * Added to every tag timestamp once startTimeSet is true. It is 0 when a script duration is
   * known, and otherwise the negated timestamp of the first consumed tag.
   */
  private long startTimeUs;
  private boolean startTimeSet;

  private VideoTagPayloadReader videoTagReader;
  private AvcPayloadReader avcReader;
  /**
   * Set once either kind of seek map has been sent; after that, script data tags are skipped
   * instead of parsed.
   */
  private boolean seekMapSent;

  public FlvExtractor() {
    prefixBuffer = new ParsableByteArray(4);
    fileHeaderBuffer = new ParsableByteArray(FLV_HEADER_BYTES);
    tagHeaderBuffer = new ParsableByteArray(TAG_HEADER_BYTES);
    tagDataBuffer = new ParsableByteArray();
    scriptReader = new ScriptDataReader();
    state = STATE_READING_FLV_HEADER;
  }

  private static Extractor[] createExtractors() {
    return new Extractor[] {new FlvExtractor()};
  }

  public static Extractor[] getExtractors() {
    return createExtractors();
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
    // Each peekFully continues from the last peek position, so the checks read consecutive bytes:
    // three, then two, then four that hold the data offset.
    input.peekFully(prefixBuffer.data, 0, 3, false);
    prefixBuffer.setPosition(0);
    if (prefixBuffer.readUnsignedInt24() != FLV_TAG) {
      return false;
    }

    input.peekFully(prefixBuffer.data, 0, 2, false);
    prefixBuffer.setPosition(0);
    if ((prefixBuffer.readUnsignedShort() & 0xFA) != 0) {
      return false;
    }

    input.peekFully(prefixBuffer.data, 0, 4, false);
    prefixBuffer.setPosition(0);
    int dataOffset = prefixBuffer.readInt();

    // Peeks again from the stream start moved forward by the data offset, where four zero bytes
    // must follow for a match.
    input.resetPeekPosition();
    input.advancePeekPosition(dataOffset, false);

    input.peekFully(prefixBuffer.data, 0, 4, false);
    prefixBuffer.setPosition(0);
    return prefixBuffer.readInt() == 0;
  }

  @Override
  public void init(TrackOutputHost output) {
    extractorOutput = output;
  }

  @Override
  public void seek(long timeUs, long positionUs) {
    // The next read parses a file header from the current input position and rebases timestamps
    // again; readers already created and seekMapSent are kept.
    state = STATE_READING_FLV_HEADER;
    startTimeSet = false;
    pendingSkip = 0;
  }

  @Override
  public void release() {}

  @Override
  public int read(ExtractorInput input, TimeHolder timeHolder)
      throws IOException, InterruptedException {
    // Loops until a handled tag has been read (RESULT_OK) or a header cannot be fully read
    // (RESULT_END_OF_INPUT); skipped tags and skip states just continue the loop.
    while (true) {
      switch (state) {
        case STATE_READING_FLV_HEADER:
          if (!readFlvHeader(input)) {
            return RESULT_END_OF_INPUT;
          }
          break;
        case STATE_SKIPPING_TO_TAG_HEADER:
          skipToTagHeader(input);
          break;
        case STATE_READING_TAG_HEADER:
          if (!readTagHeader(input)) {
            return RESULT_END_OF_INPUT;
          }
          break;
        case STATE_READING_TAG_DATA:
          if (readTagData(input)) {
            return RESULT_OK;
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  /**
   * Attempts to read the stream header.
   *
   * <p>When the header is successfully read, the track outputs are created and the extractor
   * advances to the {@link #STATE_SKIPPING_TO_TAG_HEADER} state.
   *
   * @param input Input stream to read from.
   * @return True if the header was read. False otherwise.
   */
  private boolean readFlvHeader(ExtractorInput input) throws IOException, InterruptedException {
    if (!input.readFully(fileHeaderBuffer.data, 0, FLV_HEADER_BYTES, true)) {
      return false;
    }
    fileHeaderBuffer.setPosition(0);
    fileHeaderBuffer.skipBytes(4); // Skip signature and version

    // Read flags byte
    int flags = fileHeaderBuffer.readUnsignedByte();
    boolean hasAudio = (flags & 0x04) != 0;
    boolean hasVideo = (flags & 0x01) != 0;

    // Read data offset
    int headerSize = fileHeaderBuffer.readInt();
    // Covers the header bytes beyond its fixed 9 plus the 4-byte previous-tag-size field; with a
    // header size of 9 this is exactly 4.
    int bodySize = headerSize - FLV_HEADER_BYTES + 4;

    // The null checks keep readers from an earlier header, so a header read again after seek
    // creates no new track outputs.
    if (hasAudio && videoTagReader == null) {
      videoTagReader = new VideoTagPayloadReader(
              extractorOutput.createTrackOutput(TAG_TYPE_AUDIO, 1));
    }
    if (hasVideo && avcReader == null) {
      avcReader = new AvcPayloadReader(extractorOutput.createTrackOutput(TAG_TYPE_VIDEO, 2));
    }
    extractorOutput.endTracks();

    state = STATE_SKIPPING_TO_TAG_HEADER;
    pendingSkip = bodySize;
    return true;
  }

  /**
   * Skips to the position of the start of the tag header. When this method returns, the input
   * position is the start of the tag header.
   *
   * @param input Input stream to skip.
   */
  private void skipToTagHeader(ExtractorInput input) throws IOException, InterruptedException {
    input.skipFully(pendingSkip);
    pendingSkip = 0;
    state = STATE_READING_TAG_HEADER;
  }

  /**
   * Attempts to read the next tag header.
   *
   * <p>If a tag header is read then the extractor advances to the {@link #STATE_READING_TAG_DATA}
   * state.
   *
   * @param input The input stream to read from.
   * @return True if a tag header was read and the state was updated. False if there was not
   *     enough data and the state was not updated.
   */
  private boolean readTagHeader(ExtractorInput input) throws IOException, InterruptedException {
    if (!input.readFully(tagHeaderBuffer.data, 0, TAG_HEADER_BYTES, true)) {
      // We've reached the end of the stream.
      return false;
    }
    tagHeaderBuffer.setPosition(0);
    tagType = tagHeaderBuffer.readUnsignedByte();
    tagDataSize = tagHeaderBuffer.readUnsignedInt24();
    int timestamp = tagHeaderBuffer.readUnsignedInt24();
    int timestampHi = tagHeaderBuffer.readUnsignedByte();
    // Joins the 24-bit timestamp with its extension byte and scales it by 1000; a value of 1500
    // with extension 0 becomes 1,500,000 µs.
    tagTimestampUs = (timestampHi << 24 | timestamp) * 1000L;
    tagHeaderBuffer.skipBytes(3); // Skip the rest of the tag header
    // This value equals STATE_READING_TAG_DATA.
    state = STATE_READING_TAG_HEADER + 1;
    return true;
  }

  /**
   * Attempts to read the tag data.
   *
   * <p>The tag data is passed to the matching payload reader or skipped. Afterwards the extractor
   * advances to the {@link #STATE_SKIPPING_TO_TAG_HEADER} state.
   *
   * @param input The input stream to read from.
   * @return True if the tag data was passed to a reader, false if it was skipped.
   */
  private boolean readTagData(ExtractorInput input) throws IOException, InterruptedException {
    boolean wasConsumed = false;
    boolean wasHandled;

    // Before a start time exists, a tag gets time 0 when no script duration is known. With no
    // duration, a first consumed tag at 2,000,000 µs gets 0 and startTimeUs becomes -2,000,000. A
    // later tag at 2,040,000 µs then maps to 40,000 µs.
    long timeUs = startTimeSet ? (startTimeUs + tagTimestampUs)
            : scriptReader.getDurationUs() == TIME_UNSET ? 0 : tagTimestampUs;

    if (tagType == TAG_TYPE_AUDIO && videoTagReader != null) {
      ensureSeekMap();
      wasConsumed = videoTagReader.consume(readTagPayload(input), timeUs);
      wasHandled = true;
    } else if (tagType == TAG_TYPE_VIDEO && avcReader != null) {
      ensureSeekMap();
      wasConsumed = avcReader.consume(readTagPayload(input), timeUs);
      wasHandled = true;
    } else if (tagType == TAG_TYPE_SCRIPT_DATA && !seekMapSent) {
      wasConsumed = scriptReader.consume(readTagPayload(input), timeUs);
      long durationUs = scriptReader.getDurationUs();
      if (durationUs != TIME_UNSET) {
        extractorOutput.setSeekMap(new SeekMap.Unseekable(durationUs, 0L));
        seekMapSent = true;
      }
      wasHandled = true;
    } else {
      input.skipFully(tagDataSize);
      wasHandled = false;
    }

    if (!startTimeSet && wasConsumed) {
      startTimeSet = true;
      startTimeUs = scriptReader.getDurationUs() == TIME_UNSET ? -tagTimestampUs : 0;
    }

    pendingSkip = 4; // There's a 4 byte previous tag size before the next header.
    state = STATE_SKIPPING_TO_TAG_HEADER;
    // Returns whether a reader took the tag, not whether it produced a sample, so skipped tags
    // keep read looping.
    return wasHandled;
  }

  private void ensureSeekMap() {
    if (!seekMapSent) {
      extractorOutput.setSeekMap(new SeekMap.Unseekable(TIME_UNSET, 0L));
      seekMapSent = true;
    }
  }

  private ParsableByteArray readTagPayload(ExtractorInput input)
      throws IOException, InterruptedException {
    // Grows the buffer to at least double its capacity so that slightly larger tags do not
    // reallocate each time; a 100-byte buffer and a 150-byte tag give a 200-byte array.
    if (tagDataSize > tagDataBuffer.data.length) {
      tagDataBuffer.reset(new byte[Math.max(tagDataBuffer.data.length * 2, tagDataSize)], 0);
    } else {
      tagDataBuffer.setPosition(0);
    }
    tagDataBuffer.setLimit(tagDataSize);
    input.readFully(tagDataBuffer.data, 0, tagDataSize, false);
    return tagDataBuffer;
  }

}
