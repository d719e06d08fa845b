/*
 * Binds one short article to a feed card and restyles every view it touches, because a recycled
 * holder still shows its previous article. onBind stores the article first, since isTopComments,
 * imageRatio and imageHeight read it. It then resets the authorial and top-comment views and picks
 * one of those layouts or the plain one. Next it loads the cover through the shared ImageLoader,
 * fills the article-type button, and places and colors the title. Views are looked up once in init
 * and kept in fields. Subclasses can change the placeholder, image size, ratio and image loading
 * through the open methods.
 */
package ru.belrolia.reader5.holder

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import com.ArticleViewHolder
import com.Capabilities
import com.ContextCompatHelper
import com.DateFormatter
import com.DeviceUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.listener.imageloader.NewsFeedImageLoaderListener
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.ScaledImageView
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.isLoadingImage

/**
 * Keep tells code shrinkers to retain this class, so it can still be found even if it is only
 * reached by name.
 */
@Keep
open class VerCardHolder(itemView: View, itemType: Int) : ArticleViewHolder(itemView, itemType) {
    /**
     * Only its top padding is changed, once per bind. It is nullable because findViewById finds
     * nothing when the inflated layout lacks this id.
     */
    private var likeContainer: LinearLayout? = itemView.findViewById(R.id.likeContainer)
    private val headDateTime: TextView
    /**
     * Hidden at the start of every bind, then shown by the authorial and top-comment layouts. The
     * image loader listener also gets it.
     */
    var imageViewShadow: ImageView? = itemView.findViewById(R.id.imageViewShadow)

    val articleTitle: TextView
    private val reactionsNumber: TextView
    private val reactionsIcon: AppCompatImageView

    private val itemBtnArticleContainer: RelativeLayout
    private val articleTypeTextView: TextView
    private val articleTypeImageView: ImageView
    /**
     * Shows a media duration or a photo count next to the type icon. It is hidden on every bind
     * and shown only when that number is positive.
     */
    private val articleTypeImageValueTextView: TextView?

    val bg: AppCompatImageView

    private val textMarginView: View

    private val articleImage: ImageView

    /**
     * These top-comment and authorial views are nullable and always reached through ?., so a
     * layout that lacks them still binds.
     */
    private val topCommentArticleTitleTextView: TextView?
    private val topCommentCommaView: ImageView?
    private val topCommentTitleTextView: TextView?
    private val topCommentTextView: TextView?
    private val topCommentAuthorTextView: TextView?
    private val topCommentAuthorAvatar: ImageView?
    private val topCommentAuthorInitials: MediumTextView?

    private val authorialAuthorTextView: TextView?
    private val authorialTextView: TextView?


    var hasPhoto = false
    /**
     * Set at the start of onBind; isTopComments and setupAuthorialLayout read it from here, not
     * from a parameter.
     */
    private var article: ArticleShort? = null
    private val grayDrawable: Drawable? = ContextCompatHelper.getDrawable(itemView.context, R.drawable.placeholder_gray_vertical)
    private val blueDrawable: Drawable? = ContextCompatHelper.getDrawable(itemView.context, R.drawable.placeholder_vertical)
    /**
     * The !! throws during construction if the drawable cannot be resolved.
     */
    private val blueReactionsDrawable: Drawable = ContextCompatHelper.getDrawable(itemView.context, R.drawable.n_emotion_blue)!!
    private val whiteReactionsDrawable: Drawable = ContextCompatHelper.getDrawable(itemView.context, R.drawable.n_emotion_white)!!

    private val textBlackColor: Int = ContextCompatHelper.getColor(itemView.context, R.color.label_primary)
    private val textBlueColor: Int = ContextCompatHelper.getColor(itemView.context, R.color.tint_primary)
    private val cardColor: Int = ContextCompatHelper.getColor(itemView.context, R.color.bg_secondary)
    private val primaryColor: Int = ContextCompatHelper.getColor(itemView.context, R.color.tint_primary)
    /**
     * Calls the open bgResId while the object is still being built, so a subclass can choose a
     * different placeholder by overriding it.
     */
    private val imagePlaceholderDrawable: Drawable = ContextCompatHelper.getDrawable(itemView.context, bgResId())!!
    val textWhiteColor: Int = Color.WHITE

