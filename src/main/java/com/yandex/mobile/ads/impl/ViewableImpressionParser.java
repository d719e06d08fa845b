/*
 * Collects the text of every Viewable child of a ViewableImpression element into a
 * StringListParcelable, in document order. Any other child is skipped together with its subtree.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class ViewableImpressionParser implements XmlResultParser<StringListParcelable> {

    @NonNull
    private final InlineTagReader xmlHelper = new InlineTagReader();

    @NonNull
    @Override
    public StringListParcelable parse( @NonNull XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // The parser must be positioned on the ViewableImpression start tag, otherwise require
        // throws.
        parser.require(XmlPullParser.START_TAG, null, "ViewableImpression");

        final List<String> trackingUrls = new ArrayList<>();
        while (xmlHelper.nextElement(parser)) {
            if (xmlHelper.isStartElement(parser)) {
                if ("Viewable".equals(parser.getName())) {
                    // Every Viewable element adds an entry, so duplicate URLs are kept.
                    trackingUrls.add(xmlHelper.readText(parser));
                } else {
                    xmlHelper.skipElement(parser);
                }
            }
        }
        return new StringListParcelable(trackingUrls);
    }
}
