/*
 * Reads one Extension element from a pull parser into an Extension model, using its type attribute
 * and its text content.
 */
package com.yandex.mobile.ads.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.NullableMarker;
import com.yandex.mobile.ads.video.models.common.Extension;
import com.yandex.mobile.ads.video.models.common.ExtensionFactory;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExtensionParser {

    @NonNull
    private final InlineTagReader xmlHelper;

    public ExtensionParser(@NonNull InlineTagReader xmlHelper) {
        this.xmlHelper = xmlHelper;
    }

    @NullableMarker
    public Extension parseExtension(@NonNull XmlPullParser parser) throws IOException, XmlPullParserException {
        // 2 is XmlPullParser.START_TAG, so the parser must sit on an opening Extension tag or
        // require throws XmlPullParserException.
        parser.require(2, null, "Extension");
        String type = parser.getAttributeValue(null, "type");
        String data = this.xmlHelper.readText(parser);
        // A missing or empty type or text yields null instead of an Extension, so callers must
        // handle null.
        return TextUtils.isEmpty(type) || TextUtils.isEmpty(data) ? null : ExtensionFactory.create(type, data);
    }

}
