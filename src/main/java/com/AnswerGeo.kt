/*
 * Gson model holding the geo payload read from data.
 */
package com

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnswerGeo(
    @Expose
    @SerializedName("data")
    val data: GeoData
)
