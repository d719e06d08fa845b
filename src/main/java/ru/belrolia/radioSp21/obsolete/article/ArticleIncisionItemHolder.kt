/*
 * Binds an Incision to a list row. The formatted body goes into the description view, and the row
 * shows either a poster image with a caption or a plain title. When a poster URL exists, the image
 * container is shown and the title goes into the image caption. Otherwise the container is hidden
 * and the title goes into the plain title view. A "read also" button appears only while the
 * description is cut off, and tapping it posts an expand event with the incision and the current
 * theme.
 */
package ru.belrolia.radioSp21.obsolete.article

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.TextFormatter
import com.ThemedViewHolder
import com.nostra13.universalimageloader.core.ImageLoader
import ru.ria.ria.R
import ru.belrolia.radioSp21.views.onEllipsisStateChanged
import ru.belrolia.reader4.data.article.body.Incision
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader5.listener.imageloader.ImageLoaderListenerBase
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.shared.obsolete.CornerType

class ArticleIncisionItemHolder(itemView: View) :
    ThemedViewHolder(itemView) {
    private val titleTextView: TextView = itemView.findViewById(R.id.incision_title_text_view)
    private val imageTitleTextView: TextView =
        itemView.findViewById(R.id.incision_img_title_text_view)
    private val readAlsoTextView: TextView =
        itemView.findViewById(R.id.incision_view_read_also_text_view)
    private val descriptionTextView: TextView =
        itemView.findViewById(R.id.incision_descr_text_view)
    private val imageView: ImageView = itemView.findViewById(R.id.incision_image_view)
    private val imageContainer: RelativeLayout =
        itemView.findViewById(R.id.incision_image_container)

    /**
     * Applies scaled text styles to the four text views; onBind calls this last, after all texts
     * and visibilities are set.
     */
    override fun setupScheme() {
        this.run {
            applyScaledFont(
                titleTextView,
                R.style.IncisionTitleStyle
            )
            applyScaledFont(imageTitleTextView, R.style.header_3)
            applyScaledFont(
                readAlsoTextView,
                R.style.MoreDetailBtnStyle
            )
            applyScaledFont(
                descriptionTextView,
                R.style.IncisionBodyStyle
            )
        }
    }

    fun onBind(pData: Incision) {
        val content = pData.body
        descriptionTextView.text = TextFormatter.format(content)

        val cover = pData.cover
        // url stays null unless the cover exists and has a non-empty poster URL, and that choice
        // decides which branch below receives the title.
        var url: String? = null
        if (cover != null && !TextUtils.isEmpty(cover.posterUrl)) {
            url = cover.posterUrl
            if (cover.posterWidth != null) {
            }
        }
        // A missing cover or dimension falls back to 0 for the loader listener, so a cover with
        // width 640 and no height gives 640 and 0.
        val wi = cover?.posterWidth ?: 0
        val hi = cover?.posterHeight ?: 0
        if (!TextUtils.isEmpty(url)) {
            imageContainer.visibility = View.VISIBLE
            imageTitleTextView.text = pData.title
            ImageLoader.getInstance().displayImage(
                url, imageView,
                ImageLoaderHelper.getInstance().getConfigInjectImage(false),
                ImageLoaderListenerBase(
                    CornerType.NoneRounded,
                    wi, hi
                )
            )
        } else {
            imageContainer.visibility = View.GONE
            // Only this branch writes titleTextView, so in the image case the recycled view keeps
            // older text, but the check below hides it.
            titleTextView.text = pData.title
        }
        val title = pData.title
        // A null or empty title, or a shown image, hides the plain title view.
        if (title == null || title.isEmpty() || !TextUtils.isEmpty(url)) {
            titleTextView.visibility = View.GONE
        } else {
            titleTextView.visibility = View.VISIBLE
        }
        // Show the "read also" button only while the description is cut off
        onEllipsisStateChanged(descriptionTextView
        ) { hasEllipsis: Boolean ->
            readAlsoTextView.setVisibility(
                if (hasEllipsis) View.VISIBLE else View.GONE
            )
        }
        // Each bind replaces the earlier listener, so the posted event always carries the data
        // bound last.
        readAlsoTextView.setOnClickListener {
            IncisionDataExpandEvent(pData, mTheme).post()
        }
        setupScheme()
    }

    /**
     * Limits the description to ten lines again, so longer text is cut off.
     */
    fun collapseDescription() {
        descriptionTextView.maxLines = 10
    }
}
