/*
 * Binds one short article into a card of a horizontally scrolling block. The block type string
 * picks one of three layouts: a plain card with title and date, an author card for "authors"
 * blocks, or a top-comment card for "comments" blocks whose article has top comments. The
 * constructor looks up every child view once. onBind then resets and re-derives visibility,
 * margins, text, colors and fonts on each call, because the same holder is reused for other
 * articles and anything left unset would carry over. Images load through the Universal Image
 * Loader singleton, and only when the image-loading setting is on; top-comment text can then be
 * replaced by moderation texts from comma-separated id lists held in settings.
 */
package ru.belrolia.reader5.holder.news

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.AuthStore
import com.BaseViewHolder
import com.ColorResources
import com.ContextCompatHelper
import com.DateFormatter
import com.DeviceUtils
import com.DrawableIds2
import com.ErrorLogger
import com.ResourceIds2
import com.ScreenUtils2
import com.StyleResourceIds
import com.nostra13.universalimageloader.core.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.ArticleShort.ArticleType.AUDIO
import ru.belrolia.reader4.data.article.ArticleShort.ArticleType.CARTOON
import ru.belrolia.reader4.data.article.ArticleShort.ArticleType.INFOGRAPHICS
import ru.belrolia.reader4.data.article.ArticleShort.ArticleType.PHOTOBOOK
import ru.belrolia.reader4.data.article.ArticleShort.ArticleType.PODCAST
import ru.belrolia.reader4.data.article.ArticleShort.ArticleType.POLL
import ru.belrolia.reader4.data.article.ArticleShort.ArticleType.QUIZ
import ru.belrolia.reader4.data.article.ArticleShort.ArticleType.VIDEO
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.event.FeedHorzBlockTopCommentBottomSheetDialogShow
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.ui.view.ScaledImageView
import ru.belrolia.riadata.settings.consts.RiaFontSize
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.getBlockedUserIds
import ru.belrolia.riadata.settings.di.modules.getChatBlockedIds
import ru.belrolia.riadata.settings.di.modules.getChatComplainIds
import ru.belrolia.riadata.settings.di.modules.getChatComplainUserIds
import ru.belrolia.riadata.settings.di.modules.getRiaFontSize
import ru.belrolia.riadata.settings.di.modules.isLoadingImage
import ru.belrolia.riadata.settings.di.modules.usingViewedArticlesMode

/**
 * Holder for one card. The boolean flags below are recomputed at the matching step of onBind and
 * steer only that bind. The class is open, so subclasses inherit the view lookups and onBind.
 */
