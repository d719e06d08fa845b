/*
 * Holds one batch of reports as a protobuf-style message with two repeated fields: events as field
 * 1 and sessions as field 2, each a nested message class defined here. mergeFrom reads wire tags
 * in a loop and appends repeated elements to what is already held rather than replacing it.
 * writeTo emits the fields, and computeSerializedSize must count exactly the bytes writeTo writes.
 * reset runs from every constructor and restores defaults, with repeated fields pointing at shared
 * zero-length arrays. ReportsLoader assigns events and sessions directly.
 */
package com.yandex.metrica.impl.core;

import java.io.IOException;

public final class ReportBatch extends LiteMessage {

    
    /**
     * Serialized as field 1. reset makes it a non-null empty array, but code outside may assign
     * null or arrays with null slots; writeTo and computeSerializedSize skip both.
     */
    public Event[] events;

    
    /**
     * Serialized as field 2 and handled the same way as events, so null or null slots are
     * tolerated.
     */
    public Session[] sessions;

    public ReportBatch() {
        
        // Starts from defaults so both arrays are empty rather than null before any merge or
        // assignment.
        reset();
    }

    /**
     * @return this
     */
    @Override
    public ReportBatch mergeFrom(CodedInputStream input) throws IOException {
        
        // Reads tag after tag until tag 0, which marks the end of input, or until the
        // unknown-field helper returns false. Each tag packs the field number and wire type as
        // (field << 3) | type.
        while (true) {
            int tag = input.readTag();
            Session[] newArray;
            switch (tag) {
                case 0:
                    
                    return this;
                default: {
                    // Any tag not listed here is skipped by the helper so parsing can go on; when
                    // it returns false, parsing stops and keeps what was already read.
                    if (!ProtoUtil.skipUnknownField(input, tag)) {
                        
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited), one embedded Event. The
                // helper gives the length of the run of tag-10 entries starting here, so the whole
                // run is read in one pass and appended after any events already held.
                case 10: {
                    int arrayLength = ProtoUtil.getRepeatedFieldArrayLength(input, 10);
                    // Example: with 2 events already held and a run of 3, the new array has 5
                    // slots, 0 and 1 are copied, and 2 to 4 are read.
                    int i2 = events == null ? 0 : events.length;
                    Event[] newArray2 = new Event[i2 + arrayLength];
                    if (i2 != 0) {
                        System.arraycopy(events, 0, newArray2, 0, i2);
                    }
                    // Every element but the last is followed by a readTag that consumes the next
                    // tag of the run. The last one skips that call, so the outer loop's readTag
                    // sees whatever tag follows the run.
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new Event();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new Event();
                    input.readMessage(newArray2[i2]);
                    // The field is replaced only after every element is read, so if readMessage
                    // throws, the old array stays in place.
                    events = newArray2;
                    break;
                }
                // Tag 18 is field 2, length-delimited, read in runs exactly like events but into
                // Session elements.
                case 18: {
                    int arrayLength2 = ProtoUtil.getRepeatedFieldArrayLength(input, 18);
                    int i3 = sessions == null ? 0 : sessions.length;
                    newArray = new Session[i3 + arrayLength2];
                    if (i3 != 0) {
                        System.arraycopy(sessions, 0, newArray, 0, i3);
                    }
                    while (i3 < newArray.length - 1) {
                        newArray[i3] = new Session();
                        input.readMessage(newArray[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray[i3] = new Session();
                    input.readMessage(newArray[i3]);
                    sessions = newArray;
                    break;
                }
            }
        }
    }

    /**
     * @return this
     */
    
    public ReportBatch reset() {
        // Shared zero-length arrays from emptyArray mean an empty batch does not allocate a new
        // array per message.
        events = Event.emptyArray();
        sessions = Session.emptyArray();
        // Clears any cached size along with the fields so a later size query is not based on old
        // contents.
        cachedSize = -1;
        return this;
    }

    
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        
        // Each non-null event is written as its own field-1 entry in array order, so the reader
        // rebuilds the same list.
        if (events != null && events.length > 0) {
            for (int i = 0; i < events.length; i++) {
                Event element = events[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        
        // All sessions follow all events, each as a separate field-2 entry; null slots are
        // skipped.
        if (sessions != null && sessions.length > 0) {
            for (int i2 = 0; i2 < sessions.length; i2++) {
                Session element2 = sessions[i2];
                if (element2 != null) {
                    output.writeMessage(2, element2);
                }
            }
        }
        // The superclass writes after the own fields; computeSerializedSize starts from the
        // superclass size so both totals agree.
        super.writeTo(output);
    }

    
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        
        // Mirrors writeTo exactly, with the same null, empty and element checks and the same field
        // numbers. The result must equal the number of bytes written.
        if (events != null && events.length > 0) {
            for (int i = 0; i < events.length; i++) {
                Event element = events[i];
                if (element != null) {
                    size += CodedOutputStream.computeMessageSize(1, element);
                }
            }
        }
        
        if (sessions != null && sessions.length > 0) {
            for (int i2 = 0; i2 < sessions.length; i2++) {
                Session element2 = sessions[i2];
                if (element2 != null) {
                    size += CodedOutputStream.computeMessageSize(2, element2);
                }
            }
        }
        return size;
    }

    /**
     * One event record with thirteen scalar fields; three of them, mode, source and priority, only
     * accept a small range of values when parsed.
     */
    public static final class Event extends LiteMessage {

        /**
         * Created lazily and shared by all callers. It is volatile so the double-checked creation
         * in emptyArray publishes the finished array to other threads.
         */
        private static volatile Event[] cachedEmpty;

        public long timestamp;

        public long durationMs;

        public long sequence;

        public double latitude;

        public double longitude;

        public int provider;

        public int accuracy;

        public int altitude;

        public int speed;

        public int mode;

        public int source;

        public long elapsed;

        public int priority;

        public Event() {

            reset();
        }

        
        /**
         * The first check skips the lock once the array exists. The second check, inside
         * ProtoLocks.LOCK, stops two racing threads from each creating one.
         */
        public static Event[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (ProtoLocks.LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new Event[0];
                    }
                }
            }
            return cachedEmpty;
        }

        /**
         * @return this
         */
        @Override
        public Event mergeFrom(CodedInputStream input) throws IOException {
            // Varint fields use wire type 0, so tag 8 is field 1 and 104 is field 13. The two
            // doubles use wire type 1 (64-bit), giving 33 for field 4 and 41 for field 5. A field
            // seen twice keeps the last value read.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        //finish tag read
                        return this;
                    case 8: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 16: {
                        durationMs = input.readInt64();
                        break;
                    }
                    case 24: {
                        sequence = input.readInt64();
                        break;
                    }
                    case 33: {
                        latitude = input.readDouble();
                        break;
                    }
                    case 41: {
                        longitude = input.readDouble();
                        break;
                    }
                    case 48: {
                        // readUInt32 yields the raw 32 bits in a Java int, so values above
                        // Integer.MAX_VALUE appear negative here.
                        provider = input.readUInt32();
                        break;
                    }
                    case 56: {
                        accuracy = input.readUInt32();
                        break;
                    }
                    case 64: {
                        altitude = input.readUInt32();
                        break;
                    }
                    case 72: {
                        speed = input.readInt32();
                        break;
                    }
                    // Field 10 only accepts 0 to 3; any other value is read and dropped, and mode
                    // keeps its earlier value (0 after reset). Example: 7 is ignored, 2 is stored.
                    case 80: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                mode = value;
                                break;
                        }
                        break;
                    }
                    // Field 11 follows the same rule as mode: only 0 to 3 are stored.
                    case 88: {
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                source = value2;
                                break;
                        }
                        break;
                    }
                    case 96: {
                        elapsed = input.readInt64();
                        break;
                    }
                    // Field 13 accepts one more value than mode and source: 0 to 4 are stored,
                    // anything else is dropped.
                    case 104: {
                        int value3 = input.readInt32();
                        switch (value3) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                priority = value3;
                                break;
                        }
                        break;
                    }
                    // Unknown tags are skipped; a false result from the helper ends parsing early
                    // with the fields read so far.
                    default: {
                        if (!ProtoUtil.skipUnknownField(input, tag)) {
                            //finish tag read
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * @return this
         */
        
        public Event reset() {
            // Every field goes back to 0, the same value mergeFrom leaves for a field absent from
            // the input.
            timestamp = 0L;
            durationMs = 0L;
            sequence = 0L;
            latitude = 0.0D;
            longitude = 0.0D;
            provider = 0;
            accuracy = 0;
            altitude = 0;
            speed = 0;
            mode = 0;
            source = 0;
            elapsed = 0L;
            priority = 0;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            
            // Fields 1, 2, 4 and 5 are always written, even when zero. The others are written only
            // when non-zero, since a missing field reads back as the 0 set by reset.
            output.writeInt64(1, timestamp);
            output.writeInt64(2, durationMs);
            
            if (sequence != 0L) {
                output.writeInt64(3, sequence);
            }
            output.writeDouble(4, latitude);
            output.writeDouble(5, longitude);
            
            if (provider != 0) {
                output.writeUInt32(6, provider);
            }
            
            if (accuracy != 0) {
                output.writeUInt32(7, accuracy);
            }
            
            if (altitude != 0) {
                output.writeUInt32(8, altitude);
            }
            
            if (speed != 0) {
                output.writeInt32(9, speed);
            }
            
            if (mode != 0) {
                output.writeInt32(10, mode);
            }
            
            if (source != 0) {
                output.writeInt32(11, source);
            }
            
            if (elapsed != 0L) {
                output.writeInt64(12, elapsed);
            }
            
            if (priority != 0) {
                output.writeInt32(13, priority);
            }
            super.writeTo(output);
        }

        
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same rule as writeTo: fields 1, 2, 4 and 5 are always counted, the rest
            // only when non-zero. A change to either method must be made in both.
            size += CodedOutputStream.computeInt64Size(1, timestamp);
            size += CodedOutputStream.computeInt64Size(2, durationMs);
            
            if (sequence != 0L) {
                size += CodedOutputStream.computeInt64Size(3, sequence);
            }
            size += CodedOutputStream.computeDoubleSize(4, latitude);
            size += CodedOutputStream.computeDoubleSize(5, longitude);
            
            if (provider != 0) {
                size += CodedOutputStream.computeUInt32Size(6, provider);
            }
            
            if (accuracy != 0) {
                size += CodedOutputStream.computeUInt32Size(7, accuracy);
            }
            
            if (altitude != 0) {
                size += CodedOutputStream.computeUInt32Size(8, altitude);
            }
            
            if (speed != 0) {
                size += CodedOutputStream.computeInt32Size(9, speed);
            }
            
            if (mode != 0) {
                size += CodedOutputStream.computeInt32Size(10, mode);
            }
            
            if (source != 0) {
                size += CodedOutputStream.computeInt32Size(11, source);
            }
            
            if (elapsed != 0L) {
                size += CodedOutputStream.computeInt64Size(12, elapsed);
            }
            
            if (priority != 0) {
                size += CodedOutputStream.computeInt32Size(13, priority);
            }
            return size;
        }
    }

    /**
     * One session record with two times, two repeated embedded-message lists, a duration and two
     * range-checked int codes.
     */
    public static final class Session extends LiteMessage {

        /**
         * Holds the shared empty Session array, published through volatile the same way as in
         * Event.
         */
        private static volatile Session[] cachedEmpty;

        public long startTime;

        public long endTime;

        public ProtoSettings[] payloads;

        public SettingsProto[] errors;

        public long duration;

        public int type;

        public int status;

        public Session() {

            reset();
        }

        
        /**
         * Double-checked creation under ProtoLocks.LOCK, like Event.emptyArray, so only one empty
         * array is ever stored.
         */
        public static Session[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (ProtoLocks.LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new Session[0];
                    }
                }
            }
            return cachedEmpty;
        }

