/*
 * Splits an MPEG-2 video elementary stream into samples for one track output. Each chunk passed to
 * consume goes to the output whole. The reader then scans for start codes, buffers the sequence
 * header until it can build the track format, and ends a sample at each 0 or 179 start code by
 * counting bytes. When a user data output is given, units started at code 178 are collected,
 * stripped of emulation bytes and handed to it with the current frame time. seek only sets the
 * time of the next frame.
 */
package com.yandex.mobile.ads.impl;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class Mpeg2VideoReader implements ElementaryStreamReader {
  /**
   * Indexed by the low four bits of header byte 7, minus one. For example, a value of 4 selects
   * 29.97..., which gives a frame duration of 1000000 / 29.97 = 33366 us.
   */
  private static final double[] FRAME_RATES = new double[] {
    23.976023976023978, 24, 25, 29.97002997002997, 30, 50, 59.94005994005994, 60
  };

  private final Cea608Tracker userDataOutput;
  /**
   * Partial start code state kept between calls, so a prefix split across two chunks is still
   * found.
   */
  private final boolean[] prefixFlags;
  private final Mpeg2VideoReader.SequenceHeaderBuffer sequenceHeader;
  private final NalUnitTargetBuffer userDataReader;
  private final ParsableByteArray userDataScratch;

  /**
   * Running count of bytes passed to consume; sample sizes come from differences of this counter.
   */
  private long totalBytes;
  private boolean hasGroupStart;
  private boolean wasPictureStart;
  /**
   * Time set by seek. It is used for the next frame and then reset to the unset marker
   * -9223372036854775807.
   */
  private long pendingTimeUs;
  private boolean hasFrameStarted;
  private long frameTimeUs;
  private long lastFrameStartBytes;
  private String formatId;
  private long frameDurationUs;
  private boolean hasOutputFormat;
  private TrackOutput trackOutput;

  public Mpeg2VideoReader(Cea608Tracker userDataOutput) {
    this.userDataOutput = userDataOutput;
    this.prefixFlags = new boolean[4];
    this.sequenceHeader = new Mpeg2VideoReader.SequenceHeaderBuffer(128);
    // Without a user data output, the user data buffers stay null and every use of them is
    // guarded.
    if (userDataOutput != null) {
      this.userDataReader = new NalUnitTargetBuffer(178, 128);
      this.userDataScratch = new ParsableByteArray();
    } else {
      this.userDataReader = null;
      this.userDataScratch = null;
    }
  }

  @Override
  public void reset() {
    // hasOutputFormat and pendingTimeUs survive a reset, so the format is not rebuilt and a seek
    // time set before the reset still applies.
    AvcNalUtil.resetPrefixState(this.prefixFlags);
    this.sequenceHeader.reset();
    if (this.userDataOutput != null) {
      this.userDataReader.reset();
    }

    this.totalBytes = 0L;
    this.hasFrameStarted = false;
  }

  @Override
  public void createTracks(TrackOutputHost trackOutputHost, PayloadReader.IdGenerator idGenerator) {
    idGenerator.generateNewId();
    this.formatId = idGenerator.getId();
    this.trackOutput = trackOutputHost.createTrackOutput(idGenerator.getNumericId(), 2);
    if (this.userDataOutput != null) {
      this.userDataOutput.initTracks(trackOutputHost, idGenerator);
    }

  }

  @Override
  public void packetFinished() {
  }

  @Override
  public void consume(ParsableByteArray data) {
    int offset = data.getPosition();
    int limit = data.limit();
    byte[] dataArray = data.data;
    // All bytes are sent to the output before scanning, so later sample sizes are measured back
    // from the end of this chunk.
    this.totalBytes += (long)data.bytesLeft();
    this.trackOutput.sampleData(data, data.bytesLeft());

    while(true) {
      while(true) {
        int nextStartCodeOffset = AvcNalUtil.findNalStartCode(dataArray, offset, limit, this.prefixFlags);
        // If no start code appears before limit, the remaining bytes are buffered and the call
        // ends; any partial prefix is remembered in prefixFlags.
        if (nextStartCodeOffset == limit) {
          if (!this.hasOutputFormat) {
            this.sequenceHeader.append(dataArray, offset, limit);
          }

          if (this.userDataOutput != null) {
            this.userDataReader.append(dataArray, offset, limit);
          }

          return;
        }

        // The value byte sits right after the three prefix bytes.
        int startCodeValue = data.data[nextStartCodeOffset + 3] & 255;
        int lengthToNextStartCode = nextStartCodeOffset - offset;
        if (!this.hasOutputFormat) {
          if (lengthToNextStartCode > 0) {
            this.sequenceHeader.append(dataArray, offset, nextStartCodeOffset);
          }

          // A negative distance means the start code began in earlier data whose bytes were
          // already buffered; its size tells the buffer how many bytes to trim.
          int bytesAlreadyPassed = lengthToNextStartCode < 0 ? -lengthToNextStartCode : 0;
          if (this.sequenceHeader.onStartCode(startCodeValue, bytesAlreadyPassed)) {
            Mpeg2VideoReader.SequenceHeaderBuffer sequenceHeader = this.sequenceHeader;
            String formatId = this.formatId;
            byte[] header = Arrays.copyOf(sequenceHeader.data, sequenceHeader.length);
            // Bytes 0 to 3 of the buffer hold the prefix and the start code value, so width is the
            // next 12 bits and height the 12 after them. Bytes 45, 1 and 224 give width 720 and
            // height 480.
            int width = (header[4] & 255) << 4 | (header[5] & 255) >> 4;
            int height = (header[5] & 15) << 8 | header[6] & 255;
            float pixelWidthHeightRatio = 1.0F;
            // The code in the high four bits of byte 7 turns the display ratio into a pixel ratio.
            // Code 2 at 720x480 gives 480*4 / (720*3) = 0.889, and other codes keep 1.
            switch((header[7] & 240) >> 4) {
              case 2:
                pixelWidthHeightRatio = (float)(height * 4) / (float)(width * 3);
                break;
              case 3:
                pixelWidthHeightRatio = (float)(height * 16) / (float)(width * 9);
                break;
              case 4:
                pixelWidthHeightRatio = (float)(height * 121) / (float)(width * 100);
                break;
              default:
            }

            TrackFormat format = TrackFormat.createVideoFormat(formatId, "video/mpeg2", null, -1, -1, width, height, -1.0F, Collections.singletonList(header), -1, pixelWidthHeightRatio, null);
            long frameDuration = 0L;
            int frameRateIndex = (header[7] & 15) - 1;
            if (frameRateIndex >= 0 && frameRateIndex < FRAME_RATES.length) {
              double frameRate = FRAME_RATES[frameRateIndex];
              // The two extension fields scale the rate by (n + 1) / (d + 1), so n 1 and d 0
              // doubles it. Equal fields would scale by 1, so the multiply is skipped for them.
              int frameRateExtensionN = (header[sequenceHeader.headerEnd + 9] & 96) >> 5;
              int frameRateExtensionD = header[sequenceHeader.headerEnd + 9] & 31;
              if (frameRateExtensionN != frameRateExtensionD) {
                frameRate *= (double)(frameRateExtensionN + 1) / (double)(frameRateExtensionD + 1);
              }

              frameDuration = (long)((double)1000000L / frameRate);
            }

            Pair<TrackFormat, Long> result = Pair.create(format, frameDuration);
            this.trackOutput.format((TrackFormat)result.first);
            this.frameDurationUs = (Long)result.second;
            this.hasOutputFormat = true;
          }
        }

        if (this.userDataOutput != null) {
          int bytesAlreadyPassed;
          if (lengthToNextStartCode > 0) {
            this.userDataReader.append(dataArray, offset, nextStartCodeOffset);
            bytesAlreadyPassed = 0;
          } else {
            bytesAlreadyPassed = -lengthToNextStartCode;
          }

          // Ending the current user data unit returns true when one was complete; it is then
          // unescaped and passed on with the current frame's time.
          if (this.userDataReader.end(bytesAlreadyPassed)) {
            int unescapedLength = AvcNalUtil.removeEmulationBytes(this.userDataReader.nalData, this.userDataReader.nalLength);
            this.userDataScratch.reset(this.userDataReader.nalData, unescapedLength);
            this.userDataOutput.consume(this.frameTimeUs, this.userDataScratch);
          }

          // A new user data unit starts at a 178 start code, after checking the last prefix byte
          // in this chunk.
          if (startCodeValue == 178 && data.data[nextStartCodeOffset + 2] == 1) {
            this.userDataReader.start(startCodeValue);
          }
        }

        if (startCodeValue == 0 || startCodeValue == 179) {
          // Bytes from this start code to the chunk end were already written but belong to the
          // next sample. With lastFrameStartBytes 1000, totalBytes 5000 and 200 bytes past the
          // code, the sample is 3800 bytes and ends 200 bytes before the written end.
          int bytesWrittenPastPosition = limit - nextStartCodeOffset;
          // A sample is emitted only once the format is known, a frame has begun and the previous
          // 0 or 179 code was a 0. Flag 1 marks a sample in which a 184 start code was seen.
          if (this.hasFrameStarted && this.wasPictureStart && this.hasOutputFormat) {
            int size = (int)(this.totalBytes - this.lastFrameStartBytes) - bytesWrittenPastPosition;
            this.trackOutput.sampleMetadata(this.frameTimeUs, this.hasGroupStart ? 1 : 0, size, bytesWrittenPastPosition, null);
          }

          // A new frame begins at the first 0 or 179 after a 0. Its time is the pending seek time
          // if one is set, otherwise the previous time plus the frame duration, or 0 for the very
          // first frame.
          if (!this.hasFrameStarted || this.wasPictureStart) {
            this.lastFrameStartBytes = this.totalBytes - (long)bytesWrittenPastPosition;
            this.frameTimeUs = this.pendingTimeUs != -9223372036854775807L ? this.pendingTimeUs : (this.hasFrameStarted ? this.frameTimeUs + this.frameDurationUs : 0L);
            this.hasGroupStart = false;
            this.pendingTimeUs = -9223372036854775807L;
            this.hasFrameStarted = true;
          }

          this.wasPictureStart = startCodeValue == 0;
        } else if (startCodeValue == 184) {
          this.hasGroupStart = true;
        }

        // Scanning resumes just past the prefix, so the value byte is included in the next
        // buffered range.
        offset = nextStartCodeOffset + 3;
      }
    }
  }

  @Override
  public void seek(long timeUs, int flags) {
    this.pendingTimeUs = timeUs;
  }

  /**
   * Collects the bytes of a sequence header, from a 179 start code up to the next start code other
   * than a first 181, growing its array as needed.
   */
  public static final class SequenceHeaderBuffer {
    private static final byte[] START_CODE_PREFIX = new byte[]{0, 0, 1};
    /**
     * True from the 179 start code to the end of the header; append ignores data at any other
     * time.
     */
    private boolean isFilling;
    public int length;
    /**
     * Offset of the prefix of the first 181 start code, or 0 when none has been seen; the frame
     * rate extension byte is read at headerEnd + 9.
     */
    public int headerEnd;
    public byte[] data;

    public SequenceHeaderBuffer(int capacity) {
      this.data = new byte[capacity];
    }

    public void reset() {
      this.isFilling = false;
      this.length = 0;
      this.headerEnd = 0;
    }

    public boolean onStartCode(int startCodeValue, int bytesAlreadyPassed) {
      if (this.isFilling) {
        // Drops prefix bytes that were buffered before the start code was recognized, so length
        // ends where the code begins.
        this.length -= bytesAlreadyPassed;
        if (this.headerEnd == 0 && startCodeValue == 181) {
          this.headerEnd = this.length;
        } else {
          // Any other start code ends the header. The method returns before appending a prefix, so
          // the buffer stops just before that code.
          this.isFilling = false;
          return true;
        }
      } else if (startCodeValue == 179) {
        this.isFilling = true;
      }

      // The prefix is appended here because the scanner resumes after it; the value byte then
      // arrives with the next appended data. While not filling, append ignores it.
      this.append(START_CODE_PREFIX, 0, START_CODE_PREFIX.length);
      return false;
    }

    public void append(byte[] newData, int offset, int limit) {
      if (this.isFilling) {
        int readLength = limit - offset;
        // The array grows to twice the needed size; with capacity 128, length 120 and 20 new
        // bytes, it becomes 280.
        if (this.data.length < this.length + readLength) {
          this.data = Arrays.copyOf(this.data, 2 * (this.length + readLength));
        }

        System.arraycopy(newData, offset, this.data, this.length, readLength);
        this.length += readLength;
      }
    }
  }
}
