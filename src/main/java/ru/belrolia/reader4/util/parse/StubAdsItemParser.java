/*
 * Builds an empty StubAdsItem for an article body entry; the JSON object passed in is accepted but
 * none of its fields are read.
 */
package ru.belrolia.reader4.util.parse;

import androidx.annotation.NonNull;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.StubAdsItem;

class StubAdsItemParser {

    public StubAdsItemParser() {}

    @NonNull
    public static synchronized StubAdsItem parseStubAds(JsonObject bodyItemObj) {
        StubAdsItem stubAdsItem = new StubAdsItem();
        return stubAdsItem;
    }

}