open class ListOfArticlesHorzBlockCardHolder(itemView: View) :
    BaseViewHolder(itemView) {
    /**
     * Cover image. setImageRatio casts this view to ScaledImageView, so the inflated view must be
     * both types.
     */
    var image: RoundedImageView
    /**
     * Overlay shown over the cover when the article counts as already opened.
     */
    private var imageReadBg: RoundedImageView
    /**
     * Resolved once per holder and put back into the cover at every bind before a new load starts.
     * The !! makes construction fail if the drawable cannot be resolved.
     */
    private val imagePlaceholderDrawable: Drawable
    var mainLayout: RelativeLayout
    private var titleTextView: MediumTextView
    private var titleBg: RelativeLayout
    private var dateTextView: MediumTextView
    private var commentMoreView: ImageView
    private var breakingLayout: RelativeLayout
    private var supplementedLayout: RelativeLayout
    private var supplementedView: AppCompatTextView
    private var authorAvatar: ImageView
    private var imageTopCommentBg: RoundedImageView
    private var topCommentLayout: RelativeLayout
    private var topCommentTextView: MediumTextView
    private var topCommentAuthorNameView: MediumTextView
    private var topCommentAuthorAvatar: CircleImageView
    private var smallTypeLayout: RelativeLayout
    private var smallTypeIconView: ImageView
    private var smallTypeTextView: MediumTextView
    /**
     * True only when viewed-articles mode is on, the card is not a top-comment card and the
     * article id is recorded as opened.
     */
    private var isRead: Boolean = false
    /**
     * True only when the article priority equals exactly 1.
     */
    private var isBreaking: Boolean = false
    private var isSupplemented: Boolean = false
    /**
     * Chooses the top-comment layout. While it is true the read check is skipped, so top-comment
     * cards never get the read overlay.
     */
    private var isTopComment: Boolean = false

    init {
        image =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_image_view) as RoundedImageView
        imageReadBg =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_read_bg_image_view) as RoundedImageView
        imagePlaceholderDrawable = ContextCompatHelper.getDrawable(
            itemView.context,
            DrawableIds2.placeholder_blue_3_x_2
        )!!
        mainLayout =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_layout) as RelativeLayout
        titleTextView =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_title_view) as MediumTextView
        titleBg =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_title_layout) as RelativeLayout
        dateTextView =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_date_view) as MediumTextView
        commentMoreView =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_comment_more) as ImageView
        breakingLayout =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_breaking_layout) as RelativeLayout
        supplementedLayout =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_supplemented_layout) as RelativeLayout
        supplementedView =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_supplemented_text_view) as AppCompatTextView
        authorAvatar =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_author_avatar_image_view) as ImageView
        imageTopCommentBg =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_top_comment_bg_image_view) as RoundedImageView
        topCommentLayout =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_top_comment_layout) as RelativeLayout
        topCommentTextView =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_top_comment_text_view) as MediumTextView
        topCommentAuthorNameView =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_top_comment_author_name_view) as MediumTextView
        topCommentAuthorAvatar =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_top_comment_author_avatar_image_view) as CircleImageView
        smallTypeLayout =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_type_layout) as RelativeLayout
        smallTypeIconView =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_small_type) as ImageView
        smallTypeTextView =
            itemView.findViewById<View>(ResourceIds2.horz_block_card_item_small_type_text_view) as MediumTextView

        // Corner rounding is set once here; onBind does not change it.
        image.setRoundedCorners(3)
    }

    /**
     * Starts an asynchronous load of url into the cover. A null or empty url returns before
     * touching the view, so the placeholder set in onBind stays.
     */
    fun setImage(url: String?) {

        if (url == null || url.length == 0) {
            return
        }

        ImageLoader.getInstance()
            .displayImage(url, image, ImageLoaderHelper.getInstance().configArticleImage, null)
    }

    /**
     * Step order matters. isTopComment is settled first because the read check depends on it. The
     * ratio is fixed before the image URL is built because the requested size is derived from it.
     * The top-comment branch runs after the date, breaking and supplemented steps so it can
     * overwrite the date text and hide those views. pBlockType is compared with literal strings;
     * any other value gives the plain card.
     */
    fun onBind(pArticle: ArticleShort, pBlockType: String) {


        isTopComment = false
        // A top-comment card needs both the "comments" block type and at least one entry in
        // topComments; a null or empty list keeps the normal card.
        if (pBlockType == "comments") {
            if (pArticle.topComments != null) {
                if (pArticle.topComments!!.isNotEmpty()) {
                    isTopComment = true
                }
            }
        }

        isRead = false
        // A null article id leaves the card unread.
        if (usingViewedArticlesMode() && !isTopComment) {
            if (pArticle.id != null) {
                isRead = ApiEngineHelper.getInstance().isOpenedArticle(
                    titleTextView.context,
                    pArticle.id
                )
            }
        }


        val fontSize = getRiaFontSize()

        // XL and XXL fonts get 1.217 on tablets and 0.74 on phones; every other size uses 18/24 =
        // 0.75. The same value sizes the image view and the requested image.
        val imageRatio = when (fontSize) {
            RiaFontSize.XL, RiaFontSize.XXL -> {
                if (DeviceUtils.isTablet()) {
                    1.217
                } else {
                    0.74
                }
            }
            else -> {
                18.0 / 24.0
            }
        }
        setImageRatio(imageRatio)

        // Cancelling first stops a load still pending for the article previously shown in this
        // recycled view from landing on the new card.
        ImageLoader.getInstance().cancelDisplayTask(image)
        image.setImageDrawable(imagePlaceholderDrawable)

        // Hidden by default; only the photobook-count and media-duration branches below show it
        // again.
        smallTypeTextView.visibility = View.GONE

        // Resets the icon's right margin to 6 dp on every bind. The branches below narrow it to 2
        // dp when the label sits beside the icon; without this reset a recycled card would keep
        // the narrower gap.
        val imageIconLayoutParams = smallTypeIconView.layoutParams as RelativeLayout.LayoutParams
        imageIconLayoutParams.setMargins(
            imageIconLayoutParams.leftMargin,
            imageIconLayoutParams.topMargin,
            ScreenUtils2.dpToPx(itemView.context, 6f).toInt(),
            imageIconLayoutParams.bottomMargin
        )

        smallTypeIconView.layoutParams = imageIconLayoutParams

        //check correctness
        setTypeIcons(pArticle)
        // A photobook with no photos is reported to the error logger, but binding continues and
        // the count label stays hidden.
        if (pArticle.articleType == PHOTOBOOK) {
            if (pArticle.photobook == null || pArticle.photobook!!.isEmpty()) {
                ErrorLogger.logError(RuntimeException("a problem in photobook with id" + pArticle.id + " issuer:" + pArticle.issuer))
            }
        }
        val photobookSize = if (pArticle.photobook != null) pArticle.photobook!!.size else 0
        // For example, a photobook with 12 photos shows "12" next to the photo icon.
        if (pArticle.articleType == PHOTOBOOK && photobookSize > 0) {
            smallTypeTextView.visibility = View.VISIBLE
            smallTypeTextView.text = photobookSize.toString() + ""


            //we use RelativeLayout.LayoutParams()
            val pLayoutParams = smallTypeIconView.layoutParams as RelativeLayout.LayoutParams
            pLayoutParams.setMargins(
                pLayoutParams.leftMargin,
                pLayoutParams.topMargin,
                ScreenUtils2.dpToPx(itemView.context, 2f).toInt(),
                pLayoutParams.bottomMargin
            )

            smallTypeIconView.layoutParams = pLayoutParams

        } else if ((pArticle.articleType == PODCAST || pArticle.articleType == AUDIO
                    || pArticle.articleType === VIDEO) && pArticle.mediaDuration > 0
        ) {
            // Reached only for podcast, audio or video with a positive duration. Zero leaves the
            // label hidden.
            smallTypeTextView.visibility = View.VISIBLE
            smallTypeTextView.text = getMediaDuration(pArticle.mediaDuration)


            val pLayoutParams = smallTypeIconView.layoutParams as RelativeLayout.LayoutParams
            pLayoutParams.setMargins(
                imageIconLayoutParams.leftMargin,
                pLayoutParams.topMargin,
                ScreenUtils2.dpToPx(itemView.context, 2f).toInt(),
                pLayoutParams.bottomMargin
            )
            smallTypeIconView.layoutParams = pLayoutParams
        }

        // The cover is requested only when image loading is enabled and the article has a cover;
        // otherwise the placeholder set above remains.
        if (isLoadingImage()) {
            val media = pArticle.cover
            if (media != null) {
                val blockWidth = DeviceUtils.scaleSize(320)
                // The first size argument is the scaled block width divided by the ratio,
                // truncated. With a scaled width of 320 and ratio 0.75 it is 426; with 0.74 it is
                // 432. The !! on media.id throws if the cover has no id.
                val imageUrl = ApiEngineHelper.getInstance().getImageUrl(
                    itemView.context,
                    media.issuer,
                    media.id!!,
                    (blockWidth / imageRatio).toInt(),
                    blockWidth,
                    10,
                    media.etag
                )
                setImage(imageUrl)
            }
        }


        titleTextView.text = pArticle.title
        // Each applyScaledFont call runs on every bind, so a changed font-size setting reaches
        // recycled cards too.
        applyScaledFont(titleTextView, StyleResourceIds.list_of_articles_horz_block_card_item_title)

        // An author card needs the "authors" block type and a non-empty authors list. It uses only
        // the first author and shows that author's name in the date view instead of a date.
        if (pArticle.authors != null && pArticle.authors!!.size > 0 && pBlockType == "authors") {
            val author = pArticle.authors?.get(0)
            if (author != null) {
                authorAvatar.visibility = View.VISIBLE
                val authorLayoutParams = authorAvatar.layoutParams as RelativeLayout.LayoutParams
                // Avatar bottom margin is 28 dp for XL and XXL fonts and 18 dp for every other
                // size.
                when (getRiaFontSize()) {
                    RiaFontSize.XL, RiaFontSize.XXL -> authorLayoutParams.setMargins(
                        authorLayoutParams.leftMargin,
                        authorLayoutParams.topMargin,
                        authorLayoutParams.rightMargin,
                        ScreenUtils2.dpToPx(topCommentLayout.context, 28f).toInt()
                    )
                    else -> authorLayoutParams.setMargins(
                        authorLayoutParams.leftMargin,
                        authorLayoutParams.topMargin,
                        authorLayoutParams.rightMargin,
                        ScreenUtils2.dpToPx(topCommentLayout.context, 18f).toInt()
                    )
                }
                authorAvatar.layoutParams = authorLayoutParams
                dateTextView.text = author.name

                if (isLoadingImage()) {
                    if (author.avatar != null) {
                        val authorImage = author.avatar!!.posterUrl
                        // The avatar is loaded only when the poster URL is non-empty.
                        if (!TextUtils.isEmpty(authorImage)) {
                            ImageLoader.getInstance().displayImage(
                                authorImage,
                                authorAvatar,
                                ImageLoaderHelper.getInstance()
                                    .configNewItemListArticleImage, null
                            )
                        }
                    }
                }

                // Sets the date view margins to 10 dp left, top and bottom and 55 dp right. Only
                // this branch sets them.
                val dateLayoutParams: ViewGroup.MarginLayoutParams =
                    dateTextView.layoutParams as RelativeLayout.LayoutParams
                dateLayoutParams.setMargins(
                    ScreenUtils2.dpToPx(
                        itemView.context,
                        10f
                    ).toInt(), ScreenUtils2.dpToPx(itemView.context, 10f).toInt(), ScreenUtils2.dpToPx(itemView.context, 55f).toInt(), ScreenUtils2.dpToPx(itemView.context, 10f).toInt()
                )
                dateTextView.layoutParams = dateLayoutParams
            }
        } else {
            // Plain card: no avatar, and the date view shows the formatted publish date.
            authorAvatar.visibility = View.GONE
            dateTextView.text = DateFormatter.getInstance().format(pArticle.publishedAt)
        }
        applyScaledFont(
            dateTextView,
            StyleResourceIds.list_of_articles_multimedia_item_date
        )

        // Read cards get the overlay and the secondary font color; unread cards get the primary
        // tint color.
        if (isRead) {
            imageReadBg.visibility = View.VISIBLE

            dateTextView.setTextColor(
                ContextCompatHelper.getColor(dateTextView.context, ColorResources.secondary_font)
            )

        } else {
            imageReadBg.visibility = View.GONE

            dateTextView.setTextColor(
                ContextCompatHelper.getColor(dateTextView.context, ColorResources.tint_primary)
            )

        }

        isBreaking = false
        breakingLayout.visibility = View.GONE
        // Only priority 1 shows the breaking banner. A priority of 2, 0 or below leaves it hidden.
        if (pArticle.priority > 0) {
            isBreaking = pArticle.priority.toInt() == 1
            if (isBreaking) breakingLayout.visibility = View.VISIBLE else breakingLayout.visibility =
                View.GONE
        }

        //supplemented
        isSupplemented = false
        supplementedLayout.visibility = View.GONE
        dateTextView.visibility = View.VISIBLE
        // The date hides while the supplemented label shows. A null flag leaves the date view
        // visible.
        if (pArticle.supplemented != null) {
            isSupplemented = pArticle.supplemented
            if (isSupplemented) {
                supplementedLayout.visibility = View.VISIBLE
                dateTextView.visibility = View.GONE
            } else {
                supplementedLayout.visibility = View.GONE
                dateTextView.visibility = View.VISIBLE
            }
        }
        applyScaledFont(
            supplementedView,
            StyleResourceIds.list_of_articles_multimedia_item_type
        )

        //comment top
        if (isTopComment) {
            // Replaces whatever the date view got above, whether a date or an author name, with
            // the top-comment label.
            dateTextView.text =
                ReaderApp.getInstance2().resources.getString(R.string.top_comment)
            commentMoreView.visibility = View.VISIBLE
            val commentMoreLayoutParams = commentMoreView.layoutParams as RelativeLayout.LayoutParams
            // Top margin of the more button: 14 dp for XL, 16 dp for XXL, 11 dp for every other
            // size.
            when (getRiaFontSize()) {
                RiaFontSize.XL -> {
                    commentMoreLayoutParams.setMargins(
                        commentMoreLayoutParams.leftMargin,
                        ScreenUtils2.dpToPx(topCommentLayout.context, 14f).toInt(),
                        commentMoreLayoutParams.rightMargin,
                        commentMoreLayoutParams.bottomMargin
                    )
                }
                RiaFontSize.XXL -> {
                    commentMoreLayoutParams.setMargins(
                        commentMoreLayoutParams.leftMargin,
                        ScreenUtils2.dpToPx(topCommentLayout.context, 16f).toInt(),
                        commentMoreLayoutParams.rightMargin,
                        commentMoreLayoutParams.bottomMargin
                    )
                }
                else -> {
                    commentMoreLayoutParams.setMargins(
                        commentMoreLayoutParams.leftMargin,
                        ScreenUtils2.dpToPx(topCommentLayout.context, 11f).toInt(),
                        commentMoreLayoutParams.rightMargin,
                        commentMoreLayoutParams.bottomMargin
                    )
                }
            }
            commentMoreView.layoutParams = commentMoreLayoutParams
            // A new listener is set on each top-comment bind. When clicked, it reads the first top
            // comment of the article captured in this bind and posts an event with that comment, a
            // fixed source tag and the article id.
            commentMoreView.setOnClickListener {


                val comment = pArticle.topComments!![0]
                val articleId = pArticle.id

                FeedHorzBlockTopCommentBottomSheetDialogShow(
                    comment,
                    "rian",
                    articleId
                ).post()
            }

            // The comment background over the cover shows only when images load and a cover
            // exists.
            imageTopCommentBg.visibility = View.GONE
            if (isLoadingImage()) {
                if (pArticle.cover != null) {
                    imageTopCommentBg.visibility = View.VISIBLE
                }
            }
            topCommentLayout.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps these views' space in the layout while the comment
            // layout is shown.
            titleTextView.visibility = View.INVISIBLE
            titleBg.visibility = View.INVISIBLE

            smallTypeLayout.visibility = View.INVISIBLE
            breakingLayout.visibility = View.INVISIBLE
            supplementedLayout.visibility = View.INVISIBLE
            authorAvatar.visibility = View.INVISIBLE

            // Only the first top comment is displayed.
            val comment = pArticle.topComments!![0]
            topCommentTextView.text = comment.body

            // Sets the line limit for the comment body from the current font size.
            setCommentBodySize()

            if (comment.user != null) {
                if (comment.user!!.nickname != null) {
                    topCommentAuthorNameView.text = comment.user!!.nickname
                }
            }

            // The avatar loads only when images are enabled and the comment's user has an avatar.
            if (isLoadingImage()) {
                if (comment.user?.avatar != null) {
                    ImageLoader.getInstance().displayImage(
                        comment.user.avatar,
                        topCommentAuthorAvatar,
                        ImageLoaderHelper.getInstance().configNewItemListArticleImage, null
                    )
                }
            }

            val token = AuthStore.getToken()

            // complain
            editComplainedComments(pArticle.id, comment.id)
            editComplainedUsers(comment)

            // The four checks run in sequence and each may overwrite the comment text, so the last
            // match wins: complained comment, complained user, blocked comment, blocked user. For
            // example, with a non-empty token, a comment the reader complained about from a
            // blocked user shows the blocked-user text. The block checks run only when the token
            // is non-empty.
            if (token!!.isNotEmpty()) {
                // block
                editBlockedComments(pArticle.id, comment.id)
                editBlockedUsers(comment)
            }

        } else {
            // Plain and author cards hide the comment views and restore the title, which an
            // earlier top-comment bind may have made INVISIBLE.
            imageTopCommentBg.visibility = View.GONE
            topCommentLayout.visibility = View.GONE
            commentMoreView.visibility = View.GONE
            titleTextView.visibility = View.VISIBLE
            titleBg.visibility = View.VISIBLE
        }
        // Fonts for the type label and comment views are applied on every bind, even when those
        // views are hidden.
        applyScaledFont(
            smallTypeTextView,
            StyleResourceIds.list_of_articles_multimedia_item_type
        )
        applyScaledFont(
            topCommentTextView,
            StyleResourceIds.list_of_articles_horz_block_card_item_top_comment_text
        )
        applyScaledFont(
            topCommentAuthorNameView,
            StyleResourceIds.list_of_articles_multimedia_item_date
        )
    }

    /**
     * Reads the comma-separated list of blocked comment ids for this article. Empty entries, such
     * as those from "a,,b", are skipped. On the first exact string match the comment text becomes
     * the blocked-content text; a null commentId never matches.
     */
    private fun editBlockedComments(articleId: String, commentId: String?) {
        val chatBlockedIds = getChatBlockedIds(articleId)
        if (chatBlockedIds.isNotEmpty()) {
            val pChatBlockedIds = chatBlockedIds.split(",".toRegex()).toTypedArray()
            val length = pChatBlockedIds.size
            for (i in 0 until length) {
                val item = pChatBlockedIds[i]
                if (item.isNotEmpty()) {
                    if (item == commentId) {
                        topCommentTextView.text =
                            ReaderApp.getInstance2().resources.getString(R.string.comments_block_content_text)
                        return
                    }
                }
            }
        }
    }

    /**
     * Same scan as the blocked-comment check, over the list returned by getBlockedUserIds, matched
     * against the comment author's id. A comment without a user or user id is left unchanged.
     */
    private fun editBlockedUsers(comment: Comment) {
        val user_id = comment.user?.id
        if (user_id != null) {
            // block
            val blockedUserIds = getBlockedUserIds()
            if (blockedUserIds.isNotEmpty()) {
                val pBlockedIds = blockedUserIds.split(",".toRegex()).toTypedArray()
                val length = pBlockedIds.size
                for (i in 0 until length) {
                    val item = pBlockedIds[i]
                    if (item.isNotEmpty()) {
                        if (item == user_id) {
                            topCommentTextView.text =
                                ReaderApp.getInstance2().resources
                                    .getString(R.string.comments_block_user_text)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans the per-article list of complained-about comment ids and, on the first exact match,
     * shows the complaint text instead of the body.
     */
    private fun editComplainedComments(articleId: String, commentId: String?) {
        val chatComplainIds = getChatComplainIds(articleId)
        if (chatComplainIds.isNotEmpty()) {
            val pChatComplainIds = chatComplainIds.split(",".toRegex()).toTypedArray()
            val length = pChatComplainIds.size
            for (i in 0 until length) {
                val item = pChatComplainIds[i]
                if (item.isNotEmpty()) {
                    if (item == commentId) {
                        topCommentTextView.text =
                            ReaderApp.getInstance2().resources.getString(R.string.comments_complain_text)
                        return
                    }
                }
            }
        }
    }

    /**
     * Scans the list returned by getChatComplainUserIds for the author's id. A match shows the
     * same complaint text as a complained-about comment, so the card does not say which list
     * matched.
     */
    private fun editComplainedUsers(comment: Comment) {
        val user_id = comment.user?.id
        if (user_id != null) {
            // complain
            val chatComplainUserIds = getChatComplainUserIds()
            if (chatComplainUserIds.isNotEmpty()) {
                val pChatComplainIds = chatComplainUserIds.split(",".toRegex()).toTypedArray()
                val length = pChatComplainIds.size
                for (i in 0 until length) {
                    val item = pChatComplainIds[i]
                    if (item.isNotEmpty()) {
                        if (item == user_id) {
                            topCommentTextView.text =
                                ReaderApp.getInstance2().resources.getString(R.string.comments_complain_text)
                            return
                        }
                    }
                }
            }
        }
    }


    /**
     * Takes a duration in seconds and keeps only the largest whole unit, rounding down: 3725 gives
     * "1 ч", 125 gives "2 мин", 45 gives "45 сек".
     */
    private fun getMediaDuration(mediaDuration: Long): String {
        var durationText: String
        if (mediaDuration >= 3600) {
            durationText = (mediaDuration / 3600).toString() + ""
            durationText += " ч"
            return durationText
        } else if (mediaDuration >= 60) {
            durationText = (mediaDuration / 60).toString() + ""
            durationText += " мин"
            return durationText
        } else {
            durationText = mediaDuration.toString() + " сек"
            return durationText
        }
    }

    /**
     * Larger fonts get fewer comment lines: XL 4, XXL 3, M and L 5, any other size 6.
     */
    private fun setCommentBodySize() {
        when (getRiaFontSize()) {
            RiaFontSize.XL -> topCommentTextView.maxLines = 4
            RiaFontSize.XXL -> topCommentTextView.maxLines = 3
            RiaFontSize.M -> topCommentTextView.maxLines = 5
            RiaFontSize.L -> topCommentTextView.maxLines = 5
            else -> topCommentTextView.maxLines = 6
        }
    }

    /**
     * Passes the ratio through unchanged. The cast throws ClassCastException if the cover view is
     * not a ScaledImageView.
     */
    private fun setImageRatio(ratio: Double) {
        (image as ScaledImageView).setRatio(ratio)
    }

    /**
     * Shows the small icon for the article type.
     */
    private fun setTypeIcons(article: ArticleShort) {

        // INVISIBLE by default keeps the icon's space. Any type not listed below leaves the layout
        // hidden and the icon image unchanged from the previous bind.
        smallTypeLayout.visibility = View.INVISIBLE

        when (article.articleType) {
            PODCAST, AUDIO -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_audio)
            }

            POLL -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_poll)
            }

            QUIZ -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_test)
            }

            PHOTOBOOK -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_photo)
            }

            VIDEO -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_video)
            }

            CARTOON -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_cartoon)
            }

            INFOGRAPHICS -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_info)
            }

            else -> {}
        }
    }

    companion object {
        const val MARGIN_TABLET = 80

        /**
         * Changes the width only on non-tablet devices with a positive parentWidth, setting the
         * card to the parent width minus 160 dp. For example, a 1080 px parent at 3x density gives
         * 1080 − 480 = 600 px. On tablets, or with a parentWidth of 0, the item's layout params
         * stay as they are.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View, parentWidth: Int) {
            val isTablet = DeviceUtils.isTablet()

            if (!isTablet && parentWidth > 0) {
                val widthOfCard = parentWidth - ScreenUtils2.dpToPx(pItemView.context, 160f).toInt()
                val lp = pItemView.layoutParams

                lp.width = widthOfCard
                pItemView.layoutParams = lp
            }
        }
    }
}
