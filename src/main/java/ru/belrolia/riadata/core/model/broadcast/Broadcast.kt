/*
 * Holds one broadcast entry that Gson fills from JSON keys named like its fields. Every field is
 * nullable and defaults to null, so Kotlin gives the class a no-arg constructor and absent keys
 * stay null. It shares IBroadcast with BroadcastHeader.
 */
package ru.belrolia.riadata.core.model.broadcast

import com.google.gson.annotations.SerializedName

data class Broadcast(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("programName")
    var programName: String? = null,
    @SerializedName("startsAtMs")
    var startsAtMs: Long? = null,
    @SerializedName("endsAtMs")
    var endsAtMs: Long? = null,
    @SerializedName("articleId")
    var articleId: String? = null,
    @SerializedName("sourceUrl")
    var sourceUrl: String? = null,
    @SerializedName("filesize")
    var filesize: Int? = null,
    @SerializedName("isLiveVideoStreamAvailable")
    var isLiveVideoStreamAvailable: Boolean? = null
) : IBroadcast
