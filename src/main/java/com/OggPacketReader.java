/*
 * Rebuilds Ogg packets from pages read through an ExtractorInput into one reusable payload buffer.
 * Each page's lace values give the segment lengths. Segments are appended until one shorter than
 * 255 bytes ends the packet, which may take several pages. nextSegment keeps the position inside
 * the current page between calls; -1 means the next page header must be read first.
 */
package com;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Arrays;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ogg.OggPageHeader;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class OggPacketReader {
    /**
     * 255 segments of at most 255 bytes each, the largest payload a single page can hold.
     */
    private static final int MAX_PAGE_PAYLOAD = 65025;

    public final OggPageHeader header = new OggPageHeader();
    public int nextSegment = -1;
    public final ParsableByteArray payload = new ParsableByteArray(new byte[MAX_PAGE_PAYLOAD], 0);
    /**
     * Counts the lace values used by the last readSegmentLength call, not bytes.
     */
    public int bytesRead;
    public boolean packetFinished;

    // Sums lace values from firstSegment until one below 255; bytesRead ends as the number of segments used.
    public final int readSegmentLength(int firstSegment) {
        int length = 0;
        bytesRead = 0;
        // Also stops at the end of the page. Laces 255,255 ending a page give 510 with the packet
        // still open, while laces 255,10 give 265 with bytesRead 2.
        while (bytesRead + firstSegment < header.pageSegmentCount) {
            int[] laceValues = header.laceValues;
            int segmentLength = laceValues[firstSegment + bytesRead++];
            length += segmentLength;
            if (segmentLength != 255) break;
        }
        return length;
    }

    public OggPageHeader getHeader() {
        return header;
    }

    public ParsableByteArray getPayload() {
        return payload;
    }

    public boolean readPacket(ExtractorInput input) throws IOException {
        Preconditions.checkState(input != null);

        // Only a finished packet clears the buffer, so a packet cut off by a failed read keeps its
        // bytes for the next call.
        if (packetFinished) {
            packetFinished = false;
            payload.reset(0);
        }

        while (!packetFinished) {
            if (nextSegment < 0) {
                if (!header.skipToNextPage(input) || !header.populate(input, true)) {
                    return false;
                }

                int segmentCount = 0;
                int bytesToSkip = header.headerSize;
                // Bit 0x01 marks a page that continues a packet. With an empty buffer, the start
                // of that packet was never read, so its leading segments are skipped along with
                // the header.
                if ((header.type & 0x01) == 0x01 && payload.limit() == 0) {
                    bytesToSkip += readSegmentLength(0);
                    segmentCount = bytesRead;
                }

                if (!StreamUtil.skipFully(input, bytesToSkip)) {
                    return false;
                }

                nextSegment = segmentCount;
            }

            int segmentLength = readSegmentLength(nextSegment);
            int endSegment = nextSegment + bytesRead;

            if (segmentLength > 0) {
                payload.ensureCapacity(payload.limit() + segmentLength);
                if (!StreamUtil.readFully(input, payload.getData(), payload.limit(), segmentLength)) {
                    return false;
                }
                payload.setLimit(payload.limit() + segmentLength);
                // The last lace value consumed decides the outcome: a value below 255 closes the
                // packet.
                packetFinished = header.laceValues[endSegment - 1] != 255;
            }

            // The page is used up, so the next pass reads a new page header.
            if (endSegment == header.pageSegmentCount) {
                endSegment = -1;
            }

            nextSegment = endSegment;
        }

        return true;
    }

    public void reset() {
        header.reset();
        payload.reset(0);
        nextSegment = -1;
        packetFinished = false;
    }

    public void ensureCapacity() {
        // Shrinks an enlarged buffer back to the larger of 65025 and the current limit, keeping
        // the data read so far.
        if (payload.getData().length == 65025) return;
        payload.reset(Arrays.copyOf(payload.getData(), Math.max(MAX_PAGE_PAYLOAD, payload.limit())), payload.limit());
    }
}
