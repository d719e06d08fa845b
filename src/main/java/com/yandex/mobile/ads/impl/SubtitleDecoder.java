/*
 * Decoder contract for subtitle streams, plus its helper types. These are a factory that creates
 * decoders per stream type, an IdGenerator that hands out track ids in a fixed sequence, and value
 * classes describing a stream and its per-language initialization data. A decoder receives an id
 * generator in initialize, and readers such as DvbSubtitleReader call generateNewId2 before
 * reading getId or getNumericId.
 */
package com.yandex.mobile.ads.impl;

import android.util.SparseArray;

import java.util.Collections;
import java.util.List;

public interface SubtitleDecoder {

    /**
     * Creates decoders for streams.
     */
    interface DecoderFactory {

        /**
         * Returns a decoder for the given stream type and stream description.
         */
        SubtitleDecoder createDecoder(int streamType, SubtitleDescription data);

        /**
         * Returns the decoders as a sparse array.
         */
        SparseArray<SubtitleDecoder> getDecoders();

    }

    /**
     * Generates track ids, prefixed with the given track id when one is set.
     */
    final class IdGenerator {

        private final String prefix;
        private final int initialId;
        private final int step;

        private int currentId;
        private String idString;

        public IdGenerator(int initialTrackId, int initialId, int step) {
            // Integer.MIN_VALUE marks an unset track id and yields no prefix; for example, a track
            // id of 3 gives the prefix "3/".
            this.prefix = initialTrackId != Integer.MIN_VALUE
                    ? initialTrackId + "/"
                    : "";
            this.initialId = initialId;
            this.step = step;
            // MIN_VALUE here also marks that no id has been generated yet, which both getters
            // check.
            this.currentId = Integer.MIN_VALUE;
        }

        public void generateNewId2() {
            // The first call yields initialId and later calls add step. With initialId 1 and step
            // 8 the ids run 1, 9, 17, and with prefix "3/" the strings are "3/1", "3/9", "3/17".
            this.currentId = this.currentId == Integer.MIN_VALUE
                    ? this.initialId
                    : this.currentId + this.step;
            this.idString = this.prefix + this.currentId;
        }

        public String getId() {
            if (this.currentId == Integer.MIN_VALUE) {
                // Guards against reading an id before the first generateNewId2 call.
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
            return this.idString;
        }

        public int getNumericId() {
            if (this.currentId == Integer.MIN_VALUE) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
            return this.currentId;
        }

    }

    /**
     * A language with its initialization data.
     */
    final class DataEntry {

        public final String language;
        public final byte[] data;

        public DataEntry(String language, int versionNumber, byte[] data) {
            this.language = language;
            this.data = data;
        }

    }

    /**
     * Describes a stream: its name, data entries and raw bytes.
     */
    final class SubtitleDescription {
        public final String name;
        public final List<DataEntry> entries;
        public final byte[] rawData;

        public SubtitleDescription(int type, String name, List<DataEntry> additionalEntries, byte[] rawData) {
            this.name = name;
            // A null list becomes an empty list and any other list is wrapped read-only, so
            // entries is never null.
            this.entries = additionalEntries == null
                    ? Collections.emptyList() : Collections.unmodifiableList(additionalEntries);
            this.rawData = rawData;
        }
    }

    void initialize(DecoderDataSource dataSource, TrackOutputHost output,
            IdGenerator idGenerator);

    void reset();

    void decode(ParsableByteArray data, int extraDataSize) throws ParserException;

}
