/*
 * Lets a long press on a tag view pin or unpin that TagItem after a confirmation dialog. The press
 * first clears the repository's suggestion flag and saves the pinned tags. Adding is refused with
 * a toast once 10 tags are pinned. Each change confirmed in the dialog is saved, announced with an
 * UpdatePinnedTagsEvent and logged to analytics. The listener always returns true, so the long
 * press is consumed even when nothing happens.
 */
package ru.belrolia.reader5.listener

import android.view.View
import android.widget.Toast
import com.DialogUtils
import com.ResourceId
import com.Analytics
import com.AnalyticsEvent
import com.TagsRepository
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader5.activity.NavigationBaseActivity

class TagsOnLongClickListener : View.OnLongClickListener {
    /**
     * Applies only to adding. Unpinning is allowed at any count.
     */
    private val MAX_LIMIT = 10

    override fun onLongClick(v: View?): Boolean {
        if (v == null) return true
        if (TagsRepository.INSTANCE.needsSuggest()) {
            TagsRepository.INSTANCE.setNeedSuggest(false)
            TagsRepository.INSTANCE.savePinnedTags()
        }

        // Views without a TagItem under this tag key are ignored, apart from the suggestion-flag
        // step above.
        val `object` = v.getTag(ResourceId.tags_tag_object)
        var isPinned = false

        if (`object` is TagItem) {
            isPinned = TagsRepository.INSTANCE.containsPinnedTag(`object`)

            // For example, with 10 tags pinned, a press on an unpinned tag shows the warning and
            // stops. A press on one of the pinned tags still reaches the dialog.
            if (!isPinned && TagsRepository.INSTANCE.getPinnedTagsCount() >= MAX_LIMIT) {
                Toast.makeText(
                    v.context,
                    R.string.pinned_tags_limit_warning,
                    Toast.LENGTH_LONG
                ).show()
                return true
            }

            val context = v.context
            // The dialog is shown only from a NavigationBaseActivity. In any other context,
            // nothing further happens.
            if (context is NavigationBaseActivity) {
                DialogUtils.showTagConfirmation(
                    context,
                    `object`.title, !isPinned
                ) {
                    // isPinned is captured when the press happens, so the dialog action toggles
                    // relative to that state.
                    if (isPinned) {
                        TagsRepository.INSTANCE.removePinnedTag(`object`)
                        TagsRepository.INSTANCE.savePinnedTags()
                        UpdatePinnedTagsEvent(`object`).post()
                        Analytics.getInstance().logEvent(
                            ReaderApp.getInstance2(), "FavouriteTagDeleted",
                            AnalyticsEvent.Builder().build()
                        )
                    } else {
                        TagsRepository.INSTANCE.addPinnedTag(`object`)
                        TagsRepository.INSTANCE.savePinnedTags()
                        // The extra true marks the event as an addition. The removal branch posts
                        // the event without it.
                        UpdatePinnedTagsEvent(`object`, true).post()
                        Analytics.getInstance().logEvent(
                            ReaderApp.getInstance2(), "FavouriteTagAdded",
                            AnalyticsEvent.Builder().build()
                        )
                    }
                }
            }
        }

        return true
    }
}
