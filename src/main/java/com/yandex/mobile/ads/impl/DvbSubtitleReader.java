/*
 * Stream reader that turns PES packets into samples written identically to several track outputs,
 * one per initialization entry. createTracks must run before any packet arrives. After that,
 * startPacket opens a sample, consume checks two leading bytes and copies the payload to every
 * output, and flush closes the sample with its start time and size.
 */
package com.yandex.mobile.ads.impl;

import java.util.Collections;
import java.util.List;

/**
 * Reads DVB subtitle samples and writes them to one track output per initialization entry.
 */
public final class DvbSubtitleReader implements ElementaryStreamReader
{

    private final List<SubtitleDecoder.DataEntry> initializationData;
    private final TrackOutput[] outputs;

    private boolean started;
    private int bytesWritten;
    private long startTimeUs;
    /**
     * Header bytes still to check: 2 before the first, 1 before the second, and 0 once the payload
     * is flowing.
     */
    private int state;

    public DvbSubtitleReader( final List<SubtitleDecoder.DataEntry> initializationData )
    {
        this.initializationData = initializationData;
        outputs = new TrackOutput[initializationData.size()];
    }

    @Override
    public void reset()
    {
        started = false;
    }

    @Override
    public void flush()
    {
        if ( started )
        {
            for ( TrackOutput output : outputs )
            {
                // Writes one sample per output at startTimeUs covering every byte copied since
                // startPacket. Flushing when no sample is open writes nothing.
                output.sampleMetadata( startTimeUs, 1, bytesWritten, 0, null );
            }
            started = false;
        }
    }

    @Override
    public void createTracks( final TrackOutputHost output,
            final SubtitleDecoder.IdGenerator idGenerator )
    {
        for ( int i = 0; i < outputs.length; i++ )
        {
            SubtitleDecoder.DataEntry trackData = initializationData.get( i );
            // Generates a new id per entry, so each track gets its own numeric and string id.
            idGenerator.generateNewId2();
            TrackOutput trackOutput = output.createTrackOutput( idGenerator.getNumericId(), 3 );
            trackOutput.format( MediaFormat2.createCaptionFormat( idGenerator.getId(), "application/dvbsubs",
                    null, -1, 0, Collections.singletonList( trackData.data ), trackData.language,
                    null ) );
            outputs[i] = trackOutput;
        }
    }

    @Override
    public void startPacket( final long pesTimeUs, final int dataAlignmentIndicator )
    {
        // Only packets with the 4 bit of dataAlignmentIndicator set begin a sample. Other packets
        // are ignored, leaving any current sample running.
        if ( ( dataAlignmentIndicator & 4 ) == 0 )
        {
            return;
        }
        started = true;
        startTimeUs = pesTimeUs;
        bytesWritten = 0;
        state = 2;
    }

    @Override
    public void consume( final ParsableByteArray data )
    {
        if ( !started )
        {
            return;
        }
        // The two checks run in sequence within one call, so with enough bytes the 0x20 byte and
        // then the 0x00 byte are both checked before copying.
        if ( state == 2 && !shouldConsume( data, 0x20 ) )
        {
            return;
        }
        if ( state == 1 && !shouldConsume( data, 0x00 ) )
        {
            return;
        }
        int offset = data.getPosition();
        int limit = data.bytesLeft();
        for ( TrackOutput output : outputs )
        {
            // Rewinds to the same offset for each output so every track receives the same bytes.
            data.setPosition( offset );
            output.sampleData( data, limit );
        }
        bytesWritten += limit;
    }

    private boolean shouldConsume( final ParsableByteArray data, final int requiredDataId )
    {
        // An empty buffer leaves state untouched, so the check resumes on the next consume call.
        if ( data.bytesLeft() == 0 )
        {
            return false;
        }
        if ( data.readUnsignedByte() != requiredDataId )
        {
            // A wrong byte drops the sample. State is still decremented, but started stays false
            // until the next startPacket.
            started = false;
        }
        state--;
        return started;
    }
}