        /**
         * @return this
         */
        @Override
        public Session mergeFrom(CodedInputStream input) throws IOException {
            // Tags 8, 16, 40, 48 and 56 are varint fields 1, 2, 5, 6 and 7. Tags 26 and 34 are
            // length-delimited fields 3 and 4, each read in runs and appended to the existing
            // array.
            while (true) {
                int tag = input.readTag();
                ProtoSettings[] newArray;
                SettingsProto[] settings;
                switch (tag) {
                    case 0:
                        //finish tag read
                        return this;
                    case 8: {
                        startTime = input.readInt64();
                        break;
                    }
                    case 16: {
                        endTime = input.readInt64();
                        break;
                    }
                    case 26: {
                        // Field 3 run: new ProtoSettings elements are appended after any payloads
                        // already held. As with events, every element but the last consumes the
                        // following tag.
                        int arrayLength = ProtoUtil.getRepeatedFieldArrayLength(input, 26);
                        int i2 = payloads == null ? 0 : payloads.length;
                        newArray = new ProtoSettings[i2 + arrayLength];
                        if (i2 != 0) {
                            System.arraycopy(payloads, 0, newArray, 0, i2);
                        }
                        while (i2 < newArray.length - 1) {
                            newArray[i2] = new ProtoSettings();
                            input.readMessage(newArray[i2]);
                            input.readTag();
                            i2++;
                        }
                        newArray[i2] = new ProtoSettings();
                        input.readMessage(newArray[i2]);
                        payloads = newArray;
                        break;
                    }
                    // Field 4 run, read the same way into SettingsProto elements and appended to
                    // errors.
                    case 34: {
                        int arrayLength2 = ProtoUtil.getRepeatedFieldArrayLength(input, 34);
                        int i3 = errors == null ? 0 : errors.length;
                        settings = new SettingsProto[i3 + arrayLength2];
                        if (i3 != 0) {
                            System.arraycopy(errors, 0, settings, 0, i3);
                        }
                        while (i3 < settings.length - 1) {
                            settings[i3] = new SettingsProto();
                            input.readMessage(settings[i3]);
                            input.readTag();
                            i3++;
                        }
                        settings[i3] = new SettingsProto();
                        input.readMessage(settings[i3]);
                        errors = settings;
                        break;
                    }
                    case 40: {
                        duration = input.readInt64();
                        break;
                    }
                    // Field 6 stores only 0 to 4; any other value is dropped and type keeps its
                    // earlier value.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                type = value;
                                break;
                        }
                        break;
                    }
                    // Field 7 stores only 0 to 3; any other value is dropped and status keeps its
                    // earlier value.
                    case 56: {
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                status = value2;
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!ProtoUtil.skipUnknownField(input, tag)) {
                            //finish tag read
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * @return this
         */
        
        public Session reset() {
            startTime = 0L;
            endTime = 0L;
            // Repeated fields start as shared arrays from these helpers, so mergeFrom appends to
            // whatever elements those arrays hold.
            payloads = ProtoSettings.emptyArray();
            errors = SettingsProto.getSharedArray();
            duration = 0L;
            type = 0;
            status = 0;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            
            // startTime and endTime are always written even when zero. Payloads and then errors
            // follow, each element as its own entry, with null slots skipped.
            output.writeInt64(1, startTime);
            output.writeInt64(2, endTime);
            
            if (payloads != null && payloads.length > 0) {
                for (int i = 0; i < payloads.length; i++) {
                    ProtoSettings element = payloads[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            
            if (errors != null && errors.length > 0) {
                for (int i2 = 0; i2 < errors.length; i2++) {
                    SettingsProto element2 = errors[i2];
                    if (element2 != null) {
                        output.writeMessage(4, element2);
                    }
                }
            }
            
            // duration, type and status are written only when non-zero; a missing one reads back
            // as 0.
            if (duration != 0L) {
                output.writeInt64(5, duration);
            }
            
            if (type != 0) {
                output.writeInt32(6, type);
            }
            
            if (status != 0) {
                output.writeInt32(7, status);
            }
            super.writeTo(output);
        }

        
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counts exactly what writeTo emits, under the same zero, null and empty checks, so
            // both methods must change together.
            size += CodedOutputStream.computeInt64Size(1, startTime);
            size += CodedOutputStream.computeInt64Size(2, endTime);
            
            if (payloads != null && payloads.length > 0) {
                for (int i = 0; i < payloads.length; i++) {
                    ProtoSettings element = payloads[i];
                    if (element != null) {
                        size += CodedOutputStream.computeMessageSize(3, element);
                    }
                }
            }
            
            if (errors != null && errors.length > 0) {
                for (int i2 = 0; i2 < errors.length; i2++) {
                    SettingsProto element2 = errors[i2];
                    if (element2 != null) {
                        size += CodedOutputStream.computeMessageSize(4, element2);
                    }
                }
            }
            
            if (duration != 0L) {
                size += CodedOutputStream.computeInt64Size(5, duration);
            }
            
            if (type != 0) {
                size += CodedOutputStream.computeInt32Size(6, type);
            }
            
            if (status != 0) {
                size += CodedOutputStream.computeInt32Size(7, status);
            }
            return size;
        }
    }
}
