/*
 * Consumes an H.264 byte stream in chunks of any size. Each chunk is written to the track output
 * at once, then scanned for start codes, and the bytes between codes feed the parameter-set, SEI
 * and slice buffers. At each start code the previous unit is closed: this may output the format
 * once both parameter sets are complete, forward an SEI payload to the caption outputs, and let
 * the picture reader emit metadata for a finished sample. The buffers then switch to the new
 * unit's type. initialize must run before reset or consume, because it creates the track output
 * and the picture reader.
 */
package com.yandex.mobile.ads.impl;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits an H.264/AVC elementary stream into NAL units, outputs the video format and the sample
 * data and metadata, and passes SEI payloads on.
 */
public final class AvcReader implements ElementaryStreamReader {

  private static final int NAL_TYPE_SLICE = 1;
  private static final int NAL_TYPE_PARTITION_A = 2;
  private static final int NAL_TYPE_IDR = 5;
  private static final int NAL_TYPE_SEI = 6;
  private static final int NAL_TYPE_SPS = 7;
  private static final int NAL_TYPE_PPS = 8;
  private static final int NAL_TYPE_AU_DELIMITER = 9;

  private final boolean allowBFrames;
  /**
   * When set, parameter sets keep being collected after the format is out, and full slice headers
   * are parsed to detect new pictures.
   */
  private final boolean scanIdr;
  /**
   * Carries partial start-code state between consume calls, so a code split across chunks is still
   * found.
   */
  private final boolean[] prefixFlags;
  private final NalUnitTargetBuffer sps;
  private final NalUnitTargetBuffer pps;
  private final NalUnitTargetBuffer sei;
  private final ParsableByteArray seiPayload;
  private final CaptionTrackOutputs payloadReader;

  private AvcPictureReader pictureReader;
  private long timeUs;
  private boolean hasOutputFormat;
  /**
   * Total bytes received so far. Combined with the bytes remaining in a chunk, it gives each start
   * code's absolute stream position.
   */
  private long bytesRead;

  private String trackId;
  private TrackOutput trackOutput;
  /**
   * Set by a random-access flag from setTimeAndFlags and cleared once a keyframe has been
   * reported.
   */
  private boolean seenRandomAccess;

  public AvcReader(CaptionTrackOutputs payloadReader, boolean allowBFrames,
                   boolean scanIdr) {
    this.payloadReader = payloadReader;
    this.allowBFrames = allowBFrames;
    this.scanIdr = scanIdr;
    prefixFlags = new boolean[3];
    sps = new NalUnitTargetBuffer(NAL_TYPE_SPS, 128);
    pps = new NalUnitTargetBuffer(NAL_TYPE_PPS, 128);
    sei = new NalUnitTargetBuffer(NAL_TYPE_SEI, 128);
    seiPayload = new ParsableByteArray();
  }

  /**
   * Clears scan and buffer state but keeps hasOutputFormat and the picture reader's stored
   * parameter sets, so the format is not output again after a reset.
   */
  @Override
  public void reset() {
    AvcNalUtil.resetPrefixState(prefixFlags);
    sps.reset();
    pps.reset();
    sei.reset();
    pictureReader.reset();
    bytesRead = 0;
    seenRandomAccess = false;
  }

  @Override
  public void initialize(TrackOutputHost trackOutputHost, SubtitleDecoder.IdGenerator trackIdGenerator) {
    // A fresh id is generated before it is read, and the numeric id names the track output created
    // next.
    trackIdGenerator.generateNewId2();
    trackId = trackIdGenerator.getId();

    trackOutput = trackOutputHost.createTrackOutput(
        trackIdGenerator.getNumericId(), 2);
    pictureReader = new AvcPictureReader(trackOutput, allowBFrames, scanIdr);
    payloadReader.initTracks(trackOutputHost, trackIdGenerator);
  }

  /**
   * A flag value with bit 2 set marks random access. It is OR-ed in, so it stays set until a
   * keyframe clears it.
   */
  @Override
  public void setTimeAndFlags(long timeUs, int flags) {
    this.timeUs = timeUs;
    seenRandomAccess |= (flags & 2) != 0;
  }

