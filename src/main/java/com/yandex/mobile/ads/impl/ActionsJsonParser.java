/*
 * Parses the action fields of an ad unit JSON into AdActions: an action list, an optional
 * false-click rule, a tracking URL and a URL. Each action object goes to the parser the resolver
 * picks for it. Objects with no matching parser are dropped without error.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionsJsonParser {

    @NonNull
    private final AdTypeResolver2 resolver;

    public ActionsJsonParser() {
        this.resolver = new AdTypeResolver2();
    }

    @NonNull
    public AdActions parseActions(
            @NonNull JSONObject adUnitJson
    ) throws JSONException, TaskException {
        final JSONArray actionsArray = adUnitJson.optJSONArray("actions");
        // Stays null when "actions" is absent, so AdActions then receives null rather than an
        // empty list.
        ArrayList actions = null;
        if (actionsArray != null) {
            actions = new ArrayList<>();
            for (int i = 0; i < actionsArray.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object.
                final JSONObject actionObject = actionsArray.getJSONObject(i);

                final AdJsonParser adParser =
                        resolver.resolve(actionObject);
                if (adParser != null) {
                    actions.add(adParser.parse(actionObject));
                }
            }
        }

        final String unparsedFalseClickUrl = adUnitJson.has("falseClickUrl")
                ? JsonUtils.getString(adUnitJson, "falseClickUrl") : null;
        // A missing interval defaults to 0, so a present "falseClickUrl" alone is enough to build
        // a FalseClick.
        final Long falseClickInterval = adUnitJson.optLong("falseClickInterval", 0L);
        FalseClick falseClick = null;
        if (unparsedFalseClickUrl != null
                && falseClickInterval != null) {
            falseClick = new FalseClick(
                    unparsedFalseClickUrl, falseClickInterval);
        }

        // "trackingUrl" and "url" are each null when their key is absent.
        final String trackingUrl = adUnitJson.has("trackingUrl")
                ? JsonUtils.getString(adUnitJson, "trackingUrl") : null;

        final String url = adUnitJson.has("url")
                ? JsonUtils.getString(adUnitJson, "url") : null;
        return new AdActions(actions, falseClick, trackingUrl, url);
    }
}
