/*
 * Reads a TrackingEvents XML element and groups the URLs of its Tracking children by event name.
 * Each Tracking child is parsed by TrackingTagParser, and null results are dropped. Other child
 * elements are skipped along with everything nested in them.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class TrackingEventsParser {

    @NonNull
    private final InlineTagReader xmlHelper = new InlineTagReader();

    @NonNull
    private final TrackingTagParser trackingParser = new TrackingTagParser();

    @NonNull
    public Map<String, List<String>> parseTrackingEvents(@NonNull XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // The parser must sit on the TrackingEvents start tag, otherwise require throws
        // XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, null, "TrackingEvents");
        final Map<String, List<String>> trackingEventsMap = new HashMap<>();

        // The loop runs until xmlHelper.nextElement returns false; only start elements are
        // examined.
        while (xmlHelper.nextElement(parser)) {
            if (xmlHelper.isStartElement(parser)) {
                if ("Tracking".equals(parser.getName())) {
                    final TrackingItem trackingItem = trackingParser.parseTracking(parser);
                    if (trackingItem != null) {
                        final String event = trackingItem.getEvent();
                        final String url = trackingItem.getUrl();

                        // Repeated event names append to the same list in document order, so two
                        // start entries give a list of two URLs.
                        if (!trackingEventsMap.containsKey(event)) {
                            trackingEventsMap.put(event, new ArrayList<String>());
                        }
                        trackingEventsMap.get(event).add(url);
                    }
                } else {
                    // The whole subtree is skipped so its nested elements are never mistaken for
                    // Tracking children.
                    xmlHelper.skipElement(parser);
                }
            }
        }
        return trackingEventsMap;
    }

}