  @Override
  public void consume(ParsableByteArray data) {
    int offset = data.getPosition();
    int limit = data.getLimit();
    byte[] dataArray = data.data;

    // Pass the data on to the track output and count it.
    bytesRead += data.bytesLeft();
    // The whole chunk goes to the output before parsing, so the sample metadata written later
    // refers back to bytes that are already written.
    trackOutput.sampleData(data, data.bytesLeft());

    // Scan the appended data, processing NAL units as they are encountered
    while (true) {
      // Returns limit when no further start code exists in the chunk.
      int nalUnitOffset = AvcNalUtil.findNalStartCode(dataArray, offset, limit, prefixFlags);
      if (nalUnitOffset == limit) {
        // We've scanned to the end of the data without finding the start of another NAL unit.
        appendNalData(dataArray, offset, limit);
        return;
      }

      // We've seen the start of a NAL unit of the following type.
      int nalUnitType = dataArray[nalUnitOffset + 3] & 0x1F;

      // This is the number of bytes from the current offset to the start of the next NAL unit.
      // It may be negative if the NAL unit started in the previously consumed data.
      int lengthToNalUnit = nalUnitOffset - offset;
      if (lengthToNalUnit > 0) {
        appendNalData(dataArray, offset, nalUnitOffset);
      }

      // Counts the bytes of this chunk from the start code to the limit. For example, limit 1000
      // with the code at 900 gives 100, and if bytesRead is 5000 the code sits at absolute
      // position 4900.
      int bytesWrittenPastPosition = limit - nalUnitOffset;
      long absolutePosition = bytesRead - bytesWrittenPastPosition;

      // Indicate the end of the previous NAL unit. If the length to the start of the next unit
      // is negative then we wrote too many bytes to the NAL buffers. Discard the excess bytes
      // when notifying that the unit has ended.
      int bytesWrittenBeforePosition = 0;
      // A value of -2 means two bytes of the new start code were already appended, and the trims
      // below drop them.
      if (lengthToNalUnit < 0) {
        bytesWrittenBeforePosition = -lengthToNalUnit;
      }

      long nalUnitTimeUs = timeUs;
      // Trimming closes the previous unit in the parameter-set buffers. After the format is out
      // this happens only when scanIdr is set, the same condition used in appendNalData.
      if (!hasOutputFormat || pictureReader.isIdrCompatible()) {
        sps.trim(bytesWrittenBeforePosition);
        pps.trim(bytesWrittenBeforePosition);
      }

      // If the format is still to be parsed, do so once we have enough information to create
      // the format
      if (!hasOutputFormat) {
        // The format is built once both buffers hold a finished unit. The codec string packs
        // profile, constraint flags and level as hex, so profile 66, flags 0xE0 and level 30 give
        // avc1.42E01E.
        if (sps.isCompleted() && pps.isCompleted()) {
          List<byte[]> initializationData = new ArrayList<>();
          initializationData.add(Arrays.copyOf(sps.data, sps.length));
          initializationData.add(Arrays.copyOf(pps.data, pps.length));
          AvcNalUtil.SequenceParameterSet sequenceParameterSet =
              AvcNalUtil.parseSps(sps.data, 3, sps.length);
          AvcNalUtil.PictureInfo pictureInfo =
              AvcNalUtil.parsePictureInfo(pps.data, 3, pps.length);
          trackOutput.format(MediaFormat2.createVideoFormat(trackId, "video/avc",
              String.format("avc1.%02X%02X%02X", sequenceParameterSet.profileIdc,
                  sequenceParameterSet.constraintFlags, sequenceParameterSet.levelIdc),
              -1,
              -1, sequenceParameterSet.width, sequenceParameterSet.height,
              -1.0F, initializationData, -1,
              sequenceParameterSet.pixelWidthHeightRatio,
              null));
          // From here on the format branch is skipped, and later parameter sets only update the
          // picture reader.
          hasOutputFormat = true;
          pictureReader.putSps(sequenceParameterSet);
          pictureReader.putPps(pictureInfo);
          sps.reset();
          pps.reset();
        }
      } else {
        // Later parameter sets are parsed into the picture reader's maps without emitting a new
        // format.
        if (sps.isCompleted()) {
          AvcNalUtil.SequenceParameterSet sequenceParameterSet =
              AvcNalUtil.parseSps(sps.data, 3, sps.length);
          pictureReader.putSps(sequenceParameterSet);
          sps.reset();
        } else if (pps.isCompleted()) {
          AvcNalUtil.PictureInfo pictureInfo =
              AvcNalUtil.parsePictureInfo(pps.data, 3, pps.length);
          pictureReader.putPps(pictureInfo);
          pps.reset();
        }
      }
      // When trim reports a finished SEI unit, its emulation bytes are removed in place. The
      // payload then goes to the caption outputs with the time current at this start code.
      if (sei.trim(bytesWrittenBeforePosition)) {
        int unescapedLength = AvcNalUtil.removeEmulationBytes(sei.data, sei.length);
        seiPayload.reset(sei.data, unescapedLength);
        // Skip the NAL prefix and type.
        seiPayload.setPosition(4);
        payloadReader.outputSamples(nalUnitTimeUs, seiPayload);
      }
      // Closing the slice may emit the previous sample's metadata. If a keyframe is reported, the
      // pending random-access flag is cleared.
      if (pictureReader.endSlice(absolutePosition, bytesWrittenPastPosition, hasOutputFormat,
          seenRandomAccess)) {
        seenRandomAccess = false;
      }

      nalUnitTimeUs = timeUs;
      // The buffers start on the new unit only after the previous unit was closed above.
      if (!hasOutputFormat || pictureReader.isIdrCompatible()) {
        sps.setNalType(nalUnitType);
        pps.setNalType(nalUnitType);
      }
      sei.setNalType(nalUnitType);
      // Slice tracking starts at the start code's absolute position, which becomes the sample
      // position if this unit begins a picture.
      pictureReader.startSlice(absolutePosition, nalUnitType, nalUnitTimeUs);

      // Continue scanning the data.
      offset = nalUnitOffset + 3;
    }
  }

