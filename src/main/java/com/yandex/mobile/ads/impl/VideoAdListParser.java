/*
 * Parses the children of a VAST root element into a VideoAdBundle holding the document's version
 * and every Ad element that VastAdParser could read.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.NullableMarker;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class VideoAdListParser {

    @NonNull
    private final VastAdParser videoAdParser;

    @NonNull
    private final InlineTagReader xmlHelper;

    public VideoAdListParser(@NonNull Context context) {
        super();
        xmlHelper = new InlineTagReader();
        videoAdParser = new VastAdParser(context);
    }

    @NullableMarker
    public VideoAdBundle parseVastDocument(@NonNull XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<VideoAd> result;
        // The version is read before the loop moves the parser, so the parser must be on the root
        // start tag when this is called.
        String vastVersion = parser.getAttributeValue(null, "version");
        for(result = new ArrayList<>(); this.xmlHelper.moveToNext(parser); ) {
            if(!this.xmlHelper.isStartTag(parser)) {
                continue;
            }

            // Start tags other than Ad go to InlineTagReader.skip instead of being parsed.
            if(!"Ad".equals(parser.getName())) {
                this.xmlHelper.skip(parser);
            }
            else {
                VideoAd videoAd = this.videoAdParser.parseAd(parser);
                // Ads for which the parser returns null are dropped and the loop continues.
                if(videoAd == null) {
                    continue;
                }

                result.add(videoAd);
            }
        }

        // Returns null when the version attribute is missing or empty, or when no Ad was parsed,
        // even if the other is present.
        return TextUtils.isEmpty(vastVersion) || result.isEmpty() ? null : new VideoAdBundle(vastVersion, result);
    }


}
