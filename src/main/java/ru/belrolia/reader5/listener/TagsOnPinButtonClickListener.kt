/*
 * Handles a tap on a tag's pin control by toggling whether that TagItem is pinned, after a
 * confirmation dialog that is offered as add or remove depending on the current state. A confirmed
 * change is saved, posted as an UpdatePinnedTagsEvent and logged to analytics. Taps outside a
 * NavigationBaseActivity, or on views without a TagItem, do nothing.
 */
package ru.belrolia.reader5.listener

import android.view.View
import com.ColorResources
import com.DialogUtils
import com.ResourceId
import com.Analytics
import com.AnalyticsEvent
import com.TagsRepository
import com.google.android.material.chip.Chip
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.event.UpdatePinnedTagsEvent
import ru.belrolia.reader5.activity.NavigationBaseActivity

class TagsOnPinButtonClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (v == null || v.context !is NavigationBaseActivity) return

        val `object` = v.getTag(ResourceId.tags_tag_object)
        var isPinned = false

        if (`object` is TagItem) {
            // The pinned state is read once, here, and the dialog callback acts on that value.
            isPinned = TagsRepository.INSTANCE.containsPinnedTag(`object`)
            DialogUtils.showTagConfirmation(
                v.context as NavigationBaseActivity,
                `object`.title, !isPinned
            ) {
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
                    UpdatePinnedTagsEvent(`object`, true).post()
                    Analytics.getInstance().logEvent(
                        ReaderApp.getInstance2(), "FavouriteTagAdded",
                        AnalyticsEvent.Builder().build()
                    )
                }
                // The chip's close-icon tint is chosen from its checked state before the flip. A
                // checked chip gets secondary_font and then becomes unchecked. An unchecked chip
                // gets tint_primary and then becomes checked.
                if (v is Chip) {
                    if (v.isChecked) {
                        v.setCloseIconTintResource(ColorResources.secondary_font)
                    } else {
                        v.setCloseIconTintResource(ColorResources.tint_primary)
                    }
                    v.isChecked = !v.isChecked
                }
            }
        }
    }
}
