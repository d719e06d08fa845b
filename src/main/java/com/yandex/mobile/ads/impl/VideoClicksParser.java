/*
 * Reads a VAST VideoClicks element. The text of ClickThrough becomes the click link, the text of
 * every ClickTracking is collected in document order, and all other children are skipped. The
 * results are returned as a VideoClicks.
 */
package com.yandex.mobile.ads.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class VideoClicksParser implements XmlResultParser<VideoClicks> {

    @NonNull
    private final InlineTagReader xmlHelper;

    public VideoClicksParser() {
        this.xmlHelper = new InlineTagReader();
    }

    @Override
    @NonNull
    public VideoClicks parse(@NonNull final XmlPullParser parser) throws IOException, XmlPullParserException {
        String ctaLink = null;
        final List<String> impressions = new ArrayList<>();

        // Throws XmlPullParserException unless the parser is on a VideoClicks start tag.
        parser.require(XmlPullParser.START_TAG, null, "VideoClicks");
        while (xmlHelper.hasNextTag(parser)) {
            if (xmlHelper.isStartTag(parser)) {
                final String name = parser.getName();

                if ("ClickThrough".equals(name)) {
                    final String link = xmlHelper.readText(parser);
                    // An empty ClickThrough is ignored, so it never overwrites an earlier link;
                    // among non-empty ones, the last one wins.
                    if (!TextUtils.isEmpty(link)) {
                        ctaLink = link;
                    }
                } else if ("ClickTracking".equals(name)) {
                    final String impression = xmlHelper.readText(parser);
                    // Empty tracking entries are dropped instead of being stored as blank URLs.
                    if (!TextUtils.isEmpty(impression)) {
                        impressions.add(impression);
                    }
                } else {
                    xmlHelper.skip(parser);
                }
            }
        }

        // The link is null when no non-empty ClickThrough was found.
        return new VideoClicks(impressions, ctaLink);
    }
}