  @Override
  public void finish() {
    // Do nothing.
  }

  /**
   * Feeds a byte range to every buffer that is still collecting. The parameter-set condition
   * matches the one guarding trim and setNalType in consume.
   */
  private void appendNalData(byte[] data, int offset, int limit) {
    if (!hasOutputFormat || pictureReader.isIdrCompatible()) {
      sps.appendData(data, offset, limit);
      pps.appendData(data, offset, limit);
    }
    sei.appendData(data, offset, limit);
    pictureReader.appendSliceData(data, offset, limit);
  }

  /**
   * Parses slice headers to find sample boundaries and keyframes, and outputs sample metadata.
   */
  public static final class AvcPictureReader {

    private static final int SLICE_TYPE_I = 2;
    private static final int SLICE_TYPE_ALL_I = 7;

    private final TrackOutput output;
    private final boolean allowBFrames;
    private final boolean scanIdr;
    /**
     * Parameter sets keyed by id. The entries persist across reset, so later slices can still be
     * parsed.
     */
    private final SparseArray<AvcNalUtil.SequenceParameterSet> sps;
    private final SparseArray<AvcNalUtil.PictureInfo> pps;
    private final ParsableBitArray bitArray;

    /**
     * Holds the current slice's bytes from its header byte on. It grows on demand and is re-parsed
     * from the start on each append.
     */
    private byte[] buffer;
    private int bufferLength;

    private boolean sliceStarted;
    private SliceHeader sliceHeader;
    private SliceHeader previousSliceHeader;

    private long samplePosition;
    private long sampleTimeUs;
    /**
     * False until the first picture boundary, so no metadata is output for the bytes before it.
     */
    private boolean isOutputSample;
    private boolean isKeyframe;
    private int nalUnitType;
    /**
     * Start position and time of the sample still being accumulated; its metadata is output at the
     * next picture boundary.
     */
    private long previousSamplePosition;
    private long previousSampleTimeUs;

    public AvcPictureReader(TrackOutput output, boolean allowBFrames, boolean scanIdr) {
      this.output = output;
      this.allowBFrames = allowBFrames;
      this.scanIdr = scanIdr;
      sps = new SparseArray<>();
      pps = new SparseArray<>();
      sliceHeader = new SliceHeader();
      previousSliceHeader = new SliceHeader();
      buffer = new byte[128];
      bitArray = new ParsableBitArray(buffer, 0, 0);
      reset();
    }

    /**
     * Returns scanIdr, which consume uses to decide whether parameter sets are still collected
     * once the format exists.
     */
    public boolean isIdrCompatible() {
      return scanIdr;
    }

    public void reset() {
      sliceStarted = false;
      isOutputSample = false;
      sliceHeader.clear();
    }

