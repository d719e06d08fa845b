/*
 * A Gson model for an article's main-page placement: list size, importance, first or last position
 * in its block, and an optional header with a target list id or URL. All fields default to null
 * when their keys are absent.
 */
package ru.belrolia.radioSp21.obsolete.settings.data.article

import com.google.gson.annotations.SerializedName

data class MainPage(
    @SerializedName("listSize")
    var listSize: Int? = null,
    @SerializedName("isImportant")
    var isImportant: Boolean? = null,
    @SerializedName("isLastItemInBlock")
    var isLastItemInBlock: Boolean? = null,
    @SerializedName("isFirstItemInBlock")
    var isFirstItemInBlock: Boolean? = null,
    @SerializedName("headerTitle")
    var headerTitle: String? = null,
    @SerializedName("headerTargetListId")
    var headerTargetListId: String? = null,
    @SerializedName("headerTargetUrl")
    var headerTargetUrl: String? = null
)
