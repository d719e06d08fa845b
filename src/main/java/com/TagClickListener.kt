/*
 * Handles clicks on tag views by reading the TagItem stored on the view, logging a tag-open
 * analytics event, and handing the tag to the hosting context as a TagSelectionListener. Clicks
 * inside Sp21SearchActivity also add the tag to search history. Once enableFavourite is called,
 * each later handled click also logs a favourite-tag event.
 */
package com

import android.view.View
import ru.belrolia.radioSp21.obsolete.search.Sp21SearchActivity
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.TagItem
import ru.ria.ria.R

class TagClickListener : View.OnClickListener {
    var favourite = false

    override fun onClick(v: View) {
        // A missing tag, or one of another type, becomes null through the safe cast.
        val tagObject = v.getTag(R.id.tags_tag_object)
        val tagItem = tagObject as? TagItem

        // The click does nothing unless the view carries a TagItem under R.id.tags_tag_object and
        // its context implements TagSelectionListener.
        if (tagItem != null && v.context is TagSelectionListener) {
            if (v.context is Sp21SearchActivity) {
                TagsRepository.INSTANCE.addToSearchHistory(tagItem)
            }

            with(tagItem) {
                Analytics.getInstance().logEvent(
                    ReaderApp.getInstance(),
                    "ArticleScreen",
                    AnalyticsEvent.AnalyticsEventBuilder()
                            .put("TagOpen", id)
                            .build()
                )
            }

            (v.context as TagSelectionListener).selectTag(tagItem)

            if (favourite) {
                Analytics.getInstance().logEvent(
                    ReaderApp.getInstance(),
                    "FavouriteTagOpened",
                    AnalyticsEvent.AnalyticsEventBuilder()
                            .build()
                )
            }
        }
    }

    fun enableFavourite() {
        favourite = true
    }
}
