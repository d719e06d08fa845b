/*
 * Wraps the JSON items array; an absent key leaves the default empty list.
 */
package ru.belrolia.riadata.core.model.broadcast

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Broadcasts(
    @SerializedName("items")
    var items: ArrayList<Broadcast> = arrayListOf()
)