    /**
     * append keeps the keys in order, and a later set with the same id replaces the earlier one.
     */
    public void putSps(AvcNalUtil.SequenceParameterSet sps) {
      this.sps.append(sps.seqParameterSetId, sps);
    }

    /**
     * Stored under the parsed set's frameNum field, which appendSliceData looks up with the
     * slice's ppsId.
     */
    public void putPps(AvcNalUtil.PictureInfo pps) {
      this.pps.append(pps.frameNum, pps);
    }

    /**
     * Records every unit's type, time and position, but starts a header read only for the slice
     * types enabled by allowBFrames or scanIdr.
     */
    public void startSlice(long position, int nalUnitType, long time) {
      this.nalUnitType = nalUnitType;
      sampleTimeUs = time;
      samplePosition = position;

      if (allowBFrames && nalUnitType == NAL_TYPE_SLICE
          || scanIdr && (nalUnitType == NAL_TYPE_IDR
              || nalUnitType == NAL_TYPE_SLICE || nalUnitType == NAL_TYPE_PARTITION_A)) {
        // Swapping keeps the last completed header as previousSliceHeader for isNewPicture, while
        // the other object is cleared and reused.
        SliceHeader temp = sliceHeader;
        sliceHeader = previousSliceHeader;
        previousSliceHeader = temp;
        sliceHeader.clear();
        bufferLength = 0;

        sliceStarted = true;
      }
    }

    /**
     * Each call re-reads the header from the start of the buffer and returns early whenever more
     * bits are needed. The header is therefore parsed once enough data has arrived, and
     * sliceStarted set to false marks it done or abandoned.
     */
    public void appendSliceData(byte[] data, int offset, int limit) {
      if (!sliceStarted) {
        return;
      }

      int readLength = limit - offset;
      if (buffer.length < bufferLength + readLength) {
        // Doubles the needed size: 100 buffered bytes plus 60 new bytes in a 128-byte buffer grow
        // it to 320.
        buffer = Arrays.copyOf(buffer, (bufferLength + readLength) * 2);
      }
      System.arraycopy(data, offset, buffer, bufferLength, readLength);
      bufferLength += readLength;

      bitArray.reset(buffer, 0, bufferLength);
      if (!bitArray.canReadBits(8)) {
        return;
      }

      bitArray.skipBit(); // forbidden_zero_bit
      int nalRefIdc = bitArray.readBits(2);
      bitArray.skipBits(5); // nal_unit_type

      if (!bitArray.canReadExpGolombCodedInt()) {
        return;
      }
      bitArray.readUnsignedExpGolombCodedInt(); // first_mb_in_slice
      if (!bitArray.canReadExpGolombCodedInt()) {
        return;
      }
      int sliceType = bitArray.readUnsignedExpGolombCodedInt();
      // Without scanIdr only the slice type is needed, for I-frame keyframe detection.
      if (!scanIdr) {
        sliceStarted = false;
        sliceHeader.setSliceType(sliceType);
        return;
      }

      if (!bitArray.canReadExpGolombCodedInt()) {
        return;
      }
      int ppsId = bitArray.readUnsignedExpGolombCodedInt();
      // A slice that refers to an unseen set is abandoned, and its header stays cleared, so
      // isNewPicture will not treat it as a new picture.
      if (pps.indexOfKey(ppsId) < 0) {
        // We have not seen the PPS yet, so don't try to parse the slice.
        sliceStarted = false;
        return;
      }
      AvcNalUtil.PictureInfo pictureInfo = pps.get(ppsId);
      // The sequence set is looked up by the picture set's pictureOrder field.
      AvcNalUtil.SequenceParameterSet spsData = this.sps.get(pictureInfo.pictureOrder);
      if (spsData.separateColorPlane) {
        if (!bitArray.canReadBits(2)) {
          return;
        }
        bitArray.skipBits(2); // colour_plane_id
      }
      // The frame number's bit width comes from the sequence set, so it differs from stream to
      // stream.
      if (!bitArray.canReadBits(spsData.log2MaxFrameNum)) {
        return;
      }
      int frameNum = bitArray.readBits(spsData.log2MaxFrameNum);

      boolean fieldPicFlag = false;
      boolean bottomFieldFlagPresent = false;
      boolean bottomFieldFlag = false;
      if (!spsData.frameMbsOnly) {
        if (!bitArray.canReadBits(1)) {
          return;
        }
        fieldPicFlag = bitArray.readBit(); // field_pic_flag
        if (fieldPicFlag) {
          if (!bitArray.canReadBits(1)) {
            return;
          }
          bottomFieldFlag = bitArray.readBit(); // bottom_field_flag
          bottomFieldFlagPresent = true;
        }
      }

      boolean idrPicFlag = nalUnitType == NAL_TYPE_IDR;
      int idrPicId = 0;
      if (idrPicFlag) {
        if (!bitArray.canReadExpGolombCodedInt()) {
          return;
        }
        idrPicId = bitArray.readUnsignedExpGolombCodedInt();
      }

      int picOrderCntLsb = 0;
      int deltaPicOrderCntBottom = 0;
      int deltaPicOrderCntZero = 0;
      int deltaPicOrderCntOne = 0;
      // Only the order-count fields that the sequence set's picOrderCntType calls for are read;
      // the others stay 0.
      if (spsData.picOrderCntType == 0) {
        if (!bitArray.canReadBits(spsData.log2MaxPicOrderCntLsb)) {
          return;
        }
        picOrderCntLsb = bitArray.readBits(spsData.log2MaxPicOrderCntLsb);
        if (pictureInfo.isKeyframe && !fieldPicFlag) {
          if (!bitArray.canReadExpGolombCodedInt()) {
            return;
          }
          deltaPicOrderCntBottom = bitArray.readSignedExpGolombCodedInt();
        }
      } else if (spsData.picOrderCntType == 1 && !spsData.deltaPicOrderAlwaysZero) {
        if (!bitArray.canReadExpGolombCodedInt()) {
          return;
        }
        deltaPicOrderCntZero = bitArray.readSignedExpGolombCodedInt();
        if (pictureInfo.isKeyframe && !fieldPicFlag) {
          if (!bitArray.canReadExpGolombCodedInt()) {
            return;
          }
          deltaPicOrderCntOne = bitArray.readSignedExpGolombCodedInt();
        }
      }

      sliceHeader.update(spsData, nalRefIdc, sliceType, frameNum, ppsId, fieldPicFlag,
          bottomFieldFlagPresent, bottomFieldFlag, idrPicFlag, idrPicId, picOrderCntLsb,
          deltaPicOrderCntBottom, deltaPicOrderCntZero, deltaPicOrderCntOne);
      // The header is complete, and further appends for this slice are ignored.
      sliceStarted = false;
    }

