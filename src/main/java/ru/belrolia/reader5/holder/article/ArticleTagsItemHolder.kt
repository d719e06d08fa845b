/*
 * Binds a TagsBodyItem to a TagsView and shows a tutorial bubble above the tags while the shared
 * TagsSearchCache.isNeedTutorial flag is set. The close button clears that flag, hides the bubble
 * and saves through savePinnedTags. Because the flag is shared, tags holders bound after a
 * dismissal no longer show the bubble.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.BaseViewHolder2
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader5.data.search.TagsSearchCache
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.ui.view.TagsView

class ArticleTagsItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    private val tagsView: TagsView = itemView.findViewById(R.id.item_body_tags_view)
    private val tagsTutorGroup: LinearLayout = itemView.findViewById(R.id.tag_tutor_group)
    private val tagsTutorBtn: ReaderImageView = itemView.findViewById(R.id.tag_tutor_close_button_view)

    init {
        // The click is wired once per holder instance, not on each bind, so it stays valid across
        // rebinds.
        tagsTutorBtn.setOnClickListener {
            with(TagsSearchCache) {
                isNeedTutorial = false
                tagsTutorGroup.visibility = View.GONE
                savePinnedTags()
            }
        }
    }

    private fun updateTutorial() {
        tagsTutorGroup.visibility = if (TagsSearchCache.isNeedTutorial) View.VISIBLE else View.GONE
        // The bubble drawable is chosen on every bind from the current dark-mode state, so a theme
        // change shows up on the next bind.
        tagsTutorGroup.background = ContextCompat.getDrawable(tagsTutorGroup.context,
            if (GlobalInjectionsKt.isDarkMode()) ru.ria.ria.R.drawable.prompt_bubble_night
            else
                ru.ria.ria.R.drawable.prompt_bubble)
    }

    fun onBind(pData: TagsBodyItem) {
        updateTutorial()
        // Keeps the bound item in the base class's mCurrentBodyItem before the tags view renders
        // it.
        mCurrentBodyItem = pData
        // A parsed item comes without rows; they are laid out once, as every other maker of a
        // TagsBodyItem does right after building it.
        if (pData.tagRows.isEmpty()) pData.setupTagRows()
        tagsView.onBind(pData)
    }

    @Override
    override fun setupScheme() {}

}
