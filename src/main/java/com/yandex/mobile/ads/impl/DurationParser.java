/*
 * Reads the text of a Duration element and converts it to an int, returning 0 when the converter
 * yields null.
 */
package com.yandex.mobile.ads.impl;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import androidx.annotation.NonNull;

class DurationParser {
    @NonNull
    private final InlineTagReader textReader;

    public DurationParser() {
        textReader = new InlineTagReader();
    }

    public int parseDuration(@NonNull final XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Throws XmlPullParserException unless the parser is positioned on a Duration start tag.
        parser.require(XmlPullParser.START_TAG, null, "Duration");
        Long duration = DurationConverter.parse(textReader.readText(parser));
        return duration != null ? duration.intValue() : 0;
    }
}