    /**
     * @return Whether the current sample is a keyframe.
     */
    public boolean endSlice(long nextSamplePosition, int bytesWrittenPastPosition,
        boolean hasOutputFormat, boolean isSyncFrame) {
      // A picture ends at an AU delimiter or, with scanIdr, when the header just parsed differs
      // from the previous one.
      if (nalUnitType == NAL_TYPE_AU_DELIMITER
          || (scanIdr && SliceHeader.isNewPicture(sliceHeader, previousSliceHeader))) {
        if (hasOutputFormat && isOutputSample) {
          int flags = isKeyframe ? 1 : 0;
          // The sample spans from the previous boundary to this unit's start. For example,
          // previousSamplePosition 400, samplePosition 1000, nextSamplePosition 1200 and 50 bytes
          // past give a size of 600, with 250 bytes already written after its end.
          int sampleSize = (int) (samplePosition - previousSamplePosition);
          output.sampleMetadata(previousSampleTimeUs, flags, sampleSize,
              bytesWrittenPastPosition + (int) (nextSamplePosition - samplePosition), null);
        }
        // The unit that just ended becomes the start of the next sample, and keyframe state
        // restarts for it.
        previousSamplePosition = samplePosition;
        previousSampleTimeUs = sampleTimeUs;
        isKeyframe = false;
        isOutputSample = true;
      }
      boolean treatIFrameAsKeyframe = allowBFrames ? sliceHeader.isKeyFrame() : isSyncFrame;
      // OR-ing lets any unit within the picture mark it as a keyframe.
      isKeyframe |= nalUnitType == NAL_TYPE_IDR
          || (treatIFrameAsKeyframe && nalUnitType == NAL_TYPE_SLICE);
      return isKeyframe;
    }

