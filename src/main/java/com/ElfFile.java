/*
 * Reads a fixed header: a 4-byte buffer set to the chosen byte order pulls values at fixed offsets
 * from the reader into inherited fields. The seek-range, position-holder and seek-point objects it
 * creates each get the reader and this header, so they rely on the constructor having run.
 */
package com;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfFile extends ElfStructures.ExtractorOutput {
   private final DataReader reader;

   public ElfFile(boolean limitIsSet, DataReader reader) throws IOException {
      // The boolean picks big-endian when true and little-endian otherwise, and is kept in
      // bigEndian.
      this.bigEndian = limitIsSet;
      this.reader = reader;
      // One buffer serves every read, so its byte order decides how the bytes of each field are
      // combined.
      ByteBuffer buffer = ByteBuffer.allocate(4);
      ByteOrder endianness = this.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
      buffer.order(endianness);
      this.sampleCount = reader.readShort(buffer, 16L);
      this.timeUs = reader.readLong(buffer, 28L);
      this.durationUs = reader.readLong(buffer, 32L);
      this.flags = reader.readShort(buffer, 42L);
      this.width = reader.readShort(buffer, 44L);
      this.height = reader.readShort(buffer, 46L);
      this.rotation = reader.readShort(buffer, 48L);
      this.channelCount = reader.readShort(buffer, 50L);
   }

   @Override
   public ElfStructures.SeekRange getSeekRange(long seekPoint) throws IOException {
      return new ElfSeekRange(this.reader, this, seekPoint);
   }

   @Override
   public ElfStructures.PositionHolder createPositionHolder(int sampleIndex) throws IOException {
      return new ElfPositionHolder(this.reader, this, sampleIndex);
   }

   @Override
   public ElfStructures.SeekOptions findSeekPoints(long offset, int trackIdx) throws IOException {
      return new ElfSeekPoints(this.reader, this, offset, trackIdx);
   }
}
