/*
 * Reads video tag payloads with codec id 7 and rewrites them for a track output. The first payload
 * of packet type 0 supplies the decoder configuration and the format. Later payloads of packet
 * type 1 are turned from length-prefixed units into start-code-prefixed sample data. The frame
 * type stored by readConfig decides whether the following payload counts as a keyframe.
 */
package com.yandex.mobile.ads.impl;

final class AvcPayloadReader extends PayloadReaderBase {
  
  /**
   * Set once the configuration has been parsed; after that, type-0 packets are ignored and type-1
   * packets are accepted.
   */
  private boolean hasConfig;
  private int frameType;
  /**
   * Byte width of each unit's length prefix, taken from the parsed configuration.
   */
  private int nalLengthSize;
  private final ParsableByteArray nalStartCode = new ParsableByteArray(AvcNalUtil.startCode);
  /**
   * Four-byte scratch buffer whose tail receives each length prefix so it can be read as one int.
   */
  private final ParsableByteArray nalLength = new ParsableByteArray(4);
  /**
   * Stays false until the first sample is written, so payloads before the first keyframe are
   * dropped.
   */
  private boolean wroteSample;

  public AvcPayloadReader(TrackOutput output) {
    super(output);
  }

  /**
   * Throws for any codec id other than 7, and returns false only when the high nibble of the
   * header byte is 5.
   */
  @Override
  public boolean readConfig(ParsableByteArray data)
      throws PayloadReaderBase.UnsupportedFormatException {
    int header = data.readUnsignedByte();
    int frameType = (header >> 4) & 0x0F;
    int videoCodec = header & 0x0F;
    if (videoCodec != 7) {
      throw new PayloadReaderBase.UnsupportedFormatException(
          "Video format not supported: " + videoCodec);
    }
    this.frameType = frameType;
    return frameType != 5;
  }

  @Override
  public boolean readPayload(ParsableByteArray data, long timeUs) throws ParserException {
    int packetType = data.readUnsignedByte();
    // Multiplying by 1000 turns the offset into microseconds; an offset of 40 adds 40000 to
    // timeUs.
    timeUs += data.readInt24()
        * 1000L; // Composition time offset in milliseconds
    if (packetType == 0 && !hasConfig) {
      ParsableByteArray confData = new ParsableByteArray(new byte[data.bytesLeft()]);
      data.readBytes(confData.data, 0, data.bytesLeft());
      AvcConfig config = AvcConfig.parse(confData);
      nalLengthSize = config.nalUnitLengthFieldLength;
      MediaFormat2 media = MediaFormat2.createVideoFormat(null, "video/avc", null,
          -1, -1, config.width, config.height,
          -1.0F, config.initializationData, -1, config.pixelWidthHeightRatio, null);
      output.format(media);
      hasConfig = true;
      return false;
    } else if (packetType == 1 && hasConfig) {
      // Get the sample data.
      boolean isKeyframe = this.frameType == 1;
      if (!wroteSample && !isKeyframe) {
        return false;
      }

      // Zero the top three bytes of the array that we'll use to parse nal unit lengths, in case
      // they're only 1 or 2 bytes long.
      byte[] nalLengthData = nalLength.data;
      nalLengthData[0] = 0;
      nalLengthData[1] = 0;
      nalLengthData[2] = 0;
      // Start index inside the four-byte buffer. With a 2-byte prefix of 0x01 0x2C, the bytes land
      // at indices 2 and 3 and readInt yields 300.
      int nalLengthSize = 4 - this.nalLengthSize;
      // Write the NAL start code followed by the NAL data for each NAL.
      int bytesWritten = 0;
      while (data.bytesLeft() > 0) {
        data.readBytes(nalLengthData, nalLengthSize, this.nalLengthSize);
        nalLength.setPosition(0);
        int length = nalLength.readInt();
        nalStartCode.setPosition(0);
        // Each unit is written as a four-byte start code followed by its payload, so the sample
        // size adds 4 plus the length for every unit.
        output.sampleData(nalStartCode, 4);
        bytesWritten += 4;
        output.sampleData(data, length);
        bytesWritten += length;
      }
      // Keyframes are flagged with 1; timeUs already includes the composition offset.
      output.sampleMetadata(timeUs, isKeyframe ? 1 : 0, bytesWritten, 0, null);
      wroteSample = true;
      return true;
    } else {
      return false;
    }
  }
    
}
