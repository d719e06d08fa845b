/*
 * Reads one Creative element from a pull parser into a Creative. It takes the id attribute and
 * then walks the child elements. The linear parser fills in Linear, the extensions parser handles
 * CreativeExtensions, and any other element is skipped whole. A creative with no Linear element is
 * dropped and null is returned.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.video.models.ad.Creative;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class CreativeParser implements XmlResultParser {

    @NonNull
    private final InlineTagReader xmlNavigator;

    @NonNull
    private final RequestContext linearParser;

    @NonNull
    private final CreativeExtensionsParser extensionsParser;

    public CreativeParser() {
        xmlNavigator = new InlineTagReader();
        linearParser = new RequestContext();
        extensionsParser = new CreativeExtensionsParser();
    }

    @Nullable
    @Override
    public Object parse(@NonNull final XmlPullParser xmlPullParser)
            throws IOException, XmlPullParserException {
        xmlNavigator.getClass();
        // Throws XmlPullParserException unless the parser sits on a Creative start tag, so the
        // caller must position it there first.
        xmlPullParser.require(XmlPullParser.START_TAG, null, "Creative");
        xmlNavigator.getClass();
        final String id = xmlPullParser.getAttributeValue(null, "id");
        final Creative.Builder creative = new Creative.Builder();
        creative.setId(id);
        boolean linearParserInternal = false;
        while (xmlNavigator.hasNext(xmlPullParser)) {
            // Only start tags are dispatched; text and end events are passed over.
            if (!xmlNavigator.isStartTag(xmlPullParser)) {
                continue;
            }
            final String name = xmlPullParser.getName();
            if ("Linear".equals(name)) {
                linearParser.parseLinear(xmlPullParser, creative);
                linearParserInternal = true;
            } else if ("CreativeExtensions".equals(name)) {
                creative.setCreativeExtensions(extensionsParser.parse(xmlPullParser));
            } else {
                xmlNavigator.skip(xmlPullParser);
            }
        }

        // For example, a Creative holding only CreativeExtensions yields null, even though its
        // extensions were parsed.
        return linearParserInternal ? creative.build() : null;
    }

}
