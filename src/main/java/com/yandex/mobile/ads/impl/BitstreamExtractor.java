/*
 * Picks a reader for Ogg-encapsulated audio and hands parsing to it. detectType peeks at the first
 * page's body and chooses VorbisExtractor, VorbisStreamReader or AlternateStreamReader, storing
 * the choice in reader. read runs detection on first use, then once wires a single track output
 * from the host into the reader before delegating every read. init must come before the first
 * read, since read uses output.
 */
package com.yandex.mobile.ads.impl;

import java.io.IOException;

public class BitstreamExtractor implements
        ContainerExtractor {

    private OggPayloadReader reader;
    private boolean outputInitialized;
    private TrackOutputHost output;

    private static ContainerExtractor[] createExtractors() {
        // Returns a one-element array holding a fresh extractor; newExtractors is its public entry
        // point.
        return new ContainerExtractor[]{new BitstreamExtractor()};
    }

    @Override
    public boolean sniff(mg input) throws IOException, InterruptedException {
        try {
            // Runs the same detection as read, so a successful sniff already leaves reader set and
            // the next read skips detection; an m50 during detection counts as no match.
            return detectType(input);
        } catch (m50 e) {
            return false;
        }
    }

    @Override
    public void init(TrackOutputHost output) {
        this.output = output;
    }

    @Override
    public void seek(long position, long timeUs) {
        // Before a reader is chosen there is nothing to reposition, so the call does nothing.
        OggPayloadReader reader = this.reader;
        if (reader != null) {
            reader.seek(position, timeUs);
        }
    }

    @Override
    public int read(mg input, TimeHolder seekPosition)
            throws IOException, InterruptedException {
        // Detection runs only while no reader is set, and a failure throws m50 instead of
        // returning a result code.
        if (reader == null) {
            if (!detectType(input)) {
                throw new m50("Failed to determine bitstream type");
            }
            input.d();
        }
        // The track output is created and the tracks ended exactly once per instance, and the
        // reader is then initialised with them.
        if (!outputInitialized) {
            ih0 trackOutput = output.createTrackOutput(0, 1);
            output.endTracks();
            reader.init(output, trackOutput);
            outputInitialized = true;
        }
        return reader.read(input, seekPosition);
    }

    public static ContainerExtractor[] newExtractors() {
        return createExtractors();
    }

    @Override
    public void release() {
    }

    /**
     * Detects the type of the input data.
     *
     * @param input Input stream.
     */
    private boolean detectType(mg input)
            throws IOException, InterruptedException {
        OggPageInfo oggReader = new OggPageInfo();
        // Only a first page that populate accepts and whose typeFlags has bit 0x02 set is
        // examined; otherwise detection returns false.
        if (oggReader.populate(input, true) && (oggReader.typeFlags & 0x02) == 0x02) {
            // Peeks at most eight body bytes; e.g. a 30-byte body gives 8, and a 3-byte body gives
            // 3.
            int length = Math.min(oggReader.bodySize, 8);
            i50 scratch = new i50(length);
            input.a(scratch.a, 0, length, false);
            // Check if this is a FLAC stream in Ogg encapsulation.
            scratch.e(0);
            // The first check that matches sets reader and returns, so the order of the checks
            // decides which reader wins when more than one would accept the bytes.
            if (scratch.a()  >= 5
                    && scratch.r() == 0x7F
                    && scratch.t() == 0x464C4143) {
                reader = new VorbisExtractor();
                return true;
            }
            // Check if this is a Vorbis stream in Ogg encapsulation.
            scratch.e(0);
            // An m50 from header verification is swallowed so that the last check still runs.
            try {
                if (VorbisHeaders.verifyHeader(1, scratch, true)) {
                    reader = new VorbisStreamReader();
                    return true;
                }
            } catch (m50 e) {
                // Do nothing.
            }
            scratch.e(0);
            if (AlternateStreamReader.isSupported(scratch)) {
                reader = new AlternateStreamReader();
                return true;
            }
        }
        return false;
    }

}
