/*
 * Binds one strip of six reaction views and their caption images inside a RecyclerView row.
 * Construction finds the views and gives the strip one touch listener per reaction index, all
 * sharing a single CaptionChangedImpl that holds the six caption images. While the row is
 * attached, a ScrollLockTouchListener is registered on the parent list, and setTouchEnabled passes
 * its flag to that listener. bind forwards data to the strip on every call, but it resizes the
 * layout and starts a reactions refresh only when a different item instance arrives, so
 * setReactionCount must be called before bind for sizing to happen.
 */
package com

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.ui.view.ReactionView
import ru.belrolia.reader4.ui.view.ReactionsView
import ru.belrolia.reader5.listener.CaptionChangedImpl
import ru.belrolia.reader5.listener.ReactionsViewOnTouchListenerImpl
import ru.belrolia.reader5.util.ScreenUtils

class ReactionsViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val reactionsLayout: ConstraintLayout?
    private val reactionsView: ReactionsView
    private val likeView: ReactionView?
    private val laughView: ReactionView?
    private val wowView: ReactionView?
    private val sadView: ReactionView?
    private val angryView: ReactionView?
    private val dislikeView: ReactionView?
    private val likeCaptionView: ImageView?
    private val hahaCaptionView: ImageView?
    private val wowCaptionView: ImageView?
    private val sadCaptionView: ImageView?
    private val angryCaptionView: ImageView?
    private val dislikeCaptionView: ImageView?
    private var bodyItem: ReactionsBodyItem? = null
    /**
     * Stays 0 until setReactionCount is called, and while it is 0, bind skips centering and
     * resizing.
     */
    private var reactionCount = 0
    private var lock = false

    /**
     * Number of reactions. It drives the listener loop, the strip width of 58 dp per reaction plus
     * 21 dp insets on each side, and the five gaps between six views.
     */
    private val reactionTotal = 6
    private var itemTouchListener: ScrollLockTouchListener? = null

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The interceptor is created once per holder. Later attaches reuse it, and it is
                // registered whenever the parent is a RecyclerView at attach.
                if (itemTouchListener == null) {
                    itemTouchListener = ScrollLockTouchListener()
                }
                val rv = itemView.parent
                if (rv is RecyclerView) {
                    rv.addOnItemTouchListener(itemTouchListener!!)
                }
            }

            // The interceptor is removed on detach and added again on the next attach.
            override fun onViewDetachedFromWindow(view: View) {
                val rv = itemView.parent
                if (rv is RecyclerView) {
                    itemTouchListener?.let { rv.removeOnItemTouchListener(it) }
                }
            }
        })
        reactionsView = itemView.findViewById(ResourceIds2.item_body_reactions_view)
        likeView = itemView.findViewById(ResourceIds2.reaction_like)
        laughView = itemView.findViewById(ResourceIds2.reaction_laugh)
        wowView = itemView.findViewById(ResourceIds2.reaction_wow)
        sadView = itemView.findViewById(ResourceIds2.reaction_sad)
        angryView = itemView.findViewById(ResourceIds2.reaction_angry)
        dislikeView = itemView.findViewById(ResourceIds2.reaction_dislike)
        likeCaptionView = itemView.findViewById(ResourceIds2.item_body_reaction_like_view)
        hahaCaptionView = itemView.findViewById(ResourceIds2.item_body_reaction_haha_view)
        wowCaptionView = itemView.findViewById(ResourceIds2.item_body_reaction_wow_view)
        sadCaptionView = itemView.findViewById(ResourceIds2.item_body_reaction_sad_view)
        angryCaptionView = itemView.findViewById(ResourceIds2.item_body_reaction_angry_view)
        dislikeCaptionView = itemView.findViewById(ResourceIds2.item_body_reaction_dislike_view)
        val captionChangedImpl = CaptionChangedImpl()
        captionChangedImpl.setCaptionViewLike(likeCaptionView)
        captionChangedImpl.setCaptionViewAmazing(wowCaptionView)
        captionChangedImpl.setCaptionViewSmile(hahaCaptionView)
        captionChangedImpl.setCaptionViewSad(sadCaptionView)
        captionChangedImpl.setCaptionViewAngry(angryCaptionView)
        captionChangedImpl.setCaptionViewDislike(dislikeCaptionView)
        reactionsLayout = itemView.findViewById(ResourceIds2.item_body_reactions_layout)
        for (i in 0 until reactionTotal) {
            // A separate listener is made for each index, and each one holds this holder, while
            // all six share one caption handler.
            val reactionsViewOnTouchListenerImpl = ReactionsViewOnTouchListenerImpl(this)
            reactionsViewOnTouchListenerImpl.setOnCaptionChangedListener(captionChangedImpl)
            reactionsView.setTouchListener(reactionsViewOnTouchListenerImpl, i)
        }
    }

    /**
     * The comparison is by identity, so rebinding the same instance only refreshes reactionsView,
     * and an equal but new instance is treated as a new item.
     */
    fun bind(pData: ReactionsBodyItem) {
        reactionsView.bind(pData)
        if (pData !== bodyItem) {
            bodyItem = pData
            if (reactionCount > 0) {
                // Phones get horizontal centering, while tablets keep the layout's own position
                // but are still resized.
                if (!DeviceUtils.isTablet()) {
                    centerLayout()
                }
                resizeReactions()
            }
            if (!TextUtils.isEmpty(pData.articleId) && !TextUtils.isEmpty(pData.articleIssuer)) {
                // Reload when there are no cached reactions or they are older than two minutes
                if (pData.reactionsEntity == null || TextUtils.isEmpty(pData.reactionsEntity?.reactionsJson) || pData.reactionsEntity?.lastUpdate == null || pData.reactionsEntity?.lastUpdate!! + 120000L < System.currentTimeMillis()) {
                    // This starts only for items with both an articleId and an articleIssuer, and
                    // only when the cached entity, its JSON or its timestamp is missing or the
                    // timestamp is over 120000 ms old; for example, lastUpdate 1000 with a current
                    // time of 121001 reloads.
                    val reactionsLoader = ReactionsUpdater(pData)
                    reactionsLoader.start()
                }
            }
        }
    }

    /**
     * Before the first attach the interceptor does not exist yet, so a call at that point only
     * changes lock.
     */
    fun setTouchEnabled(pFlag: Boolean) {
        itemTouchListener
            ?.setScrollLocked(pFlag)
        lock = pFlag
    }

    private fun centerLayout() {
        // Requires reactionsLayout to exist and to sit in a RelativeLayout, since other layout
        // params fail this cast; reassigning the params afterwards makes the view apply the new
        // rule.
        val layoutParams = reactionsLayout!!.layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        reactionsLayout!!.layoutParams = layoutParams
    }

    private fun resizeReactions() {
        val screenWidth: Int
        if (DeviceUtils.isTablet()) {
            screenWidth = DeviceUtils.getTabletWidth()
        } else {
            // On phones the available width is the strip's own natural width, 6 × 58 + 42 = 390
            // dp, converted to px and truncated.
            val size = ScreenUtils.pxFromDp(itemView.context, reactionTotal * 58f + 2 * 21f).toInt()
            screenWidth = size
        }
        // Natural strip width in px, without truncation.
        var maxSize = ScreenUtils.pxFromDp(itemView.context, reactionTotal * 58f + 2 * 21f)
        var imageSize = 58f
        // When the strip is wider than the available width, 42 px is taken off for the insets and
        // the remainder is split evenly. For example, a width of 1000 px against a maxSize of 1170
        // px gives maxSize 958 and an imageSize of about 159.7 px, kept in dp like the default.
        if (maxSize > screenWidth) {
            maxSize = screenWidth - 2 * 21f
            imageSize = maxSize / reactionTotal / itemView.resources.displayMetrics.density
        }
        // The spare width is split over the five gaps with integer division. On a tablet 1400 px
        // wide with a 1170 px strip, each gap is 46 px; after shrinking, the spare is the 42 px of
        // insets, giving 8 px. On a phone the gap is 0 unless the strip width had a fraction,
        // which takes the shrink branch instead.
        val imageMargin = (screenWidth - maxSize.toInt()) / (reactionTotal - 1)
        // The first view only gets its width, while the other five also get imageMargin as their
        // left margin and keep their other margins, so the gaps fall only between views. Every
        // view must use LinearLayout.LayoutParams.
        var layoutParams = likeView!!.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.pxFromDp(itemView.context, imageSize).toInt()
        likeView!!.layoutParams = layoutParams
        layoutParams = laughView!!.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.pxFromDp(itemView.context, imageSize).toInt()
        layoutParams.setMargins(imageMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
        laughView!!.layoutParams = layoutParams
        layoutParams = wowView!!.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.pxFromDp(itemView.context, imageSize).toInt()
        layoutParams.setMargins(imageMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
        wowView!!.layoutParams = layoutParams
        layoutParams = sadView!!.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.pxFromDp(itemView.context, imageSize).toInt()
        layoutParams.setMargins(imageMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
        sadView!!.layoutParams = layoutParams
        layoutParams = angryView!!.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.pxFromDp(itemView.context, imageSize).toInt()
        layoutParams.setMargins(imageMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
        angryView!!.layoutParams = layoutParams
        layoutParams = dislikeView!!.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.pxFromDp(itemView.context, imageSize).toInt()
        layoutParams.setMargins(imageMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
        dislikeView!!.layoutParams = layoutParams
    }

    /**
     * The value is only stored here and takes effect at the next bind of a different item
     * instance.
     */
    fun setReactionCount(reactionCount: Int) {
        this.reactionCount = reactionCount
    }
}
