/*
 * Binds an Incision, a boxed insert with a title, an HTML body and an optional cover image. When
 * the cover has a posterUrl, the title is drawn in imgTitle inside the image container; otherwise
 * the container is hidden and the plain title view is used instead. The read-also view posts an
 * IncisionDataExpandEvent carrying the item and the current theme. setCollapsed is called
 * separately: it limits the body to six lines and reveals that view. setupScheme runs at the end
 * of every bind to apply the scaled text styles.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.BaseViewHolder2
import com.nostra13.universalimageloader.core.ImageLoader
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.Incision
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader4.util.FontManager
import ru.belrolia.reader5.listener.imageloader.ImageLoaderListenerBase
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

/**
 * Article incision item holder implementation
 *
 * @param itemView View to bind
 */
class ArticleIncisionItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    private val title = itemView.findViewById<TextView>(R.id.incision_title_text_view)
    private val imgTitle = itemView.findViewById<TextView>(R.id.incision_img_title_text_view)
    private val incisionViewReadAlsoTextView: TextView =
        itemView.findViewById(R.id.incision_view_read_also_text_view)
    private val description: TextView = itemView.findViewById(R.id.incision_descr_text_view)
    private val incisionImageView: ImageView = itemView.findViewById(R.id.incision_image_view)
    private val incisionImageContainer: RelativeLayout =
        itemView.findViewById(R.id.incision_image_container)
    private val incisionViewBackgroundLayout: LinearLayout =
        itemView.findViewById(R.id.incision_view_background_layout)

    internal var isCollapsed: Boolean = false

    init {
        imgTitle.typeface = FontManager.getInstance().semiBold
        description.typeface = FontManager.getInstance().regular
        title.typeface = FontManager.getInstance().semiBold
    }

    fun onBind(pData: Incision) {
        description.text = AppUtils.htmlToSpanned(pData.body)

        val cover = pData.cover
        // An empty posterUrl counts the same as no cover, so such an item falls into the text-only
        // branch.
        val url = if (cover != null && !TextUtils.isEmpty(cover.posterUrl)) cover.posterUrl else null
        // Without a cover, both sizes default to 0; they are used only when a URL exists.
        val w = cover?.posterWidth ?: 0
        val h = cover?.posterHeight ?: 0

        if (!TextUtils.isEmpty(url)) {
            incisionImageContainer.visibility = View.VISIBLE
            title.visibility = View.GONE
            imgTitle.text = pData.title
            // The image gets only its top corners rounded, since the body text sits below it.
            ImageLoader.getInstance().displayImage(
                url, incisionImageView,
                ImageLoaderHelper.getInstance().configInjectImageRounded(true),
                ImageLoaderListenerBase(CornerType.TopRounded, w, h)
            )
        } else {
            incisionImageContainer.visibility = View.GONE
            title.visibility = View.VISIBLE
            title.text = pData.title
        }

        // The listener is replaced on every bind, so a tap always posts the item currently shown
        // rather than one from an earlier bind.
        incisionViewReadAlsoTextView.setOnClickListener {
            IncisionDataExpandEvent(pData, mTheme).post()
        }

        setupScheme()
    }

    /**
     * Nothing else in this class changes maxLines or the read-also visibility, so onBind leaves
     * these settings as they are.
     */
    fun setCollapsed() {
        description.maxLines = 6
        incisionViewReadAlsoTextView.visibility = View.VISIBLE
    }

    override fun setupScheme() {
        title.applyScaledFont(R.style.IncisionTitleStyle)
        imgTitle.applyScaledFont(R.style.header_1_m)
        incisionViewReadAlsoTextView.applyScaledFont(R.style.MoreDetailBtnStyle)
        description.applyScaledFont(R.style.IncisionBodyStyle)
    }
}
