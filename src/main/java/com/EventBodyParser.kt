/*
 * Reads an event from a Gson JsonObject into an EventBodyItem, returning null as soon as any
 * required part is absent, has the wrong JSON kind or is empty. The event needs a non-empty title
 * and a startAt that reads as a long. Location is optional, but once present it must be complete,
 * and inside it geo is optional but all-or-nothing.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.EventBodyItem
import ru.belrolia.reader4.data.article.body.LocItem

object EventBodyParser {

    /**
     * Synchronized on the object, so concurrent calls run one at a time.
     */
    @Synchronized
    fun parseEvent(jsonObject: JsonObject): EventBodyItem? {
        if (!jsonObject.has("event"))
            return null

        val eventJson = jsonObject.get("event")
        if (!eventJson.isJsonObject)
            return null

        val eventJsonObject = eventJson as JsonObject

        if (!eventJsonObject.has("title") || !eventJsonObject.has("startAt"))
            return null

        val nameJson = eventJsonObject.get("title")
        if (!nameJson.isJsonPrimitive)
            return null

        val name: String = nameJson.asString
        if (TextUtils.isEmpty(name))
            return null

        val startDateJson = eventJsonObject.get("startAt")
        if (!startDateJson.isJsonPrimitive)
            return null

        // A non-numeric startAt such as "soon" makes asLong throw NumberFormatException, and the
        // method returns null instead of an item.
        val startDate = try { startDateJson.asLong } catch (e: NumberFormatException) { return null }

        // Stays null when there is no location key; a location that is present but malformed
        // rejects the whole event rather than dropping just the location.
        var locationItem: LocItem? = null
        if (eventJsonObject.has("location")) {
            val locationJson = eventJsonObject.get("location")
            if (!locationJson.isJsonObject)
                return null

            val locationJsonObject = locationJson as JsonObject
            if (!locationJsonObject.has("title"))
                return null

            val locNameJson = locationJsonObject.get("title")
            if (!locNameJson.isJsonPrimitive)
                return null

            val locName = locNameJson.asString
            if (TextUtils.isEmpty(locName))
                return null


            // These four stay null when geo is absent, so a LocItem may carry only its name.
            var locUrl: String? = null
            var locAddress: String? = null
            var locLatitude: String? = null
            var locLongitude: String? = null

            if (locationJsonObject.has("geo")) {
                val geoJson = locationJsonObject.get("geo")
                if (!geoJson.isJsonObject)
                    return null

                val geoJsonObject = geoJson as JsonObject
                // All four geo keys are required together, and missing any one of them rejects the
                // event.
                if ((!geoJsonObject.has("name")) || (!geoJsonObject.has("latitude")) ||
                    (!geoJsonObject.has("longitude")) || (!geoJsonObject.has("url")))
                    return null

                val addressJson = geoJsonObject.get("name")
                val urlJson = geoJsonObject.get("url")
                val latitudeJson = geoJsonObject.get("latitude")
                val longitudeJson = geoJsonObject.get("longitude")
                if (!addressJson.isJsonPrimitive ||
                    !urlJson.isJsonPrimitive ||
                    !latitudeJson.isJsonPrimitive ||
                    !longitudeJson.isJsonPrimitive)
                    return null

                locAddress = addressJson.asString
                locUrl = urlJson.asString
                locLatitude = latitudeJson.asString
                locLongitude = longitudeJson.asString


                if (TextUtils.isEmpty(locAddress) ||
                        TextUtils.isEmpty(locUrl) ||
                        TextUtils.isEmpty(locLatitude) ||
                        TextUtils.isEmpty(locLongitude))
                    return null
            }

            // Arguments go in the order name, url, address, latitude, longitude, which differs
            // from the order in which the fields are read above.
            locationItem = LocItem(locName, locUrl, locAddress, locLatitude, locLongitude)
        }

        return EventBodyItem(name, startDate, locationItem)
    }
}
