/*
 * Splits a continuous audio byte stream into frames for a TrackOutput with a three-state machine
 * driven by consume: find a 32-bit sync word, collect an 18-byte header, then copy the rest of the
 * frame. The format comes from the first header and is set on the track output once; every header
 * gives that frame's size and duration. Each finished frame gets sample metadata stamped with
 * timeUs, which then advances by that frame's duration; seek sets the starting time.
 */
package com.yandex.mobile.ads.impl;

/**
 * Parses a continuous audio byte stream and extracts individual frames.
 */
public final class AdtsReader implements ElementaryStreamReader {

  /** Number of header bytes read at the start of each frame. */
  private static final int MAX_HEADER_SIZE = 18;
  private static final int STATE_FINDING_SYNC = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_SAMPLE = 2;

  private final String language;
  private final ParsableByteArray buffer;

  private String mimeType;
  private MediaFormat2 format;
  private TrackOutput trackOutput;

  /**
   * state, bytesRead and partialSync keep progress between consume calls, so a sync word, header
   * or frame may be split across any number of input buffers.
   */
  private int state;
  private int bytesRead;
  private int partialSync;

  // Used when reading the samples.
  private long timeUs;
  private int frameSize;
  private long frameDurationUs;

  /**
   * @param language The language passed to the created {@link MediaFormat2}.
   */
  public AdtsReader(String language) {
    this.language = language;
    this.state = STATE_FINDING_SYNC;
    this.buffer = new ParsableByteArray(new byte[MAX_HEADER_SIZE]);
  }

  @Override
  public void reset() {
    // Format, track output and timeUs are kept, so after a reset the next frame found keeps the
    // running timestamp unless seek sets a new one.
    state = STATE_FINDING_SYNC;
    bytesRead = 0;
    partialSync = 0;
  }

  @Override
  public void createTracks(TrackOutputHost trackOutputHost, SubtitleDecoder.IdGenerator idGenerator) {
    // The id read after generateNewId2 is stored in mimeType and given to the format factory when
    // the first header is parsed, so createTracks must run before consume.
    idGenerator.generateNewId2();
    this.mimeType = idGenerator.getId();
    trackOutput = trackOutputHost.createTrackOutput(idGenerator.getNumericId(), 1);
  }

  @Override
  public void seek(long pos, int flags) {
    timeUs = pos;
  }

  @Override
  public void packetFinished() {
    // Do nothing
  }

