/*
 * Turns one VAST Ad element into a VideoAd by reading its sequence and then dispatching its child
 * tags. An InLine child goes to InlineVideoAdParser and a Wrapper child goes to
 * WrapperVideoAdParser. Each of them gets a fresh builder that carries the sequence and a flag
 * marking whether the ad is a wrapper. Every other child is skipped.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class VastAdParser {

    @NonNull
    private final Context context;

    @NonNull
    private final InlineTagReader xmlHelper;

    @NonNull
    private final SequenceParser sequenceParser;

    @NonNull
    private final InlineVideoAdParser inLineParser;

    @NonNull
    private final WrapperVideoAdParser wrapperParser;

    public VastAdParser(@NonNull final Context context) {
        // The application context is kept, so builders never hold on to the caller's context.
        this.context = context.getApplicationContext();
        this.xmlHelper = new InlineTagReader();
        this.sequenceParser = new SequenceParser();
        this.inLineParser = new InlineVideoAdParser();
        this.wrapperParser = new WrapperVideoAdParser();
    }

    @Nullable
    public VideoAd parseAd(@NonNull final XmlPullParser parser) throws IOException, XmlPullParserException {
        // Stays null when the Ad has neither InLine nor Wrapper; if several are present, the last
        // one parsed wins.
        VideoAd ad = null;

        // The sequence is read first, while the parser sits on the Ad start tag; require then
        // throws XmlPullParserException if the parser is on anything else.
        final Integer sequence = sequenceParser.parseSequence(parser);
        parser.require(XmlPullParser.START_TAG, null, "Ad");

        while (xmlHelper.hasNextTag(parser)) {
            if (xmlHelper.isStartTag(parser)) {
                final String name = parser.getName();

                if ("InLine".equals(name)) {
                    // The boolean passed to the builder is false for inline ads and true for
                    // wrappers.
                    final VideoAd.Builder builder = new VideoAd.Builder(context, false);
                    builder.setSequence(sequence);
                    ad = inLineParser.parseInline(parser, builder);
                } else if ("Wrapper".equals(name)) {
                    final VideoAd.Builder builder = new VideoAd.Builder(context, true);
                    builder.setSequence(sequence);
                    ad = wrapperParser.parseWrapper(parser, builder);
                } else {
                    xmlHelper.skip(parser);
                }
            }
        }

        return ad;
    }
}