    public static final class SliceHeader {
      /**
       * Set by update; a header without it never starts a new picture.
       */
      private boolean isFirstParameterSet;
      private boolean hasSliceType;

      private AvcNalUtil.SequenceParameterSet sps;
      private int nalRefIdc;
      private int sliceType;
      private int frameNum;
      private int ppsId;
      private boolean fieldPicFlag;
      private boolean bottomFieldFlagPresent;
      private boolean bottomFieldFlag;
      private boolean idrPicFlag;
      private int idrPicId;
      private int picOrderCntLsb;
      private int deltaPicOrderCntBottom;
      private int deltaPicOrderCntZero;
      private int deltaPicOrderCntOne;

      private SliceHeader() {}

      /**
       * Only the flags are reset. Stale field values remain but are ignored until update runs.
       */
      public void clear() {
        hasSliceType = false;
        isFirstParameterSet = false;
      }

      /**
       * Indicates if the values of {@code current} indicate that it is part of a different picture
       * than {@code other}.
       *
       * @param current The current slice header.
       * @param other The previously stored slice header.
       * @return True if {@code current} belongs to a different picture than {@code other}.
       */
      public static boolean isNewPicture(SliceHeader current, SliceHeader other) {
        // The current header must be fully parsed. It is then a new picture if the previous header
        // was not, or if any compared field differs. Order-count fields are compared only when
        // both sides use the same picOrderCntType, IDR ids only when both are IDR, and nalRefIdc
        // only when one side is 0.
        return current.isFirstParameterSet
            && (!other.isFirstParameterSet
                || current.frameNum != other.frameNum
                || current.ppsId != other.ppsId
                || current.fieldPicFlag != other.fieldPicFlag
                || (current.bottomFieldFlagPresent
                    && other.bottomFieldFlagPresent
                    && current.bottomFieldFlag != other.bottomFieldFlag)
                || (current.nalRefIdc != other.nalRefIdc
                    && (current.nalRefIdc == 0 || other.nalRefIdc == 0))
                || (current.sps.picOrderCntType == 0
                    && other.sps.picOrderCntType == 0
                    && (current.picOrderCntLsb != other.picOrderCntLsb
                        || current.deltaPicOrderCntBottom != other.deltaPicOrderCntBottom))
                || (current.sps.picOrderCntType == 1
                    && other.sps.picOrderCntType == 1
                    && (current.deltaPicOrderCntZero != other.deltaPicOrderCntZero
                        || current.deltaPicOrderCntOne != other.deltaPicOrderCntOne))
                || current.idrPicFlag != other.idrPicFlag
                || (current.idrPicFlag && other.idrPicFlag
                    && current.idrPicId != other.idrPicId));
      }

      /**
       * Requires a recorded slice type equal to 2 or 7.
       */
      public boolean isKeyFrame() {
        return hasSliceType
            && (sliceType == SLICE_TYPE_I || sliceType == SLICE_TYPE_ALL_I);
      }

      /**
       * Used when scanIdr is off, where only the type is read.
       */
      public void setSliceType(int sliceType) {
        this.sliceType = sliceType;
        hasSliceType = true;
      }

      public void update(AvcNalUtil.SequenceParameterSet sps, int nalRefIdc, int sliceType,
          int frameNum, int ppsId, boolean fieldPicFlag, boolean bottomFieldFlagPresent,
          boolean bottomFieldFlag, boolean idrPicFlag, int idrPicId, int picOrderCntLsb,
          int deltaPicOrderCntBottom, int deltaPicOrderCntZero, int deltaPicOrderCntOne) {
        this.sps = sps;
        this.nalRefIdc = nalRefIdc;
        this.sliceType = sliceType;
        this.frameNum = frameNum;
        this.ppsId = ppsId;
        this.fieldPicFlag = fieldPicFlag;
        this.bottomFieldFlagPresent = bottomFieldFlagPresent;
        this.bottomFieldFlag = bottomFieldFlag;
        this.idrPicFlag = idrPicFlag;
        this.idrPicId = idrPicId;
        this.picOrderCntLsb = picOrderCntLsb;
        this.deltaPicOrderCntBottom = deltaPicOrderCntBottom;
        this.deltaPicOrderCntZero = deltaPicOrderCntZero;
        this.deltaPicOrderCntOne = deltaPicOrderCntOne;
        isFirstParameterSet = true;
        hasSliceType = true;
      }
    }

  }

}
