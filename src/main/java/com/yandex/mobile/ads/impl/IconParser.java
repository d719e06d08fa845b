/*
 * Builds an Icon from an Icon XML element. Eight attributes are read from the start tag, and a
 * child whose name matches an Icon.IconResourceType supplies the resource type and its text
 * content. Attributes that are absent reach the builder as null. Children with other names are
 * skipped along with their subtrees.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.models.ad.Icon;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class IconParser implements XmlResultParser {

    @NonNull
    private final InlineTagReader xmlHelper = new InlineTagReader();

    @NonNull
    @Override
    public Object parse(@NonNull final XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Icon");
        final Icon.Builder builder = new Icon.Builder();
        // Attributes are read before the loop because XmlPullParser reports attributes only while
        // it sits on the start tag.
        final String program = parser.getAttributeValue(null, "program");
        final String height = parser.getAttributeValue(null, "height");
        final String width = parser.getAttributeValue(null, "width");
        final String xPosition = parser.getAttributeValue(null, "xPosition");
        final String yPosition = parser.getAttributeValue(null, "yPosition");
        final String apiFramework = parser.getAttributeValue(null, "apiFramework");
        final String offset = parser.getAttributeValue(null, "offset");
        final String duration = parser.getAttributeValue(null, "duration");
        while (xmlHelper.nextElement(parser)) {
            if (xmlHelper.isStartElement(parser)) {
                final String name = parser.getName();
                if (isIcon(name)) {
                    final String content = xmlHelper.readText(parser);
                    // The element name itself becomes the resource type. If several resource
                    // children appear, the last one overwrites the earlier ones.
                    builder.setResourceType(name).setResource(content);
                } else {
                    xmlHelper.skipElement(parser);
                }
            }
        }
        return builder.setProgram(program).setHeight(height).setWidth(width)
                .setXPosition(xPosition).setYPosition(yPosition).setApiFramework(apiFramework)
                .setOffset(offset).setDuration(duration).build();
    }

    /**
     * A linear, case-sensitive exact match against every resourceType; a null name matches
     * nothing.
     */
    private static boolean isIcon(final String name) {
        for (final Icon.IconResourceType iconResourceType : Icon.IconResourceType.values()) {
            if (iconResourceType.resourceType.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
