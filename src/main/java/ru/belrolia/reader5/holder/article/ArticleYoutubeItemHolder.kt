/*
 * Shows a YouTube video inside an article as a clickable poster. The constructor finds the preview
 * and button image views and attaches one shared click listener to the preview. onBind hands that
 * listener the current video id and, when image loading is on, loads the poster with rounded
 * corners. close() detaches the listener, clears the preview's image and drops the reference.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.BaseViewHolder2
import com.CloseableHolder
import com.nostra13.universalimageloader.core.ImageLoader
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem
import ru.belrolia.reader5.listener.YoutubeOpenOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class ArticleYoutubeItemHolder(itemView: View) : BaseViewHolder2(itemView), CloseableHolder {

    /**
     * One instance lives as long as the holder; each bind only replaces the video id it opens.
     */
    private val clListener = YoutubeOpenOnClickListener()

    private var mPreview: ImageView? = null
    private var mPostId: String? = null

    private val mButton: ImageView

    override fun setupScheme() {
    }

    fun onBind(pData: ExternalYoutubeBodyItem) {
        mPostId = pData.originalId
        // An empty id returns here, so the listener keeps the id set by an earlier bind.
        if (TextUtils.isEmpty(mPostId)) {
            return
        }

        clListener.setYoutubeVideoId(mPostId)
        // With image loading off, the preview keeps whatever image it already shows.
        if (isLoadingImage) {
            val picUrl = pData.posterUrl
            val listener = ExternalImageLoadingListener(CornerType.Rounded, picUrl, pData.posterHeight, pData.posterWidth, pData.posterHeight)
            ImageLoader.getInstance().displayImage(picUrl, mPreview!!, ImageLoaderHelper.getInstance().configInjectImageRounded(false), listener)
        }
    }

    companion object {
        private val TAG = ArticleYoutubeItemHolder::class.java.simpleName
    }

    /**
     * Runs after the property initializers, so clListener already exists when it is attached here.
     */
    init {
        mPreview = itemView.findViewById<View>(R.id.item_youtube_body_preview) as ImageView
        mPreview!!.setOnClickListener(clListener)

        mButton = itemView.findViewById<View>(R.id.item_youtube_body_media_button) as ImageView
    }

    /**
     * Clears both the bitmap and the drawable, so no poster image stays attached to the released
     * view.
     */
    override fun close() {
        if (mPreview != null) {
            mPreview!!.isClickable = false
            mPreview!!.setOnClickListener(null)
            mPreview!!.destroyDrawingCache()
            mPreview!!.setImageBitmap(null)
            mPreview!!.setImageDrawable(null)
        }

        mPreview = null
    }
}
