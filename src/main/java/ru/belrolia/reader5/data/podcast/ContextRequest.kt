/*
 * Gson-mapped pair of optional issuer and podcast id, both null when absent.
 */
package ru.belrolia.reader5.data.podcast

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContextRequest(
    @SerializedName("issuer")
    val issuer: String? = null,
    @SerializedName("podcast_id")
    val podcastId: String? = null,
)