  @Override
  public void consume(ParsableByteArray data) {
    // Each state handler either finishes its step and switches state or uses up the remaining
    // input, so the loop ends when the buffer is empty.
    while (data.bytesLeft() > 0) {
      switch (state) {
        case STATE_FINDING_SYNC:
          if (findNextSample(data)) {
            state = STATE_READING_HEADER;
          }
          break;
        case STATE_READING_HEADER:
          if (parseHeader(data)) {
            state = STATE_READING_SAMPLE;
          }
          break;
        case STATE_READING_SAMPLE:
          if (readSample(data)) {
            state = STATE_FINDING_SYNC;
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  /**
   * Attempts to locate the start of the next audio sample.
   *
   * @param pesBuffer The buffer to search in.
   * @return True if the next sample was located, false otherwise. If true is returned then the read
   *     position of {@code pesBuffer} is pointing just past the sync word. Otherwise the read
   *     position is pointing at the end of the input.
   */
  private boolean findNextSample(ParsableByteArray pesBuffer) {
    while (pesBuffer.bytesLeft() > 0) {
      // Keeps a sliding window of the last four bytes read: once bytes 7F FE 80 01 arrive in that
      // order, partialSync equals the first sync word.
      partialSync <<= 8;
      partialSync |= pesBuffer.readUnsignedByte();
      if (isSyncWord(partialSync)) {
        byte[] adtsData = buffer.data;
        // The sync bytes become the first four header bytes, so bytesRead starts at 4 and
        // parseHeader fetches only the remaining 14.
        adtsData[0] = (byte) ((partialSync >> 24) & 0xFF);
        adtsData[1] = (byte) ((partialSync >> 16) & 0xFF);
        adtsData[2] = (byte) ((partialSync >> 8) & 0xFF);
        adtsData[3] = (byte) (partialSync & 0xFF);
        bytesRead = 4;
        partialSync = 0;
        return true;
      }
    }
    return false;
  }

  /**
   * Attempts to read the remaining header data.
   * <p>
   * If the header is read in full then this method outputs it as the start of the sample and
   * returns true. If more data is required then the read position of {@code adtsBuffer} is
   * advanced to the end, and the method returns false.
   * </p>
   * @param adtsBuffer The buffer to read the header from.
   * @return True if the header has been read in full. False otherwise.
   */
  private boolean parseHeader(ParsableByteArray adtsBuffer) {
    // Copies only as many bytes as are both available and still needed, so a header split over
    // several input buffers is joined in buffer.data.
    int bytesToRead = Math.min(adtsBuffer.bytesLeft(), MAX_HEADER_SIZE - bytesRead);
    adtsBuffer.readBytes(buffer.data, bytesRead, bytesToRead);
    bytesRead += bytesToRead;
    if (bytesRead < MAX_HEADER_SIZE) {
      // Not yet finished reading the header.
      return false;
    }
    byte[] adtsData = buffer.data;
    // Only the first header of the stream sets the format; later headers do not change it.
    if (format == null) {
      format = AudioFormatFactory.createFormat(adtsData, mimeType, language, null);
      trackOutput.setFormat(format);
    }
    frameSize = getFrameSize(adtsData);
    // Duration is blocks times 32 samples, in microseconds, over the sample rate: 16 blocks at
    // 48000 Hz gives 512000000 / 48000, 10666 after truncation.
    long numSamples = getSampleBlockCount(adtsData) * 32 * 1000000L;
    frameDurationUs = (int) (numSamples / format.sampleRate);
    // Output the header bytes as the start of the sample.
    buffer.setPosition(0);
    trackOutput.writeSampleData(buffer, MAX_HEADER_SIZE);
    return true;
  }

  /**
   * Reads the rest of the sample data.
   *
   * @param adtsBuffer The buffer to read the header from.
   * @return True if the sample has been read in full.
   */
  private boolean readSample(ParsableByteArray adtsBuffer) {
    // bytesRead already counts the 18 header bytes and frameSize includes the header, so this
    // copies only the payload still missing.
    int bytesToRead = Math.min(adtsBuffer.bytesLeft(), frameSize - bytesRead);
    trackOutput.writeSampleData(adtsBuffer, bytesToRead);
    bytesRead += bytesToRead;
    if (bytesRead < frameSize) {
      // Not yet finished reading the sample.
      return false;
    }
    // The whole frame, header included, is reported as one sample of frameSize bytes at the
    // current timestamp.
    trackOutput.writeSampleMetadata(timeUs, 1, frameSize, 0, null);
    timeUs += frameDurationUs;
    return true;
  }

  private static boolean isSyncWord(int word) {
    // Accepts four byte orderings of the sync word; their first bytes 0x7F, 0xFE, 0x1F and 0xFF
    // are what the two header helpers below branch on.
    return word == 0x7FFE8001 || word == 0xFE7F0180 || word == 0x1FFFE800 || word == 0xFF1F00E8;
  }

  /** Returns the frame size in bytes, including the header. */
  private static int getFrameSize(byte[] data) {
    int size;
    boolean scaled;
    // Bytes are signed, so -2 matches 0xFE, -1 matches 0xFF and 31 matches 0x1F; the else branch
    // covers headers beginning 0x7F.
    if (data[0] == -2) {
      size = ((data[4] & 3) << 12 | (data[7] & 0xff) << 4 | (data[6] & 0xf0) >> 4) + 1;
      scaled = false;
    } else if (data[0] == -1) {
      size = ((data[7] & 3) << 12 | (data[6] & 0xff) << 4 | (data[9] & 0x3c) >> 2) + 1;
      scaled = true;
    } else if (data[0] == 31) {
      size = ((data[6] & 3) << 12 | (data[7] & 0xff) << 4 | (data[8] & 0x3c) >> 2) + 1;
      scaled = true;
    } else {
      size = ((data[5] & 3) << 12 | (data[6] & 0xff) << 4 | (data[7] & 0xf0) >> 4) + 1;
      scaled = false;
    }
    // A decoded size of 1400 becomes 1400 * 16 / 14 = 1600; integer division drops any remainder.
    if (scaled) {
      // These header variants are scaled by 16/14.
      size = size * 16 / 14;
    }
    return size;
  }

  /** Returns the number of 32-sample blocks in the frame. */
  private static int getSampleBlockCount(byte[] data) {
    int count;
    if (data[0] == -2) {
      count = (data[5] & 1) << 6 | (data[4] & 0xfc) >> 2;
    } else if (data[0] == -1) {
      count = (data[4] & 7) << 4 | (data[7] & 0x3c) >> 2;
    } else if (data[0] == 31) {
      count = (data[5] & 7) << 4 | (data[6] & 0x3c) >> 2;
    } else {
      count = (data[4] & 1) << 6 | (data[5] & 0xfc) >> 2;
    }
    // The header field holds the count minus one, so a field value of 15 means 16 blocks.
    return count + 1;
  }

}
