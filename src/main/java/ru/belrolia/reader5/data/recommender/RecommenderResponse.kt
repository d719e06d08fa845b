/*
 * Recommender reply holding a mutable list of RecItem entries, empty by default.
 */
package ru.belrolia.reader5.data.recommender

import com.google.gson.annotations.SerializedName

data class RecommenderResponse(
    @SerializedName("recs")
    var recs: ArrayList<RecItem> = arrayListOf(),
)