    /**
     * Applied as the top padding of likeContainer for photobook articles only; every other type
     * gets zero.
     */
    private val photoDeckPaddingTop: Int =
        itemView.context.resources.getDimensionPixelSize(R.dimen.main_screen_feed_list_photo_article_like_top_padding)

    init {
        // Stores the holder on its root view under this key, so code holding only the view can get
        // back to its holder.
        itemView.setTag(R.id.holder_list_tag_id, this)

        headDateTime = itemView.findViewById(R.id.item_news_date_time_text_view)
        articleTitle = itemView.findViewById(R.id.item_news_title_text_view)
        reactionsNumber = itemView.findViewById(R.id.item_news_reactions_number_view)
        reactionsIcon = itemView.findViewById(R.id.item_news_reactions_number_icon)

        itemBtnArticleContainer = itemView.findViewById(R.id.itemBtnArticleTypeContainerId)
        articleTypeTextView = itemView.findViewById(R.id.articleTypeTextViewId)
        articleTypeImageView = itemView.findViewById(R.id.articleTypeBtnIconId)
        articleTypeImageValueTextView = itemView.findViewById(R.id.articleTypeBtnIconTextValue)
        bg = itemView.findViewById(R.id.item_news_bg_layout)
        textMarginView = itemView.findViewById(R.id.item_news_text_margin_view)
        articleImage = itemView.findViewById(R.id.item_news_image_preview_view)
        topCommentArticleTitleTextView = itemView.findViewById(R.id.top_comment_article_title_view)
        topCommentCommaView = itemView.findViewById(R.id.top_comment_comma_view)
        topCommentTitleTextView = itemView.findViewById(R.id.top_comment_title_view)
        topCommentTextView = itemView.findViewById(R.id.top_comment_text_view)
        topCommentAuthorTextView = itemView.findViewById(R.id.top_comment_author_view)
        topCommentAuthorAvatar = itemView.findViewById(R.id.top_comment_avatar_image_view)
        topCommentAuthorInitials = itemView.findViewById(R.id.top_comment_initials_text_view)

        authorialAuthorTextView = itemView.findViewById(R.id.authorial_author_view)
        authorialTextView = itemView.findViewById(R.id.authorial_view)
    }

    /**
     * Declared after init because it needs articleImage and imageViewShadow, which must already be
     * assigned when the listener is built.
     */
    private val imageLoaderListener: ImageLoadingListener =
        NewsFeedImageLoaderListener(articleImage, imagePlaceholderDrawable, imageViewShadow)

