/*
 * Reads an InLine XML element and hands every creative child element to the creative parser, which
 * fills the shared VideoAd builder. The built ad is returned only if it ends up with at least one
 * creative.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class InlineVideoAdParser {

    @NonNull
    private final CreativeParser2 creativeParser = new CreativeParser2();
    @NonNull
    private final InlineTagReader tagReader = new InlineTagReader();

    public InlineVideoAdParser() {
    }

    @Nullable
    public VideoAd parseInline(@NonNull final XmlPullParser parser, @NonNull final VideoAd.Builder params)
            throws IOException, XmlPullParserException {
        // XmlPullParser.require throws XmlPullParserException unless the parser sits on an InLine
        // start tag, so callers must position it there first.
        parser.require(XmlPullParser.START_TAG, null, "InLine");
        while (tagReader.nextElement(parser)) {
            if (tagReader.isCreativeTag(parser)) {
                creativeParser.parseCreative(parser, params);
            }
        }

        VideoAd videoAd = params.build();
        // An inline element without creatives yields null rather than an empty ad.
        return videoAd.getCreatives().isEmpty() ? null : videoAd;
    }

}
