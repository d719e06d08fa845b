/*
 * Collects Glide image header parsers in insertion order; add and getParsers lock the instance,
 * and getParsers returns the same list object add appends to.
 */
package com;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageParserRegistry {
    public final List parsers = new ArrayList();

    public synchronized void add(ImageHeaderParser parser) {
        this.parsers.add(parser);
    }

    public synchronized List getParsers() {
        return this.parsers;
    }
}
