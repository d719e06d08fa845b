/*
 * Fetches tag data and search suggestions over the network and turns the JSON replies into app
 * objects. Each public method follows the same path: it looks up an endpoint by number, fills in
 * its parameters, sends a request with the current user agent, and parses the body through
 * getJson. A null result, a null body or a missing key ends in an empty list or null rather than
 * an exception. Only getSuggestions is locked.
 */
package ru.belrolia.reader5.data.search

import com.ListsBodyParser
import com.RelapInfoProvider
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.RequestResult
import ru.belrolia.reader4.util.network.WebUtil

class PopularTagsRetriever {
    /**
     * One Gson instance is shared by all requests; getJson only reads with it.
     */
    private val json = GsonBuilder().create()
    /**
     * The getter runs on every access, so each request uses the user agent value at that moment.
     */
    private val userAgent: String
        get() = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(
                ReaderApp.getInstance()
            )
        )

    /**
     * Returns null when there is no result or no response body; otherwise the whole body is parsed
     * as a single JSON object.
     */
    private fun getJson(result: RequestResult?): JsonObject? {
        var returnValue: JsonObject? = null
        if (result != null) {
            val response = result.result
            if (response != null) {
                returnValue = json.fromJson(response, JsonObject::class.java)
            }
        }
        return returnValue
    }

    fun getSuggestions(query: String): List<String> {
        // Locking on the instance makes concurrent suggestion calls run one at a time; getTags and
        // searchTags take no lock.
        synchronized(this) {
            val list = ArrayList<String>()
            // As in getTags and searchTags, a missing URL ends the call without a request; the
            // empty list is returned.
            val url = RelapInfoProvider.getUrl(310) ?: return list
            val preparedUrl = ApiEngineHelper.getInstance()
                .getPreparedUrl(url, arrayOf("issuer", "query"), arrayOf("rian", query))!!
            val json = getJson(NetworkWrapper.getNetworkResult(preparedUrl, userAgent, null))
            // When the reply lacks a "suggestions" member, Gson returns null here and the list
            // stays empty.
            val array: JsonArray? = json?.getAsJsonArray("suggestions")
            if (array != null) {
                for (i in 0 until array.size()) {
                    // Entries without a title are skipped, so [{"title":"a"},{"id":1}] yields
                    // ["a"].
                    val title = array.get(i)?.asJsonObject?.get("title")?.asString
                    if (title != null) {
                        list.add(title)
                    }
                }
            }
            return list
        }
    }

    fun getTags(): TagsBodyItem? {
        // A missing URL gives null without making a request.
        val url = RelapInfoProvider.getUrl(300) ?: return null
        val preparedUrl = ApiEngineHelper.getInstance().getPreparedUrl(url, null, null)!!
        val json = getJson(NetworkWrapper.getNetworkResult(preparedUrl, userAgent, null))
        return if (json != null) ListsBodyParser.parseLists(json, "rian", null) else null
    }

    fun searchTags(query: String): TagsBodyItem? {
        val url = RelapInfoProvider.getUrl(301) ?: return null
        val preparedUrl = ApiEngineHelper.getInstance()
            .getPreparedUrl(url, arrayOf("issuer", "query"), arrayOf("rian", query))!!
        val json = getJson(NetworkWrapper.getNetworkResult(preparedUrl, userAgent, null))
        return if (json != null) ListsBodyParser.parseLists(json, "rian", null) else null
    }
}