    /**
     * The order matters: the article field is set before any helper reads it. updateColors runs
     * before the title layout chain, which may override the title color again.
     */
    override fun onBind(articleShort: ArticleShort, articleIndex: Int) {
        imageViewShadow?.visibility = View.GONE
        if (Capabilities.isAvailable()) {
            // Starting limit of four lines; it is cut to two further down when the article has top
            // comments.
            articleTitle.maxLines = 4
        }
        article = articleShort
        // Three date states. With isShowDate the date is shown. For the first item in a block the
        // view is INVISIBLE, which keeps its space. Otherwise it is GONE and takes no space.
        if (articleShort.isShowDate) {
            headDateTime.visibility = View.VISIBLE
            headDateTime.setText(DateFormatter.getInstance().formatDate(articleShort.publishedAt))
            headDateTime.setTextColor(ContextCompatHelper.getColor(itemView.context, R.color.label_primary))
        } else if (articleShort.isFirstInBlock) {
            headDateTime.text = null
            headDateTime.visibility = View.INVISIBLE
        } else {
            headDateTime.text = null
            headDateTime.visibility = View.GONE
        }
        articleTitle.text = articleShort.title

        // Zero is still shown as "0". Only a negative count hides the number and icon, and
        // INVISIBLE keeps the row height.
        if (articleShort.totalReactions >= 0) {
            reactionsNumber.visibility = View.VISIBLE
            reactionsIcon.visibility = View.VISIBLE
            reactionsNumber.text = articleShort.totalReactions.toString()
        } else {
            reactionsNumber.visibility = View.INVISIBLE
            reactionsIcon.visibility = View.INVISIBLE
        }

        // Becomes true only for authorial cards. The cover is then not loaded, so the author
        // avatar that setupAuthorialLayout puts into articleImage is not replaced.
        var setupOk = false
        val authorial = articleShort.authorial
        // Authorial and top-comment views are reset before either layout is applied, because a
        // recycled holder may still show views from the article it was last bound to.
        restoreVisibility()
        // A null authorial value keeps the plain layout. false with a TEXT article tries the
        // top-comment layout. Any other type with false also stays plain.
        if (authorial != null) {
            if (authorial) {
                setupAuthorialLayout()
                setupOk = true
            } else if (articleShort.articleType == ArticleShort.ArticleType.TEXT) {
                setupTopCommentLayout()
            }
        }

        val artIdHash = articleShort.id
        "article:$artIdHash has column:${0} pos:$articleIndex"
        val cover = articleShort.cover
        // With a cover, the text spacer is hidden and hasPhoto is set. Both setReactions and
        // updateColors branch on hasPhoto, so it must be set before they are called.
        if (cover != null) {
            textMarginView.visibility = View.GONE
            hasPhoto = true

            if (!setupOk) {
                val url: String
                if (this is HorCardHolder) {
                    url = ApiEngineHelper.getInstance().getImageUrl(
                        itemView.context,
                        cover.issuer,
                        cover.id!!,
                        imageHeight(),
                        imageWidth(),
                        10,
                        cover.etag
                    )
                } else {
                    url = ApiEngineHelper.getInstance().getImageUrl(itemView.context, cover.issuer, cover.id!!, imageHeight(), imageWidth(), 10, cover.etag)
                }


                // The URL requests an image of imageWidth by imageHeight. For example, a 1080 px
                // screen with ratio 1.5 asks for 1080 by 720.
                setImage(articleImage, url)
            }
            // hasPhoto is already true here, so this always picks the white icon and white number.
            setReactions(0)
            updateColors(0)
            articleImage.visibility = View.VISIBLE
        } else {
            // Without a cover, the blue placeholder background and white title are used, and the
            // spacer view takes the image's place.
            updateColors(1)
            imageViewShadow?.visibility = View.GONE
            hasPhoto = false
            articleImage.visibility = View.GONE
            textMarginView.visibility = View.VISIBLE
        }

        // Hidden first so a duration or count from the previous bind does not stay on screen for
        // types that have none.
        articleTypeImageValueTextView?.visibility = View.GONE
        val type: ArticleShort.ArticleType? = articleShort.articleType
        var noImageIcon: Int? = null
        var likePaddingTop: Int = 0
        var resTextArticleBtnName: Int? = null
        var resIconArticleBtn: Int? = null
        // Each branch sets the button text and icon, plus an optional no-image icon. For example,
        // a VIDEO of 125 seconds gets the watch label, the video icon and the value "2 мин". Types
        // not listed leave both button values null, which hides the button.
        when (type) {
            ArticleShort.ArticleType.PODCAST -> {
                resTextArticleBtnName = R.string.article_button_listen
                resIconArticleBtn = R.drawable.icon_article_type_audio
                noImageIcon = R.drawable.audio_icon
                if (articleShort.mediaDuration > 0) {
                    articleTypeImageValueTextView?.visibility = View.VISIBLE
                    articleTypeImageValueTextView?.text = getDuration(articleShort.mediaDuration)
                }
            }

            ArticleShort.ArticleType.VIDEO -> {
                resTextArticleBtnName = R.string.article_button_watch
                resIconArticleBtn = R.drawable.icon_article_type_video
                if (articleShort.mediaDuration > 0) {
                    articleTypeImageValueTextView?.visibility = View.VISIBLE
                    articleTypeImageValueTextView?.text = getDuration(articleShort.mediaDuration)
                }
            }

            ArticleShort.ArticleType.INFOGRAPHICS -> {
                resTextArticleBtnName = R.string.article_button_infographics
                resIconArticleBtn = R.drawable.icon_article_type_info
            }

            ArticleShort.ArticleType.POLL -> {
                resTextArticleBtnName = R.string.article_button_poll
                resIconArticleBtn = R.drawable.icon_article_type_poll
                noImageIcon = R.drawable.poll_icon
            }

            ArticleShort.ArticleType.QUIZ -> {
                resTextArticleBtnName = R.string.article_button_quiz
                resIconArticleBtn = R.drawable.icon_article_type_test
                noImageIcon = R.drawable.test_icon
            }

            ArticleShort.ArticleType.PHOTOBOOK -> {
                resTextArticleBtnName = R.string.article_button_watch
                resIconArticleBtn = R.drawable.icon_article_type_photo
                // Only photobooks push the like row down; the padding is reset to zero below for
                // every other type.
                likePaddingTop = photoDeckPaddingTop
                if (articleShort.photoBookSize > 0) {
                    articleTypeImageValueTextView?.visibility = View.VISIBLE
                    articleTypeImageValueTextView?.text = articleShort.photoBookSize.toString()
                }
            }
            ArticleShort.ArticleType.AUDIO -> {
                resTextArticleBtnName = R.string.article_button_listen
                resIconArticleBtn = R.drawable.icon_article_type_audio
                noImageIcon = R.drawable.audio_icon
                if (articleShort.mediaDuration > 0) {
                    articleTypeImageValueTextView?.visibility = View.VISIBLE
                    articleTypeImageValueTextView?.text = getDuration(articleShort.mediaDuration)
                }
            }

            else -> {}
        }

        // Always called, with null when the type sets no icon. This clears an icon left by an
        // earlier bind in subclasses that draw one.
        setNoImageIcon(noImageIcon)

        // The button is shown only when both the label and the icon were chosen above.
        if (resTextArticleBtnName != null && resIconArticleBtn != null) {
            itemBtnArticleContainer.visibility = View.VISIBLE
            articleTypeTextView.text = itemView.context.resources.getString(resTextArticleBtnName)
            articleTypeImageView.setImageResource(resIconArticleBtn)
        } else {
            itemBtnArticleContainer.visibility = View.GONE
        }


        // Applied on every bind, so the photobook padding does not stay on a recycled card.
        likeContainer?.setPadding(0, likePaddingTop, 0, 0)
        setImageRatio(articleImage)
        // Fresh params are built on each bind, so position rules from the previous article do not
        // pile up on the title.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

        // Top-comment cards are shorter (ratio 2.6), so all text views are limited to two lines.
        if (Capabilities.isAvailable() && isTopComments()) {
            articleTitle.maxLines = 2
            topCommentTitleTextView?.maxLines = 2
            topCommentArticleTitleTextView?.maxLines = 2
            topCommentTextView?.maxLines = 2
        }

        // The first matching rule wins. A visible authorial text in portrait puts the title above
        // it, aligned to the bottom and white. A visible type button, except in HorCardHolder,
        // puts the title above the button. Otherwise portrait without top comments aligns it to
        // the bottom in white. HorCardHolder aligns it to the bottom. Everything else places it
        // below the anchor view.
        if (Capabilities.isAvailable() && DeviceUtils.isPortrait() && authorialTextView?.visibility == View.VISIBLE && !isTopComments()) {
            params.addRule(RelativeLayout.ABOVE, R.id.authorial_view)
            articleTitle.gravity = Gravity.BOTTOM
            articleTitle.setTextColor(textWhiteColor)
        } else if (itemBtnArticleContainer.visibility == View.VISIBLE && this !is HorCardHolder) {
            params.addRule(RelativeLayout.ABOVE, R.id.itemBtnArticleTypeContainerId)
        } else if (Capabilities.isAvailable() && DeviceUtils.isPortrait() && !isTopComments()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            articleTitle.setTextColor(textWhiteColor)
        } else if (this is HorCardHolder) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.item_news_anchor_view)
        }

        articleTitle.layoutParams = params
        // Fonts are applied again on every bind, so a change to the scaled font setting shows up
        // on recycled cards.
        articleTitle.applyScaledFont(R.style.header_4)
        reactionsNumber.applyScaledFont(R.style.footnote)
        articleTypeTextView.applyScaledFont(R.style.footnote)
        topCommentArticleTitleTextView?.applyScaledFont(R.style.body)
        topCommentTitleTextView?.applyScaledFont(R.style.header_4)
        topCommentTextView?.applyScaledFont(R.style.footnote)
        topCommentAuthorTextView?.applyScaledFont(R.style.footnote)
        topCommentAuthorInitials?.applyScaledFont(R.style.body_11)
        authorialAuthorTextView?.applyScaledFont(R.style.body)
        authorialTextView?.applyScaledFont(R.style.footnote)
        headDateTime.applyScaledFont(R.style.header_2)
    }

    /**
     * Integer division truncates, and only the largest unit is kept. For example, 3725 gives "1
     * ч", 125 gives "2 мин", and 45 gives "45 сек".
     */
    private fun getDuration(sec: Long): String {
        val result: String
        result = if (sec >= 3600) {
            (sec / 3600).toString() + " ч"
        } else if (sec >= 60) {
            (sec / 60).toString() + " мин"
        } else {
            "$sec сек"
        }
        return result
    }

    /**
     * When image loading is switched off, or the URL is null, the fixed loopback address is
     * returned instead. The loader therefore always receives a non-null string.
     */
    open fun changeImageUrlIfLoading(url: String?): String {
        val result: String?
        result = if (isLoadingImage()) {
            url ?: "https://127.0.0.1"
        } else "https://127.0.0.1"
        return result
    }

    /**
     * Used once, during construction, to build imagePlaceholderDrawable; subclasses override it to
     * change the placeholder.
     */
    open fun bgResId(): Int {
        return R.drawable.placeholder_blue_3_x_2
    }

    /**
     * True only when the stored article has at least one top comment. It is false before the first
     * bind, while the article is still null.
     */
    private fun isTopComments(): Boolean {
        val result: Boolean
        val topComments = article?.topComments
        result = if (topComments != null && topComments.size > 0) true else false
        return result
    }

    /**
     * Undoes everything the authorial and top-comment layouts switch on: the title is shown again
     * and all their extra views are GONE.
     */
    private fun restoreVisibility() {
        articleTitle.visibility = View.VISIBLE
        imageViewShadow?.visibility = View.GONE
        topCommentArticleTitleTextView?.visibility = View.GONE
        topCommentCommaView?.visibility = View.GONE
        topCommentTitleTextView?.visibility = View.GONE
        topCommentTextView?.visibility = View.GONE
        topCommentAuthorTextView?.visibility = View.GONE

        topCommentAuthorAvatar?.visibility = View.GONE
        topCommentAuthorInitials?.visibility = View.GONE

        authorialAuthorTextView?.visibility = View.GONE
        authorialTextView?.visibility = View.GONE
    }

    /**
     * Width divided by height. The default is 1.5. When Capabilities is available it is 2.6 with
     * top comments and 1.0 without.
     */
    open fun imageRatio(): Double {
        var result = 1.5
        if (Capabilities.isAvailable()) {
            result = if (isTopComments()) {
                2.6
            } else {
                1.0
            }
        }
        return result
    }

    open fun imageWidth(): Int = DeviceUtils.getScreenWidth()

    /**
     * Truncated toward zero. For example, 1080 / 2.6 = 415.38 gives 415.
     */
    open fun imageHeight(): Int = (imageWidth() / imageRatio()).toInt()

    //lastNumberSpan0 if true then icon color is white else blue
    private fun setReactions(reactions: Int) {
        //lastNumberSpan1 if true then icon color is white else blue

        if (hasPhoto) {
            // A card with a cover always gets the white drawable and white text, whatever the
            // count.
            reactionsIcon.setImageDrawable(whiteReactionsDrawable)
            reactionsNumber.setTextColor(textWhiteColor)
        } else {
            // Without a photo, each call flips one of two flags shared by all holders, chosen by
            // whether reactions is positive. When the flipped flag is true the icon and number
            // turn blue, otherwise white.
            if (reactions > 0) {
                lastNumberSpan1 = !lastNumberSpan1
                if (lastNumberSpan1) {
                    reactionsIcon.setImageDrawable(blueReactionsDrawable)
                    reactionsNumber.setTextColor(textBlueColor)
                } else {
                    reactionsIcon.setImageDrawable(whiteReactionsDrawable)
                    reactionsNumber.setTextColor(textWhiteColor)
                }
            } else {
                lastNumberSpan0 = !lastNumberSpan0
                if (lastNumberSpan0) {
                    reactionsIcon.setImageDrawable(blueReactionsDrawable)
                    reactionsNumber.setTextColor(textBlueColor)
                } else {
                    reactionsIcon.setImageDrawable(whiteReactionsDrawable)
                    reactionsNumber.setTextColor(textWhiteColor)
                }
            }
        }
    }

    /**
     * The card color is set before the branch, so both cases start from it. With a photo, the
     * image drawable is cleared and the title is black. Without one, the blue placeholder is drawn
     * and the title is white.
     */
    open fun updateColors(defaultBg: Int) {
        bg.setBackgroundColor(cardColor)

        if (hasPhoto) {
            bg.setBackgroundColor(cardColor)
            bg.setImageDrawable(null)
            articleTitle.setTextColor(textBlackColor)

        } else {
            bg.setImageDrawable(blueDrawable)
            articleTitle.setTextColor(textWhiteColor)
        }
    }

    /**
     * Runs only when authorial is true. If the article has no authors, the card keeps just the
     * placeholder and the reset visibilities.
     */
    private fun setupAuthorialLayout() {
        // The cover is not loaded for authorial cards, so the image from an earlier bind is cleared.
        ImageLoader.getInstance().cancelDisplayTask(articleImage)
        articleImage.setImageDrawable(imagePlaceholderDrawable)
        if (article?.authors != null
            && article?.authors!!.size > 0
        ) {
            imageViewShadow?.visibility = View.VISIBLE

            authorialAuthorTextView?.visibility = View.VISIBLE

            if (article?.authors!!.size > 0) {
                val author = article?.authors!![0]
                if (author != null) {
                    // Without an avatar nothing is requested. The image is
                    // requested only when id, etag and issuer are all non-empty.
                    val storageName: String? = author.avatar?.issuer
                    val avatarId = author.avatar?.id
                    val etag = author.avatar?.etag
                    if (avatarId != null && etag != null && storageName != null && storageName.isNotEmpty() && avatarId.isNotEmpty() && etag.isNotEmpty()) {
                        val apiHelper = ApiEngineHelper.getInstance()
                        val url = apiHelper.getImageUrl(itemView.context, storageName, avatarId, imageHeight(), imageWidth(), 10, etag)
                        setImageAuthorial(articleImage, url)
                    }
                }
            }

            // Every name is followed by ", " and the final two characters are then cut off. For
            // example, authors "A" and "B" give "A, B, " and then "A, B". The size check above
            // guarantees the cut has something to remove.
            var authorsResultString = ""
            val iterator = article?.authors!!.iterator()
            while (iterator.hasNext()) {
                val author = iterator.next()
                authorsResultString += author.name + ", "
            }
            authorsResultString = authorsResultString.substring(0, authorsResultString.length - 2)
            authorialAuthorTextView?.text = authorsResultString

            if (authorialTextView != null) {
                authorialTextView.visibility = View.VISIBLE
                authorialTextView.setTextColor(primaryColor)
            }
        }
    }

    /**
     * Does nothing when the article has no top comments, so the plain layout set by
     * restoreVisibility stays. Otherwise it hides the title and shows the first comment, its
     * author and an avatar.
     */
    private fun setupTopCommentLayout() {
        if (isTopComments()) {
            articleTitle.visibility = View.GONE
            imageViewShadow?.visibility = View.VISIBLE
            topCommentArticleTitleTextView?.visibility = View.VISIBLE
            topCommentCommaView?.visibility = View.VISIBLE
            topCommentTitleTextView?.visibility = View.VISIBLE
            topCommentTextView?.visibility = View.VISIBLE
            topCommentAuthorTextView?.visibility = View.VISIBLE
            topCommentAuthorTextView?.setTextColor(primaryColor)
            topCommentAuthorAvatar?.visibility = View.VISIBLE
            topCommentAuthorInitials?.visibility = View.VISIBLE


            topCommentCommaView?.setImageDrawable(ContextCompatHelper.getDrawable(itemView.context, R.drawable.top_comment_comma_sign))
            topCommentTitleTextView?.setTextColor(ContextCompatHelper.getColor(itemView.context, R.color.label_primary))
            topCommentArticleTitleTextView?.text = article?.title

            // A random placeholder avatar is set first; it stays only if the comment's user has no
            // avatar URL.
            setupDefaultAvatar()
            // Only the first comment is shown. isTopComments has already checked that the list is
            // non-empty.
            val firstTopComment = article?.topComments!![0]!!


            topCommentTextView?.text = firstTopComment.body
            topCommentTextView?.setTextColor(ContextCompatHelper.getColor(itemView.context, R.color.label_primary))
            val ucFirstInitials = firstTopComment.user?.nickname
            if (ucFirstInitials != null) {
                topCommentAuthorTextView?.text = ucFirstInitials
                val sb = StringBuilder(10)
                // Takes the first character of each space-separated word. For example, "Sky Blue
                // Fox" gives "SBF", then "sbf" after lowercasing, and "sb" after the two-character
                // cap below.
                for (it in ucFirstInitials.split(" ").toTypedArray()) {
                    var pre = it
                    if (pre.length > 1) {
                        pre = pre.substring(0, 1)
                    }
                    sb.append(pre)
                }
                var nick = sb.toString()
                nick = nick.lowercase()
                if (topCommentAuthorInitials != null) {
                    if (nick.length > 2) {
                        nick = nick.substring(0, 2)
                    }
                    topCommentAuthorInitials.text = nick
                }
            }

            // When the user has an avatar URL, the initials are hidden and the avatar is loaded
            // over the random placeholder. No listener is attached.
            val avatar = firstTopComment.user?.avatar
            if (avatar != null) {
                topCommentAuthorInitials?.visibility = View.GONE

                if (topCommentAuthorAvatar != null) {
                    ImageLoader.getInstance().displayImage(changeImageUrlIfLoading(avatar),
                        topCommentAuthorAvatar,
                        ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(),
                        null)
                }
            }
        }
    }

    private fun setupDefaultAvatar() {
        // The upper bound is exclusive, so the number is 1 to 20 and the name runs from
        // rectangle_1 to rectangle_20.
        val randomAvatarNumber = kotlin.random.Random.nextInt(1, 21)
        val drawableName = String.format("rectangle_%d", randomAvatarNumber)
        val res: Resources? = topCommentAuthorAvatar?.context?.resources
        val drawableResourceId =
            res?.getIdentifier(drawableName, "drawable", topCommentAuthorAvatar?.context?.packageName)
        if (drawableResourceId != null) {
            topCommentAuthorAvatar?.setImageResource(drawableResourceId)
        }
    }

    /**
     * Empty here; onBind calls it on every bind with the type's icon or null, so subclasses can
     * show it.
     */
    open fun setNoImageIcon(@DrawableRes icon: Int?) {}

    /**
     * The placeholder is set first, so the old image is not visible while the new one loads. A
     * null URL leaves only the placeholder.
     */
    open fun setImage(image: ImageView, url: String?) {
        image.visibility = View.VISIBLE
        image.setImageDrawable(imagePlaceholderDrawable)
        if (url != null) {
            val loadingUrl = changeImageUrlIfLoading(url)
            ImageLoader.getInstance()
                .displayImage(loadingUrl,
                    image,
                    ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(),
                    imageLoaderListener)
        }
    }

    /**
     * Same loading path as setImage, but kept separate so subclasses can treat the author image
     * differently from covers.
     */
    open fun setImageAuthorial(image: ImageView, url: String?) {
        image.visibility = View.VISIBLE
        image.setImageDrawable(imagePlaceholderDrawable)

        if (url != null) {
            val loadingUrl = changeImageUrlIfLoading(url)
            ImageLoader.getInstance()
                .displayImage(loadingUrl,
                    image,
                    ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(),
                    imageLoaderListener)
        }
    }

    /**
     * The image view must be a ScaledImageView; any other view type makes this cast throw.
     */
    open fun setImageRatio(image: ImageView) {
        (image as ScaledImageView).setRatio(imageRatio())
    }

    /**
     * Two holders are equal only when they hold the very same view objects and drawables, compared
     * by reference through those classes' equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as VerCardHolder
        if (headDateTime != that.headDateTime) return false
        if (articleTitle != that.articleTitle) return false
        if (bg != that.bg) return false
        if (grayDrawable != that.grayDrawable) return false
        return blueDrawable == that.blueDrawable
    }

    /**
     * Combines the same five fields that equals compares, with 31 as the multiplier, so equal
     * holders give equal hash codes.
     */
    override fun hashCode(): Int {
        var result: Int = headDateTime.hashCode()
        result = 31 * result + articleTitle.hashCode()
        result = 31 * result + bg.hashCode()
        result = 31 * result + (grayDrawable?.hashCode() ?: 0)
        result = 31 * result + (blueDrawable?.hashCode() ?: 0)
        return result
    }

    /**
     * These flags are shared by every holder in the process, so their values depend on how many
     * cards were bound before.
     */
    companion object {
        //lastNumberSpan0 if true then icon color is white else blue
        var lastNumberSpan0 = true

        //lastNumberSpan1 if true then icon color is white else blue
        var lastNumberSpan1 = false
    }
}
