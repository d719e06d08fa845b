/*
 * A Gson model for an article's extra JSON object; missing keys keep these defaults, so a missing
 * mainPage key gives an empty MainPage, not null.
 */
package ru.belrolia.radioSp21.obsolete.settings.data.article

import com.google.gson.annotations.SerializedName

data class ExtraObjectArticle(
    @SerializedName("isLive")
    var isLive: Boolean? = null,
    @SerializedName("listId")
    var listId: String? = null,
    @SerializedName("mainPage")
    var mainPage: MainPage? = MainPage(),
    @SerializedName("isBreaking")
    var isBreaking: Boolean? = null
)
