/*
 * A parsed ad value holding an ordered list of string pairs. Equality covers both the parent's
 * state and the list.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

import java.util.List;

public class ContainerSet extends ParsedAd {
    @NonNull3
    private final List<Entry> entries;

    /**
     * A pair of strings whose equality and hashing use both parts, so pairs with their parts
     * swapped are not equal.
     */
    public static class Entry {
        @NonNull3
        private final String first;
        @NonNull3
        private final String second;

        public Entry(@NonNull3 String str, @NonNull3 String str2) {
            this.first = str;
            this.second = str2;
        }

        @NonNull3
        public String getFirst() {
            return this.first;
        }

        @NonNull3
        public String getSecond() {
            return this.second;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The exact class comparison means an instance of a subclass never equals an Entry.
            if (obj == null || Entry.class != obj.getClass()) {
                return false;
            }
            Entry entry = (Entry) obj;
            return this.first.equals(entry.first) && this.second.equals(entry.second);
        }

        @Override
        public int hashCode() {
            // The usual 31-based combination, in which first is weighted 31 times as heavily as
            // second.
            return this.second.hashCode() + (this.first.hashCode() * 31);
        }
    }

    public ContainerSet(@NonNull3 String str, @NonNull3 List<Entry> list) {
        super(str);
        // The list is stored as given, and getEntries returns that same list, so later changes to
        // it show up here.
        this.entries = list;
    }

    @NonNull3
    public List<Entry> getEntries() {
        return this.entries;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ContainerSet.class != obj.getClass()) {
            return false;
        }
        ContainerSet containerSet = (ContainerSet) obj;
        return super.equals(obj) && this.entries.equals(containerSet.entries);
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode() + (super.hashCode() * 31);
    }
}
