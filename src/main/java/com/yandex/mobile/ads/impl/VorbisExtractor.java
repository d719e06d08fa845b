/*
 * Reads stream headers and packet sizes for a StreamReader: the first header packet builds a
 * FlacStreamInfo, a later packet whose first byte has low seven bits equal to 3 attaches a seek
 * table, and a packet starting with 0xFF ends header reading. The inner VorbisSeekMap shares the
 * outer setup field to map seek times to sample numbers and to build the final seek map.
 */
package com.yandex.mobile.ads.impl;

import java.io.IOException;
import java.util.Arrays;

final class VorbisExtractor extends StreamReader {

    private FlacStreamInfo setup;
    private VorbisSeekMap seekMap;

    @Override
    public void reset(boolean headerData) {
        // Only a header reset clears setup and seekMap; reset(false) keeps them.
        super.reset(headerData);
        if (headerData) {
            setup = null;
            seekMap = null;
        }
    }

    @Override
    public long peekSampleSize(final ParsableByteArray data) {
        final byte[] bytes = data.data;
        // A first byte other than 0xFF (the signed byte -1) yields -1 instead of a size.
        if (bytes[0] != -1) {
            return -1;
        }
        final int blockSizeKey = (bytes[2] & 0xFF) >> 4;
        if (blockSizeKey == 6 || blockSizeKey == 7) {
            data.skipBytes(4);
            data.readEncodedLong();
        }
        final int blockSize = FlacFrameReader.readFrameBlockSizeSamples(data, blockSizeKey);
        // The read position is rewound so the caller sees the packet from its start.
        data.setPosition(0);
        return blockSize;
    }

    @Override
    public boolean readHeaders(final ParsableByteArray packet, final long position,
                               final StreamReader.SetupData setupData) {
        byte[] data = packet.data;
        if (setup == null) {
            setup = new FlacStreamInfo(data, 17);
            byte[] rawSetupData = Arrays.copyOfRange(data, 9, packet.limit());
            setupData.format = setup.getFormat(rawSetupData, null);
        } else if ((data[0] & 0x7F) == 0x03) {
            this.seekMap = new VorbisSeekMap();
            final FlacStreamInfo.SeekTable seekTable = FlacMetadataReader.parseSeekTable(packet);
            setup = setup.copyWithSeekTable(seekTable);
        } else if (data[0] == -1) {
            if (seekMap != null) {
                seekMap.setOffset(position);
                setupData.seeker = this.seekMap;
            }
            // Returning false tells the caller headers are done; the seeker is set only if a
            // seek-table packet came earlier.
            return false;
        }
        return true;
    }

    public class VorbisSeekMap implements StreamSeeker {

        private long nextPosition = -1;
        private long position = -1;

        @Override
        public long getPosition(final ExtractorInput input) throws IOException, InterruptedException {
            if (nextPosition >= 0) {
                // Example: a pending value of 100 returns -102 once and clears the pending state,
                // and later calls return -1 until the next seekTo.
                final long pendingOffset = -(nextPosition + 2);
                nextPosition = -1;
                return pendingOffset;
            }
            return -1;
        }

        public void setOffset(final long offset) {
            position = offset;
        }

        @Override
        public void seekTo(long timeUs) {
            final int targetSampleNumberId = Util2.binarySearchFloor(setup.seekTable.pointSampleNumbers,
                    timeUs, true, true);
            nextPosition = setup.seekTable.pointSampleNumbers[targetSampleNumberId];
        }

        @Override
        public SeekMap createSeekMap() {
            // setOffset must have run before this, otherwise checkState fails.
            Assertions.checkState(position != -1);
            return new ChunkSeekMap(setup, position);
        }
    }
}
