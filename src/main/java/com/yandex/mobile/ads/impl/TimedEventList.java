/*
 * Holds a list of timed events decoded either from a packed binary header through read or from a
 * Parcel through CREATOR, and writes them back with writeToParcel. Each TimedEvent carries a time
 * and flag bits and, when not a key frame, an offset or entry list, a pts and three small
 * integers. The Parcel reader and writer must keep the same field order, since nothing in the
 * Parcel marks where one field ends.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimedEventList extends BaseMetadata {
  public final List<TimedEvent> events;

  public static final class TimedEntry {

    public final int index;
    public final long durationUs;

    private TimedEntry(int index, long durationUs) {
      this.index = index;
      this.durationUs = durationUs;
    }

    /**
     * Reads the int index and then the long duration, the order writeToParcel writes them in.
     */
    public static TimedEntry readFromParcel(Parcel in) {
      return new TimedEntry(in.readInt(), in.readLong());
    }
  }

  public static final class TimedEvent {
    public final long timeUs;
    public final boolean isDiscardable;
    public final boolean isEncrypted;
    public final List<TimedEntry> entries;
    public final long offsetUs;
    public final boolean hasPayload;
    public final long pts;
    public final int flags;
    public final int width;
    public final int height;
    public final boolean isKeyFrame;

    private TimedEvent(
        long timeUs,
        boolean isKeyFrame,
        boolean isDiscardable,
        boolean isEncrypted,
        List<TimedEntry> entries,
        long offsetUs,
        boolean hasPayload,
        long pts,
        int flags,
        int width,
        int height) {
      this.timeUs = timeUs;
      this.isKeyFrame = isKeyFrame;
      this.isDiscardable = isDiscardable;
      this.isEncrypted = isEncrypted;
      this.entries = Collections.unmodifiableList(entries);
      this.offsetUs = offsetUs;
      this.hasPayload = hasPayload;
      this.pts = pts;
      this.flags = flags;
      this.width = width;
      this.height = height;
    }

    /**
     * A key-frame event is only the 4-byte time and one flag byte, and every other field keeps its
     * default.
     */
    public static TimedEvent readEvent(ParsableByteArray eventBuffer) {
      long timeUs = eventBuffer.readUnsignedInt();
      byte flagByte = (byte) eventBuffer.readUnsignedByte();
      // Bit 7 of the first flag byte marks the key frame; when set, no further bytes are read for
      // this event.
      boolean isKeyFrame = ((flagByte & 0x80) != 0);

      boolean isDiscardable = false;
      boolean isEncrypted = false;
      boolean hasPayload = false;
      // These defaults are what a key-frame event, or one whose flags leave the field out,
      // carries.
      long pts = -9223372036854775807L;
      long offsetUs = -9223372036854775807L;
      int flags = 0;
      int width = 0;
      int height = 0;
      List<TimedEntry> entries = new ArrayList<>();

      if (!isKeyFrame) {
        // Second flag byte: bit 7 discardable, bit 6 encrypted, bit 5 decides whether the pts
        // bytes follow.
        byte flagByte2 = (byte) eventBuffer.readUnsignedByte();
        isDiscardable = (flagByte2 & 0x80) != 0;
        isEncrypted = (flagByte2 & 0x40) != 0;
        boolean hasEntries = (flagByte2 & 0x20) != 0;
        // An encrypted event carries a 4-byte offset and no entry list; otherwise a one-byte count
        // follows with that many 5-byte entries, one byte of index and four of duration.
        offsetUs = isEncrypted ? eventBuffer.readUnsignedInt() : -9223372036854775807L;

        if (!isEncrypted) {
          int entryCount = eventBuffer.readUnsignedByte();
          entries = new ArrayList<>(entryCount);

          for (int j = 0; j < entryCount; j++) {
            int index = eventBuffer.readUnsignedByte();
            long durationUs = eventBuffer.readUnsignedInt();
            entries.add(new TimedEntry(index, durationUs));
          }
        }

        if (hasEntries) {
          // This byte gives the payload flag in bit 7 and, in bit 0, bit 32 of a 33-bit count
          // whose low 32 bits follow.
          long ptsValue = eventBuffer.readUnsignedByte();

          hasPayload = (ptsValue & 0x80) != 0L;
          pts = ((ptsValue & 0x1) << 32) | eventBuffer.readUnsignedInt();
          // Scales the count by 1000/90 with truncation, so 90000 becomes 1000000 and 1 becomes
          // 11.
          pts = (pts * 1000L) / 90;
        }

        // These three fields follow whenever the event is not a key frame, whatever the other
        // flags say.
        flags = eventBuffer.readUnsignedShort();
        width = eventBuffer.readUnsignedByte();
        height = eventBuffer.readUnsignedByte();
      }

      return new TimedEvent(
        timeUs,
        isKeyFrame,
        isDiscardable,
        isEncrypted,
        entries,
        offsetUs,
        hasPayload,
        pts,
        flags,
        width,
        height);
    }

    public static TimedEvent readEvent(Parcel in) {
      return new TimedEvent(in);
    }

    private TimedEvent(Parcel in) {
      this.timeUs = in.readLong();
      // Any byte other than 1 reads as false.
      this.isKeyFrame = in.readByte() == 1;
      this.isDiscardable = in.readByte() == 1;
      this.isEncrypted = in.readByte() == 1;
      int numEntries = in.readInt();
      List<TimedEntry> entries = new ArrayList<>(numEntries);
      for (int i = 0; i < numEntries; ++i) {
        entries.add(TimedEntry.readFromParcel(in));
      }
      this.entries = Collections.unmodifiableList(entries);
      this.offsetUs = in.readLong();
      this.hasPayload = in.readByte() == 1;
      this.pts = in.readLong();
      this.flags = in.readInt();
      this.width = in.readInt();
      this.height = in.readInt();
    }
  }

  public static final Parcelable.Creator<TimedEventList> CREATOR =
      new Parcelable.Creator<TimedEventList>() {

        @Override
        public TimedEventList createFromParcel(Parcel in) {
          return new TimedEventList(in);
        }

        @Override
        public TimedEventList[] newArray(int size) {
          return new TimedEventList[size];
        }
      };

  public static TimedEventList read(ParsableByteArray headerBuffer) {
    // The binary layout starts with a one-byte event count, so at most 255 events; a count of zero
    // gives an empty list.
    int segmentCount = headerBuffer.readUnsignedByte();

    List<TimedEvent> events = new ArrayList<>(segmentCount);
    for (int i = 0; i < segmentCount; i++) {
      TimedEvent event = TimedEvent.readEvent(headerBuffer);
      events.add(event);
    }

    return new TimedEventList(events);
  }

  private TimedEventList(List<TimedEvent> events) {
    this.events = Collections.unmodifiableList(events);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the event count, then each event's fields in the exact order TimedEvent(Parcel) reads
    // them, booleans as one byte each (1 for true) and width and height as ints.
    int numEntries = events.size();
    dest.writeInt(numEntries);

    for (int i = 0; i < numEntries; ++i) {
      TimedEvent event = events.get(i);
      dest.writeLong(event.timeUs);
      dest.writeByte((byte) (event.isKeyFrame ? 1 : 0));
      dest.writeByte((byte) (event.isDiscardable ? 1 : 0));
      dest.writeByte((byte) (event.isEncrypted ? 1 : 0));

      int innerNumEntries = event.entries.size();
      dest.writeInt(innerNumEntries);
      for (int j = 0; j < innerNumEntries; ++j) {
        TimedEntry innerEntry = event.entries.get(j);
        dest.writeInt(innerEntry.index);
        dest.writeLong(innerEntry.durationUs);
      }

      dest.writeLong(event.offsetUs);
      dest.writeByte((byte) (event.hasPayload ? 1 : 0));
      dest.writeLong(event.pts);
      dest.writeInt(event.flags);
      dest.writeInt(event.width);
      dest.writeInt(event.height);
    }
  }

  /**
   * Mirror of writeToParcel: reads the count, then each event through
   * TimedEvent.readEvent(Parcel).
   */
  private TimedEventList(Parcel in) {
    int numEntries = in.readInt();

    List<TimedEvent> events = new ArrayList<>(numEntries);
    for (int i = 0; i < numEntries; ++i) {
      events.add(TimedEvent.readEvent(in));
    }
    this.events = Collections.unmodifiableList(events);
  }

}
