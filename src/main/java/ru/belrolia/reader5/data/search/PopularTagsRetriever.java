/*
 * Fetches search data from endpoints whose URLs RelapInfoProvider returns by number: 310 for
 * suggestions, 300 for the tag list and 301 for a tag search. Each call prepares the URL with
 * ApiEngineHelper and fetches it through NetworkWrapper with a checked user agent. getJson then
 * parses the body into a Gson JsonObject. Suggestions are read from that JSON here, while tag
 * results go to TagsParser with the issuer "rian". An absent result or body yields null from the
 * tag methods and an empty list from getSuggestions.
 */
package ru.belrolia.reader5.data.search;

import com.TagsParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.RelapInfoProvider;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;

public final class PopularTagsRetriever {

    public static final int $stable = 8;

    /**
     * One default-configured Gson instance serves every getJson call.
     */
    private final Gson json = new GsonBuilder().create();

    /**
     * The fetch and the parse run inside synchronized(this), so concurrent suggestion requests on
     * one instance run one at a time. getTags and searchTags take no lock.
     */
    public final List<String> getSuggestions(String query) {
        ArrayList<String> arrayList = new ArrayList();
        synchronized (this) {
            ApiEngineHelper apiEngineHelper = ApiEngineHelper.getInstance();
            String url = RelapInfoProvider.getUrl(310);
            String url2 = apiEngineHelper.getPreparedUrl(url, new String[]{"issuer", "query"}, new String[]{"rian", query});
            JsonObject jsonObj = getJson(NetworkWrapper.getNetworkResult(url2, checkedUserAgent(), null));
            // The response is expected to hold a top-level "suggestions" array. Each object
            // element with a "title" field adds that title, in array order. For example, two items
            // titled "a" and "b" give ["a", "b"].
            JsonArray jsonArray = jsonObj != null ? jsonObj.getAsJsonArray("suggestions") : null;
            if (jsonArray != null) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JsonElement jsonElem = jsonArray.get(i);
                    JsonObject jsonItemObj = jsonElem != null ? jsonElem.getAsJsonObject() : null;
                    if (jsonItemObj != null) {
                        JsonElement jsonTextField = jsonItemObj.get("title");
                        String text = jsonTextField != null ? jsonTextField.getAsString() : null;
                        if (text != null) {
                            arrayList.add(text);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    public final TagsBodyItem getTags() {
        TagsBodyItem tagsBodyItem;
        // Unlike getSuggestions, this checks for a missing URL and returns null without making a
        // request.
        String url = RelapInfoProvider.getUrl(300);
        if (url != null) {
            String preparedUrl = ApiEngineHelper.getInstance().getPreparedUrl(url, null, null);
            RequestResult result = NetworkWrapper.getNetworkResult(preparedUrl, checkedUserAgent(), null);
            JsonObject jsonObject = getJson(result);
            // TagsParser receives the issuer "rian" and null as its third argument.
            tagsBodyItem = jsonObject != null ? TagsParser.parse(jsonObject, "rian", null) : null;
        } else {
            tagsBodyItem = null;
        }
        return tagsBodyItem;
    }

    /**
     * Follows the same flow as getTags, but uses URL number 301 with the issuer and query
     * parameters that getSuggestions uses.
     */
    public final TagsBodyItem searchTags(String query) {
        TagsBodyItem tagsBodyItem;
        String url = RelapInfoProvider.getUrl(301);
        if (url != null) {
            String url2 = ApiEngineHelper.getInstance().getPreparedUrl(url, new String[]{"issuer", "query"}, new String[]{"rian", query});
            RequestResult result = NetworkWrapper.getNetworkResult(url2, checkedUserAgent(), null);
            JsonObject jsonObject = getJson(result);
            tagsBodyItem = jsonObject != null ? TagsParser.parse(jsonObject, "rian", null) : null;
        } else {
            tagsBodyItem = null;
        }
        return tagsBodyItem;
    }

    /**
     * Returns null when there is no request result or its result string is null. Otherwise the
     * whole string is parsed as one JSON object, and Gson throws if the body is not valid JSON.
     */
    private final JsonObject getJson(RequestResult requestResult) {
        if (requestResult != null) {
            String result = requestResult.result;
            if (result != null) {
                return (JsonObject) this.json.fromJson(result, JsonObject.class);
            }
        }
        return null;
    }

    private final String checkedUserAgent() {
        // Before each request, the user agent that ApiEngineHelper builds for the app is passed
        // through WebUtil's check.
        String checkedUserAgentValue = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
        return checkedUserAgentValue;
    }
}
