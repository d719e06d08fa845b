/*
 * Collects image header parsers in insertion order behind one lock; getParsers hands out the
 * backing list itself, not a copy.
 */
package com;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public final class ImageHeaderParserRegistry {
    private final List<ImageHeaderParser> parsers = new ArrayList();

    @NonNull
    public synchronized List<ImageHeaderParser> getParsers() {
        return this.parsers;
    }

    public synchronized void add(@NonNull ImageHeaderParser parser) {
        this.parsers.add(parser);
    }
}
