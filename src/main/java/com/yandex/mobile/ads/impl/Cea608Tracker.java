/*
 * Forwards closed caption bytes embedded in another stream to one track output per configured
 * caption format. initTracks must run first: it creates the outputs, each with a fresh id and a
 * subtitle format copied from the matching list entry. consume then checks a fixed header and
 * passes any matching payload on.
 */
package com.yandex.mobile.ads.impl;

import java.util.List;

final class Cea608Tracker {
    private final List<MediaFormat2> formats;
    private final TrackOutput[] trackOutputs;

    public Cea608Tracker(List<MediaFormat2> list) {
        this.formats = list;
        this.trackOutputs = new TrackOutput[list.size()];
    }

    public void initTracks(TrackOutputHost trackOutputHost, SubtitleDecoder.IdGenerator idGenerator) {
        for (int i = 0; i < this.trackOutputs.length; i++) {
            idGenerator.generateNewId();
            TrackOutput createTrackOutput = trackOutputHost.createTrackOutput(idGenerator.getNumericId(), 3);
            MediaFormat2 mediaFormat2 = this.formats.get(i);
            String str = mediaFormat2.sampleMimeType;
            // Only the two closed caption MIME types are accepted. Any other type fails the
            // assertion.
            Assertions.checkArgument("application/cea-608".equals(str) || "application/cea-708".equals(str), "Invalid closed caption mime type provided: " + str);
            createTrackOutput.setFormat(MediaFormat2.createSubtitleFormat(idGenerator.getId(), str, null, -1, mediaFormat2.selectionFlags, mediaFormat2.language, mediaFormat2.accessibilityChannel, null, Long.MAX_VALUE, mediaFormat2.initData));
            this.trackOutputs[i] = createTrackOutput;
        }
    }

    public void consume(long j, ParsableByteArray parsableByteArray) {
        // Nine bytes is the size of the two ints and one byte read below. These reads advance the
        // buffer even when the values do not match.
        if (parsableByteArray.bytesLeft() < 9) {
            return;
        }
        int header = parsableByteArray.readInt();
        int identifier = parsableByteArray.readInt();
        int dataType = parsableByteArray.readUnsignedByte();
        // Only user data carrying closed caption data is forwarded.
        if (header == 434 && identifier == 1195456820 && dataType == 3) {
            SampleUtil.handleCcData(j, parsableByteArray, this.trackOutputs);
        }
    }
}
