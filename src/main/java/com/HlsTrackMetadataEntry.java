/*
 * Immutable metadata entry that holds a group id, a name and a list of Variant values, each
 * Variant giving width, height, codecs and three group names. Both classes use value equality.
 * Strings are compared with TextUtils.equals, which treats two nulls as equal. Hash codes are
 * built with the usual multiply-by-31 chain, and a null string adds 0.
 */
package com;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsTrackMetadataEntry implements Metadata.Entry {

    public final String groupId;

    public final String name;
    /**
     * An unmodifiable copy made in the constructor, so later changes to the caller's list do not
     * show through.
     */
    public final List variants;

    public static final class Variant {
        public final int height;
        public final int width;

        public final String audioGroup;

        public final String closedCaptionsGroup;

        public final String codecs;

        public final String subtitleGroup;

        public Variant(int width, int height, String codecs, String audioGroup, String subtitleGroup, String closedCaptionsGroup) {
            this.width = width;
            this.height = height;
            this.codecs = codecs;
            this.audioGroup = audioGroup;
            this.subtitleGroup = subtitleGroup;
            this.closedCaptionsGroup = closedCaptionsGroup;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Only an object of exactly this class can be equal; a subclass instance never is.
            if (obj == null || Variant.class != obj.getClass()) {
                return false;
            }
            Variant variant = (Variant) obj;
            return this.width == variant.width && this.height == variant.height && TextUtils.equals(this.codecs, variant.codecs) && TextUtils.equals(this.audioGroup, variant.audioGroup) && TextUtils.equals(this.subtitleGroup, variant.subtitleGroup) && TextUtils.equals(this.closedCaptionsGroup, variant.closedCaptionsGroup);
        }

        @Override
        public int hashCode() {
            // Width and height are folded in first. For example, width 1 and height 2 give (31 +
            // 2) * 31 = 1023 before the codecs hash is added.
            int i = ((this.width * 31) + this.height) * 31;
            String str = this.codecs;
            int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.audioGroup;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.subtitleGroup;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.closedCaptionsGroup;
            return hashCode3 + (str4 != null ? str4.hashCode() : 0);
        }
    }

    public HlsTrackMetadataEntry(String groupId, String name, List list) {
        this.groupId = groupId;
        this.name = name;
        // The list is copied before it is wrapped. A null list fails in the ArrayList constructor
        // with a NullPointerException.
        this.variants = Collections.unmodifiableList(new ArrayList(list));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HlsTrackMetadataEntry.class != obj.getClass()) {
            return false;
        }
        HlsTrackMetadataEntry hlsTrackMetadataEntry = (HlsTrackMetadataEntry) obj;
        // Variant lists are equal only when they hold equal elements in the same order.
        return TextUtils.equals(this.groupId, hlsTrackMetadataEntry.groupId) && TextUtils.equals(this.name, hlsTrackMetadataEntry.name) && this.variants.equals(hlsTrackMetadataEntry.variants);
    }

    @Override
    public int hashCode() {
        String str = this.groupId;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        return ((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + this.variants.hashCode();
    }

    @Override
    public String toString() {
        // The bracketed part appears only when groupId is non-null. For example, "audio" and
        // "English" give "HlsTrackMetadataEntry [audio, English]".
        return "HlsTrackMetadataEntry" + (this.groupId != null ? " [" + this.groupId + ", " + this.name + "]" : "");
    }
}
