/*
 * Walks a HEIC file's top-level atoms and skips each one until it finds the 'mdat' atom. It then
 * publishes an image track with a seek map describing that atom and hands the media bytes to a
 * sample parser. read drives a state machine: header, payload skip, sample start, sample contents,
 * end. Positions given to the parser are relative to the media start, and seek requests coming
 * back are shifted to absolute positions. Call setExtractorOutput before read, because finishing
 * and track output both require it.
 */
package com;

import androidx.media3.common.Format;

import com.google.common.base.Preconditions;

import java.io.IOException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;

/** Extracts the image track of a HEIC file from its 'mdat' atom. */
public final class HeicExtractor implements HeicSniffer {


  /*package*/    static final int STATE_READING_ATOM_HEADER = 0;
  /*package*/    static final int STATE_READING_ATOM_PAYLOAD = 1;
  /*package*/    static final int STATE_READING_SAMPLE_START = 2;
  /*package*/    static final int STATE_READING_SAMPLE_CONTENTS = 3;
  /*package*/    static final int STATE_END_OF_STREAM = 4;

  /**
   * Sixteen bytes hold an 8-byte header followed by an optional 8-byte extended size.
   */
  public final ScratchBuffer scratch;

  public ExtractorOutput extractorOutput;
  public SeekMapImpl seekMap;
  public int atomType;
  public long atomSize;
  public int atomHeaderSize;
  /**
   * Stays -1 until the 'mdat' atom is reached; seeking to zero resets it.
   */
  public long mediaOffset=-1L;
  public SampleParser sampleParser;

  public ExtractorInput lastInput;
  public int state;
  public AtomReader atomReader;


  public HeicExtractor() {
    scratch = new ScratchBuffer(16);
    state = STATE_READING_ATOM_HEADER;
  }

  /** Releases resources associated with the extractor. */
  @Override
  public void release() {
    if (sampleParser != null) {
      sampleParser.release();
      sampleParser = null;
    }
  }

  @Override
  public void seek(long position, long timeUs) {
    // Seeking to the start restarts atom parsing from scratch and drops the parser; other seeks
    // only matter while sample data is being read.
    if (position == 0) {
      state = STATE_READING_ATOM_HEADER;
      atomHeaderSize = 0;
     mediaOffset=-1L;
      if (sampleParser != null) {
        sampleParser.release();
        sampleParser=null;
      }
    } else if (state == STATE_READING_SAMPLE_CONTENTS) {
      Preconditions.checkNotNull(sampleParser).seek(position, timeUs);
    }
  }

  @Override
  public void setExtractorOutput(ExtractorOutput extractorOutput) {
    this.extractorOutput = extractorOutput;
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    return  HeicSniffHelper.sniff(input,true);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder2 seekPosition)
      throws IOException {
    // States that only advance loop again; returns come from end of stream or the sample parser.
    while (true) {
      switch (state) {
        case STATE_READING_ATOM_HEADER:
          // A clean end of input before another header means no usable media was found.
          if (!readAtomHeader(input)) {
            finish();
            return -1;
          }

          break;
        case STATE_READING_ATOM_PAYLOAD:
          skipAtom(input);
          break;
        case STATE_READING_SAMPLE_START:
         initSampleParser(input);
          break;
        case STATE_READING_SAMPLE_CONTENTS:
          return readSample(input, seekPosition);
        case STATE_END_OF_STREAM:
          return -1;
        default:
          throw new IllegalStateException();
      }
    }
  }

  /** Ends the tracks, outputs an unseekable seek map and marks the stream as finished. */
  public void finish() {
    Preconditions.checkNotNull(extractorOutput).endTracks();
    extractorOutput.seekMap(new SeekMap.ConstantSeekMap(-9223372036854775807L));
    state = STATE_END_OF_STREAM;
  }

  public void outputImageTrack(SeekMapImpl seekMap) {
    TrackOutput trackOutput = Preconditions.checkNotNull(extractorOutput).track(1024, 4);

    Format format =
            new Format.Builder()
                    .setSampleMimeType("image/heic")
                    .setMetadata(new Metadata(new Metadata.Entry[]{seekMap}))
                    .build();
    trackOutput.format(format);
  }


  public boolean readAtomHeader(ExtractorInput input) throws IOException {
    // A non-zero header size means the 8 basic bytes are already in scratch, so they are not read
    // again.
    if (atomHeaderSize == 0) {
      // Read the standard length atom header.
      if (!input.readFully(scratch.getData(), 0, 8, true)) {
        return false;
      }
      atomHeaderSize = 8;
      scratch.setPosition(0);
      // The first 4 bytes are the size and the next 4 are the type, which leaves scratch
      // positioned at 8.
      atomSize = scratch.readUnsignedInt();
      atomType = scratch.readInt();

    }

    // A size of 1 signals that the real size follows as a 64-bit value.
    if (atomSize == 1L) {
      // The extended atom size is 8 bytes.
      input.readFully(scratch.getData(), 8, 8);

      atomHeaderSize += 8;
      // Reads bytes 8 to 15, because scratch is already positioned there after the two int reads.
      atomSize = scratch.readLong();

    }

    // 1836086884 is the 'mdat' atom type.
    if (atomType==1836086884){
      mediaOffset=input.getPosition();
      // Example: an 'mdat' header starting at byte 100 with 8 header bytes gives a media offset of
      // 108, an atom start of 100 and a payload of atomSize-8.
      seekMap=new SeekMapImpl(0L,mediaOffset-atomHeaderSize,-9223372036854775807L,mediaOffset,atomSize-atomHeaderSize);
      outputImageTrack(seekMap);
      state=STATE_READING_SAMPLE_START;
    }else  {
      state=STATE_READING_ATOM_PAYLOAD;

    }

    return true;
  }

  public void skipAtom(ExtractorInput input) throws IOException {
    // The payload size is cast to int, so the skip covers atomSize minus the header bytes.
    int payloadSize = (int) (atomSize - atomHeaderSize);
    input.skipFully(payloadSize);
    atomHeaderSize=0;
    state=STATE_READING_ATOM_HEADER;

  }

  public int readSample(ExtractorInput input, PositionHolder2 seekPosition)
      throws IOException {
    // The reader is rebuilt whenever a different input object arrives, so offsets always refer to
    // the current input.
    if (atomReader == null || input != lastInput) {
      // Wrap the input so that positions are relative to the media data.
      lastInput = input;
      atomReader = new AtomReader(input,mediaOffset);
    }

    int result = Preconditions.checkNotNull(sampleParser).read(atomReader, seekPosition);
    // A result of 1 means a seek was requested at a media-relative position; for example, 500
    // becomes 500 plus mediaOffset.
    if (result == 1) {
      seekPosition.position += mediaOffset;
    }
    return result;
  }

  public void initSampleParser(ExtractorInput input) throws IOException {
    // The parser is reused if one already exists, and only the reader is recreated.
    if (sampleParser == null) {
      sampleParser =new SampleParser(TrackParser.ParserTypes.HEIC_TRACK,8);
     }

    // Read the media data through a reader that is relative to its start.
    atomReader = new AtomReader(input,mediaOffset);
    boolean sniffed =
            sampleParser
                    .sniff(atomReader) ;
    // If the media data is not recognised, the stream ends with no sample track.
    if (sniffed) {
      sampleParser.init(new HeicSampleSource(mediaOffset,Preconditions.checkNotNull(this.extractorOutput)));
      state = STATE_READING_SAMPLE_CONTENTS;
    } else {
       finish();
    }
  }
}
