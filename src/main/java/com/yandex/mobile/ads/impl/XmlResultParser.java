/*
 * Declares one generic method that reads a value of type T from an XmlPullParser. It may return
 * null and may throw parsing or I/O errors.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface XmlResultParser<T> {

    @Nullable
    T parse(@NonNull final XmlPullParser parser) throws IOException, XmlPullParserException;
}
