/*
 * Binds one chat comment into a list row: an author header with name, initials and avatar, an
 * optional quoted parent, a message bubble sized to its text and placed left or right, the send
 * state and time, and up to three reaction icons with a total count. bind() runs its helpers in a
 * fixed order and ends with setupScheme(), which colours every view by whether the author is the
 * current user. Taps become posted events for the reactions panel, the bottom sheet and the parent
 * tap. These events are gated by the commentingOpen and bottomSheetEnabled flags and carry the
 * article id and url set through setArticleInfo(). Every own-versus-other decision compares the
 * author's nickname with the "user_name" preference.
 */
package com

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import java.util.Collections
import java.util.Locale
import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentState
import ru.belrolia.reader4.data.comment.IComment
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader4.event.CommentReactionsPanelShow
import ru.belrolia.reader4.event.CommentsBottomSheetDialogShow
import ru.belrolia.reader4.event.comments.ParentCommentTapResult
import ru.belrolia.reader4.util.DateFormatter
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.settings.get
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.RegTextView

/**
 * All child views are looked up once in init and kept in nullable fields. The binding methods
 * dereference them with !!, so every id used here must exist in the inflated layout.
 */
class CommentHolder(itemView: View) : BaseViewHolder(itemView) {
    /** The comment bound last; bind skips an equal one unless forceUpdate is set. */
    var comment: IComment? = null
    var forceUpdate = false

    // Consts --------------------------------------------------------------------------------------
    private val topOffset = 57
    /**
     * Side and top margin in dp around the parent box. bindParent() reapplies it on every bind,
     * and showComplainLayout() adds topOffset to its top value.
     */
    private val sideMargin = 10

    // Variables -----------------------------------------------------------------------------------
    private var articleId: String? = null
    // Runs the minute refresh of the time text
    private val timeHandler = Handler()
    /**
     * Article context copied into every posted reactions-panel and bottom-sheet event. It stays
     * null until setArticleInfo() is called, and events posted before then carry null.
     */
    private var articleUrl: String? = null
    /**
     * When false, a body tap still hides the reactions panel but never opens the bottom sheet.
     */
    private var bottomSheetEnabled: Boolean = true
    /**
     * Blocks the header tap, the emotion button and the bottom sheet when false. It starts out
     * true.
     */
    private var commentingOpen: Boolean = true

    // New messages
    private var newMessagesLayout: RelativeLayout? = null
    /**
     * bindHeader() hides the banner on every bind, and only showNewMessages() makes it visible
     * again.
     */
    private var newMessagesText: RegTextView? = null

    // General top group
    private var generalTopGroupLayout: RelativeLayout? = null

    // Comment
    private var rootView: View? = null
    private var avatarImage: ImageView? = null
    /**
     * Visible only when bindAvatar() draws a local drawable avatar. bindHeader() resets it to GONE
     * with empty text at the start of each bind.
     */
    private var initialsText: MediumTextView? = null
    private var userNameText: MediumTextView? = null
    private var complainLayout: RelativeLayout? = null
    private var complainText: RegTextView? = null
    private var parentLayout: RelativeLayout? = null
    private var parentVertView: View? = null
    private var parentUserNameText: MediumTextView? = null
    private var parentBodyText: RegTextView? = null
    /**
     * The message bubble. Its width, margins and side alignment are rewritten on every bind, and
     * highlight() swaps its background for a moment.
     */
    private var bodyLayout: RelativeLayout? = null
    /**
     * showComplainLayout() shifts this group down when no parent box is visible, and bindParent()
     * restores its inflated margins.
     */
    private var generalBodyLayout: RelativeLayout? = null
    private val generalBodyMargins = Rect()
    private var bodyText: RegTextView? = null
    private var timeText: RegTextView? = null
    private var timeBottomLayout: RelativeLayout? = null
    /**
     * Shown in place of the time row for comments that are in moderation or under complaint.
     */
    private var moderationBottomView: View? = null
    /**
     * Holds the sending or not-sent text. bindReactions() resets it to GONE before applying the
     * comment's state.
     */
    private var sendingLayout: RelativeLayout? = null
    private var sendingImage: ImageView? = null
    private var errorImage: ImageView? = null
    private var sendingText: RegTextView? = null
    /**
     * Three reaction slots that bindReactions() fills from the sorted reaction list.
     */
    private var emojiImage1: ImageView? = null
    private var emojiImage2: ImageView? = null
    private var emojiImage3: ImageView? = null
    private var likeNumberText: RegTextView? = null
    /**
     * Opens the reactions panel. For the user's own messages it moves to the opposite side of the
     * bubble.
     */
    private var emotionButton: ImageView? = null

    // Comment
    init {
        // New messages
        newMessagesLayout = itemView.findViewById(R.id.new_messages_layout)
        newMessagesText =
            itemView.findViewById(R.id.new_messages_text_view)
        GlobalInjectionsKt.applyScaledFont(newMessagesText, R.style.chat_item_new_messages)

        // General top group
        generalTopGroupLayout =
            itemView.findViewById(R.id.item_comment_general_top_group_layout)
        // A header tap posts a reactions-panel event with false and position 0, the same call the
        // body and parent taps use to hide the panel. It does nothing while commenting is closed.
        // bind() must have run first, because the cast of comment to Comment throws otherwise.
        generalTopGroupLayout!!.setOnClickListener {
            if (!commentingOpen) {
                return@setOnClickListener
            }

            (comment as Comment).let { comment ->
                CommentReactionsPanelShow(false, articleId, articleUrl, comment, 0).post()
            }
        }

        // Comment
        rootView = itemView
        avatarImage =
            itemView.findViewById(R.id.item_comment_general_avatar_image_view)
        initialsText =
            itemView.findViewById(R.id.item_comment_initials_text_view)
        GlobalInjectionsKt.applyScaledFont(initialsText, R.style.chat_item_initials)
        userNameText =
            itemView.findViewById(R.id.item_comment_general_user_name_text_view)
        GlobalInjectionsKt.applyScaledFont(userNameText, R.style.chat_item_user_name)
        complainLayout =
            itemView.findViewById(R.id.item_comment_complain_layout)
        complainText =
            itemView.findViewById(R.id.item_comment_complain_text_view)
        GlobalInjectionsKt.applyScaledFont(complainText, R.style.chat_item_complain)
        parentLayout =
            itemView.findViewById(R.id.item_comment_general_parent_layout)
        parentVertView =
            itemView.findViewById(R.id.item_comment_parent_vert_view)
        parentUserNameText =
            itemView.findViewById(R.id.item_comment_parent_user_name_text_view)
        GlobalInjectionsKt.applyScaledFont(parentUserNameText, R.style.chat_item_parent_user_name)
        parentBodyText =
            itemView.findViewById(R.id.item_comment_parent_body_text_view)
        GlobalInjectionsKt.applyScaledFont(parentBodyText, R.style.chat_item_parent_body)
        bodyLayout =
            itemView.findViewById(R.id.item_comment_body_layout)
        // A body tap always hides the reactions panel first. It then opens the bottom sheet only
        // when both flags allow it and the comment is not SENDING, SEND_MODERATION or
        // COMMENT_COMPLAIN. For example, a SEND_ERROR comment still opens the sheet.
        bodyLayout!!.setOnClickListener {
            (comment as Comment).let { comment ->
                // Hide reactions panel
                CommentReactionsPanelShow(false, articleId, articleUrl, comment, 0).post()

                // Show comments bottom sheet dialog
                if (bottomSheetEnabled && commentingOpen) {
                    if (this.comment is Comment &&
                        comment.state != CommentState.SENDING &&
                        comment.state != CommentState.SEND_MODERATION &&
                        comment.state != CommentState.COMMENT_COMPLAIN) {

                        CommentsBottomSheetDialogShow(comment, articleId).post()
                    }
                }
            }
        }
        generalBodyLayout =
            itemView.findViewById(R.id.item_comment_general_body_layout)
        (generalBodyLayout!!.layoutParams as RelativeLayout.LayoutParams).let {
            generalBodyMargins.set(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin)
        }
        bodyText =
            itemView.findViewById(R.id.item_comment_general_body_text_view)
        GlobalInjectionsKt.applyScaledFont(bodyText, R.style.chat_item_body)
        timeText =
            itemView.findViewById(R.id.item_comment_general_time_text_view)
        GlobalInjectionsKt.applyScaledFont(timeText, R.style.chat_item_time)
        timeBottomLayout =
            itemView.findViewById(R.id.item_comment_time_bottom_layout)
        moderationBottomView =
            itemView.findViewById(R.id.item_comment_moderation_bottom_view)
        sendingLayout =
            itemView.findViewById(R.id.item_comment_sending_layout)
        sendingImage =
            itemView.findViewById(R.id.item_comment_sending_image_view)
        errorImage =
            itemView.findViewById(R.id.item_comment_error_image_view)
        sendingText =
            itemView.findViewById(R.id.item_comment_sending_text_view)
        GlobalInjectionsKt.applyScaledFont(sendingText, R.style.chat_item_time)
        emojiImage1 =
            itemView.findViewById(R.id.item_comment_general_emodji_image_view1)
        emojiImage2 =
            itemView.findViewById(R.id.item_comment_general_emodji_image_view2)
        emojiImage3 =
            itemView.findViewById(R.id.item_comment_general_emodji_image_view3)
        likeNumberText =
            itemView.findViewById(R.id.item_comment_general_like_number_text_view)
        GlobalInjectionsKt.applyScaledFont(likeNumberText, R.style.chat_item_time)
        emotionButton =
            itemView.findViewById(R.id.item_comment_emotion_button)
        // Passes true together with the button's on-screen Y position, so the panel can appear
        // next to the button that was tapped.
        emotionButton!!.setOnClickListener(View.OnClickListener { view ->
            if (!commentingOpen) {
                return@OnClickListener
            }

            val arrayLocationAndPos = IntArray(2)
            view.getLocationOnScreen(arrayLocationAndPos)
            // getLocationOnScreen fills the array as [x, y], so index 1 is the top edge in screen
            // pixels. For example, a button 840 px below the top of the screen sends 840.
            val viewPosY = arrayLocationAndPos[1]
            (comment as Comment).let { comment ->
                CommentReactionsPanelShow(true, articleId, articleUrl, comment, viewPosY).post()
            }
        })
    }

    /**
     * Skips all work when given a comment equal to the one already bound, unless forceUpdate is
     * set. The flag is cleared at the end, so the next identical bind is skipped again.
     * bindParent() runs before bindBodyLayout(), whose width measurement also looks at the parent
     * body, and setupScheme() runs last.
     */
    fun bind(pComment: Comment, position: Int) {
        if (pComment == comment && !forceUpdate) {
            return
        }
        // Stored before the helpers run, because bindTime() and setupScheme() read this property
        // rather than their argument.
        comment = pComment

        bindHeader(pComment)
        bindParent(pComment)
        bindBodyLayout(pComment)
        bindReactions(pComment)
        setupScheme()

        forceUpdate = false
    }

    /**
     * Both values are read only when a tap happens, so calling this after bind() still affects
     * later events.
     */
    fun setArticleInfo(url: String?, id: String?) {
        articleUrl = url
        articleId = id
    }

    // When false, taps on the comment's buttons are ignored
    @JvmName("setCommentingOpen1")
    fun setCommentingOpenFlag(pCommentingOpen: Boolean) {
        commentingOpen = pCommentingOpen
    }

    /**
     * Both names set the same flag. From Java, the flag setter is reached as setCommentingOpen1.
     */
    fun setCommentingOpen(pCommentingOpen: Boolean) {
        setCommentingOpenFlag(pCommentingOpen)
    }

    /**
     * Acts only when a Comment is bound. Any state except SEND_MODERATION shows the banner, and it
     * stays visible until the next bindHeader() hides it.
     */
    fun showNewMessages() {
        // Don't show new messages button if user's comment has been moderated
        (comment as? Comment?)?.let { comment ->
            if (comment.state != CommentState.SEND_MODERATION) {
                newMessagesLayout!!.visibility = View.VISIBLE
            }
        }
    }

    fun setBottomSheetEnabled(enabled: Boolean) {
        bottomSheetEnabled = enabled
    }

    /**
     * A second name for setBottomSheetEnabled().
     */
    fun setBottomSheetEnabledFlag(enabled: Boolean) {
        setBottomSheetEnabled(enabled)
    }

    fun isBottomSheetEnabled(): Boolean {
        return bottomSheetEnabled
    }

    fun isCommentingOpen(): Boolean {
        return commentingOpen
    }

    /**
     * Swaps in the selected background, then restores it after 500 ms through a Handler. The
     * no-argument Handler binds to the calling thread's Looper, so this must be called on a thread
     * that has one, normally the main thread.
     */
    fun highlight() {
        bodyLayout!!.background = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.comment_sel_bg_w_theme
        )

        // Restore the usual background after a short delay
        Handler().postDelayed({
            // The restore uses the background that setupScheme() chooses for the author.
            val ownMsg = (comment as? Comment)?.user?.nickname == prefs().get("user_name", "")
            bodyLayout!!.background = ContextCompat.getDrawable(
                itemView.context,
                if (ownMsg) R.drawable.comment_own_bg_w_theme else R.drawable.comment_bg_w_theme
            )
        }, 500L)
    }

    /**
     * Fills the header. When the bound comment has no user, the name is cleared and bindAvatar()
     * takes over.
     */
    private fun bindHeader(comment: Comment) {
        // Resets the banner and initials first, because the row may still show state from a
        // previously bound comment.
        newMessagesLayout!!.visibility = View.GONE

        initialsText!!.visibility = View.GONE
        initialsText!!.text = ""

        val user = comment.user
        if (user != null) {
            val prefs = prefs()
            val currentUserName = prefs().get("user_name", "")

            // Hide own name
            val lp = generalTopGroupLayout!!.layoutParams as RelativeLayout.LayoutParams
            // Zero height collapses the whole header row when the author's nickname equals the
            // stored user name, so the user's own messages show no name.
            lp.height = if (user.nickname == currentUserName) {
                0
            } else {
                RelativeLayout.LayoutParams.WRAP_CONTENT
            }
            generalTopGroupLayout!!.layoutParams = lp

            userNameText!!.text = user.nickname

            // Show first literals of user nickname if no avatar
            val initials = StringBuilder(10)
            // Needs a non-null nickname. Splitting on single spaces keeps empty pieces, so "a  b"
            // gives ["a", "", "b"], and the empty piece adds nothing.
            val firstNames = user.nickname!!.split(" ").toTypedArray()
            for (namePart in firstNames) {
                var firstLiteral = namePart
                // Pieces of length 0 or 1 are appended whole. For example, "Jo Li" yields "JL".
                if (firstLiteral.length > 1) {
                    firstLiteral = firstLiteral.substring(0, 1)
                }
                initials.append(firstLiteral)
            }

            val isLoadAvatars = GlobalInjectionsKt.isLoadingImage()

            // Uppercases with the default locale and keeps at most two letters. For example, "anna
            // maria lopez" gives "aml", then "AML", then "AM".
            var result = initials.toString().uppercase(Locale.getDefault())
            if (result != null && result.length > 2) {
                result = result.substring(0, 2)
            }
            initialsText!!.text = result

            // A remote avatar is loaded only when the user has one and image loading is enabled.
            // On this path the initials text is set but stays GONE; only bindAvatar() shows it.
            if (!TextUtils.isEmpty(user.avatar) && isLoadAvatars) {
                ImageLoader.getInstance().displayImage(
                    user.avatar,
                    avatarImage,
                    ImageLoaderHelper.getInstance().configNewItemListArticleImage,
                    avatarLoadingListener
                )
            } else {
                bindAvatar(comment)
            }
        } else {
            userNameText!!.text = ""
            bindAvatar(comment)
        }
    }

    /**
     * Every callback is empty, so nothing in this holder reacts when loading starts, fails,
     * completes or is cancelled.
     */
    private val avatarLoadingListener: ImageLoadingListener = object : ImageLoadingListener {
        override fun onLoadingStarted(imageUri: String, view: View) {}
        override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {}
        override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {}
        override fun onLoadingCancelled(imageUri: String, view: View) {}
    }

    /**
     * Draws a local drawable avatar with initials over it for other users or for a user without a
     * nickname, and does nothing for the current user's own comments. The drawable name comes from
     * the "userAvatar_<id>" preference, or else is "rectangle_N" with N from
     * RandomUtils.nextInt(1, 21).
     */
    private fun bindAvatar(comment: Comment) {
        val user = comment.user
        // Если пустое, то вытаскиваем из префов
        var userAvatar: String? = null
        // When a user is present, the id must be non-null. An empty id skips both the lookup and
        // the later save.
        if (user != null && user.id!!.length > 0) {
            userAvatar = prefs().get("userAvatar_" + user.id, "")
        }

        val ownerUserName = prefs().get("user_name", "")

        // Also true for a null user, because user?.nickname is then null.
        if (ownerUserName != user?.nickname || user?.nickname == null) {
            // For example, N = 7 with no stored name gives "rectangle_7".
            val rnd = org.apache.commons.lang3.RandomUtils.nextInt(1, 21)
            val avatarName = if (userAvatar.isNullOrEmpty()) {
                String.format("rectangle_%d", rnd)
            } else {
                userAvatar
            }

            val resources: Resources = avatarImage!!.context.resources
            // getIdentifier looks up the drawable by name and returns 0 when no drawable has that
            // name.
            val resourceId = resources.getIdentifier(
                avatarName, "drawable",
                avatarImage!!.context.packageName
            )

            avatarImage!!.setImageResource(resourceId)
            initialsText!!.visibility = View.VISIBLE

            // если origin был пустой, а мы взяли рандомный из баундля, то запоминаем его
            // в префах
            if (userAvatar.isNullOrEmpty() && user != null && user.id!!.isNotEmpty()) {
                // Saving the random pick keeps the same drawable for this user on later binds. A
                // name that is already stored is never overwritten.
                prefs()["userAvatar_" + user.id] = avatarName
            }
        }
    }

    /**
     * Shows the "now" string for comments under 60 seconds old and a DateFormatter time otherwise,
     * then reschedules itself every minute.
     */
    private fun bindTime(comment: Comment) {
        // For current instance check identifier
        (this.comment as? Comment)?.let {
            // Stops the minute loop once the holder has been rebound to a comment with a different
            // id. When nothing is bound, the check is skipped.
            if (it.id != comment.id) {
                return
            }
        }

        val time = comment.publishedAt!!.toLong()

        // publishedAt is compared in seconds. For example, a comment 45 s old shows the "now"
        // string, and one 61 s old shows the formatted time.
        val deltaSec = System.currentTimeMillis() / 1000 - time
        if (deltaSec < 60) {
            timeText!!.text = ReaderApp.getInstance().resources.getString(R.string.chat_comment_time_now)
        } else {
            timeText!!.text = DateFormatter.getInstance().formatTime(time)
        }

        timeHandler.removeCallbacksAndMessages(null)
        // Each run posts the next run 60 000 ms later, so the text keeps refreshing while the same
        // comment stays bound.
        timeHandler.postDelayed(Runnable { bindTime(comment) }, (1000 * 60).toLong())
    }

    /**
     * Sizes and places the bubble. It measures the longer text, adds twice the horizontal margin,
     * raises the result to a minimum width and caps it at a maximum width.
     */
    private fun bindBodyLayout(comment: Comment) {
        // Get margins from resources
        val vertMarginSmall = itemView.resources.getDimension(R.dimen.comment_small_vert_margin).toInt()
        val otherMarginSmall = itemView.resources.getDimension(R.dimen.comment_horz_margin).toInt()
        val ownMarginSmall = itemView.resources.getDimension(R.dimen.comment_own_horz_margin).toInt()
        val bodyRightMargin = itemView.resources.getDimension(R.dimen.comment_body_right_margin).toInt()

        val bodySrc = comment.body

        val prefs = prefs()
        val currentUserId = prefs().get("user_name", "")

        // Set body
        bodyText!!.text = bodySrc

        // Find text bounds
        val textBounds = Rect()

        // Needs a non-null body.
        var bodyTxtLen = bodySrc!!.length
        var bodySrcTxt = bodySrc
        // The parent body is used when it has more characters, so the bubble also fits the quoted
        // text. The comparison is by character count, not by measured width.
        if (comment.parent != null && comment.parent!!.body != null) {
            val parentBody = comment.parent!!.body!!.toString()
            if (parentBody.length > bodyTxtLen) {
                bodySrcTxt = parentBody
                bodyTxtLen = comment.parent!!.body!!.length
            }
        }

        // getTextBounds measures the chosen text as a single line with the body's paint, and
        // textBounds.right is its pixel extent.
        bodyText!!.paint.getTextBounds(bodySrcTxt, 0, bodyTxtLen, textBounds)

        // Calculate width
        val lp = bodyLayout!!.layoutParams as RelativeLayout.LayoutParams
        val whiteSpace = bodyRightMargin
        // For example, a phone 1080 px wide with a 60 px right margin caps the bubble at 1020 px,
        // and a 1600 px non-phone screen caps it at 800.
        val maxWidth = if (DeviceUtils.isPhone()) DeviceUtils.getScreenWidth() - whiteSpace else DeviceUtils.getScreenWidth() / 2
        // For example, text 300 px wide with a 16 px margin gives 332 px. That is raised to the
        // minimum width if smaller, and text 1100 px wide on that phone is set to 1020.
        if (textBounds.right + otherMarginSmall * 2 < maxWidth) {
            // Set minimum width
            val minWidth =
                itemView.resources.getDimension(R.dimen.comment_body_min_width).toInt()
            lp.width = textBounds.right + otherMarginSmall * 2
            if (lp.width < minWidth) {
                lp.width = minWidth
            }
        } else {
            // Set maximum width
            lp.width = maxWidth
        }

        // Set horizontal (to the left or to the right side) position
        errorImage!!.visibility = View.GONE
        // Both alignment rules are cleared first, because the params object may still carry the
        // rule from the previous bind.
        lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)

        // A comment without an author is placed as another user's message.
        comment.user.run {
            val thisIsOwnMsg = this?.nickname == currentUserId
            if (thisIsOwnMsg) {
                if (comment.state == CommentState.SEND_ERROR) {
                    // A failed own message gets five times the margin on the right to leave room
                    // for errorImage. For example, an 8 px margin becomes 40 px.
                    lp.setMargins(ownMarginSmall, 0, ownMarginSmall * 5, vertMarginSmall)
                    errorImage!!.visibility = View.VISIBLE
                } else {
                    lp.setMargins(ownMarginSmall, 0, ownMarginSmall, vertMarginSmall)
                }
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            } else {
                // Other users' bubbles align left and use the body right margin on the right side.
                lp.setMargins(otherMarginSmall, 0, bodyRightMargin, vertMarginSmall)
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
            bodyLayout!!.layoutParams = lp


            // Move emotion button to another side
            val lpEmotionBtn = emotionButton!!.layoutParams as RelativeLayout.LayoutParams
            // The emotion button goes on the side opposite the bubble: left for own messages,
            // right for others.
            lpEmotionBtn.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lpEmotionBtn.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            if (thisIsOwnMsg) {
                val padding = itemView.resources.getDimension(R.dimen.comment_own_emotions_button_padding).toInt()
                lpEmotionBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                emotionButton!!.setPadding(0, padding, 0, 0)

            } else {
                val padding = itemView.resources.getDimension(R.dimen.comment_emotions_button_padding).toInt()
                lpEmotionBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                emotionButton!!.setPadding(0, padding, 0, 0)
            }
            emotionButton!!.layoutParams = lpEmotionBtn
        }

        // The complaint banner is hidden on every bind, and only showComplainLayout() shows it.
        complainLayout!!.visibility = View.GONE;
    }

    /**
     * Starts the time loop, then resets the bottom row to its normal state before applying
     * state-specific overrides. SENDING shows the spinner with the sending text, and SEND_ERROR
     * shows the not-sent text without the spinner. Moderation and complaint states replace the
     * whole time row with moderationBottomView.
     */
    private fun bindReactions(comment: Comment) {
        bindTime(comment)

        // isOwn is false when there is no user. It selects the white icon set for own bubbles.
        val isOwn = comment.user?.run {
            val prefs = prefs()
            val currentUserId = prefs().get("user_name", "")
            nickname == currentUserId
        } ?: false

        emotionButton!!.visibility = View.VISIBLE
        timeBottomLayout!!.visibility = View.VISIBLE
        moderationBottomView!!.visibility = View.GONE
        timeText!!.visibility = View.VISIBLE

        // Button visibility is not automatical on adapter! So we need to reset the visibility states on each re-binding
        sendingLayout!!.visibility = View.GONE

        // User's comment state
        if (comment.state == CommentState.SENDING) {
            emotionButton!!.visibility = View.GONE
            timeText!!.visibility = View.GONE
            sendingLayout!!.visibility = View.VISIBLE
            sendingImage!!.visibility = View.VISIBLE
            sendingText!!.setText(R.string.chat_sending_text)
        } else if (comment.state == CommentState.SEND_ERROR) {
            emotionButton!!.visibility = View.GONE
            timeText!!.visibility = View.GONE
            sendingLayout!!.visibility = View.VISIBLE
            sendingImage!!.visibility = View.GONE
            sendingText!!.setText(R.string.chat_not_sent_text)
        } else if (comment.state == CommentState.SEND_MODERATION || comment.state == CommentState.COMMENT_COMPLAIN) {
            // This branch also hides sendingLayout and the emotion button explicitly.
            emotionButton!!.visibility = View.GONE
            timeBottomLayout!!.visibility = View.GONE
            timeText!!.visibility = View.GONE
            moderationBottomView!!.visibility = View.VISIBLE
            sendingLayout!!.visibility = View.GONE
            emotionButton!!.visibility = View.GONE
        }

        // Comparator for reactions sort
        val reactionComparator =
            Comparator { reactionUnit1: ReactionUnit?, reactionUnit2: ReactionUnit? ->
                if (reactionUnit1 != null && reactionUnit2 != null) {
                    // Returns 0 when the first count is not larger than the second, and -1 when it
                    // is larger or when either unit is null.
                    if (reactionUnit1.number <= reactionUnit2.number) {
                        return@Comparator 0
                    }
                }
                -1
            }

        // All slots and the count are cleared before the lookup, so a comment without reactions
        // shows none.
        emojiImage1!!.visibility = View.INVISIBLE
        emojiImage1!!.setImageResource(0)
        emojiImage2!!.visibility = View.INVISIBLE
        emojiImage2!!.setImageResource(0)
        emojiImage3!!.visibility = View.INVISIBLE
        emojiImage3!!.setImageResource(0)
        likeNumberText!!.text = ""

        // Reactions
        comment.reactions?.let { reactions ->
            try {
                // Any exception thrown while sorting or filling the slots is caught and ignored,
                // and the slots set up to that point stay as they are.
                var general = 0
                var numberOfReactions = 0
                val r = reactions.reactionUnits
                Collections.sort<ReactionUnit>(r, reactionComparator)

                if (r != null) {
                    for (unit in r) {
                        // general sums component2() over all units, and numberOfReactions counts
                        // the positive values. For example, 4, 0 and 2 give general 6 and
                        // numberOfReactions 2.
                        val unitNumber = unit.component2()
                        general += unitNumber
                        if (unitNumber > 0) {
                            numberOfReactions++
                        }
                    }

                    // The list is read in reverse. With three or more reactions, index 2 goes to
                    // slot 1 and index 0 to slot 3; with a count of 0, every slot stays hidden.
                    when (numberOfReactions) {
                        0 -> {

                        }
                        1 -> {
                            val first: ReactionUnit = r[0]
                            emojiImage1!!.visibility = View.VISIBLE
                            emojiImage1!!.setImageResource(reactionIcon(first.type, isOwn))
                        }
                        2 -> {
                            val first: ReactionUnit = r[1]
                            val second: ReactionUnit = r[0]
                            emojiImage1!!.visibility = View.VISIBLE
                            emojiImage1!!.setImageResource(reactionIcon(first.type, isOwn))
                            emojiImage2!!.visibility = View.VISIBLE
                            emojiImage2!!.setImageResource(reactionIcon(second.type, isOwn))
                        }
                        else -> {
                            val first: ReactionUnit = r[2]
                            val second: ReactionUnit = r[1]
                            val third: ReactionUnit = r[0]
                            emojiImage1!!.visibility = View.VISIBLE
                            emojiImage1!!.setImageResource(reactionIcon(first.type, isOwn))
                            emojiImage2!!.visibility = View.VISIBLE
                            emojiImage2!!.setImageResource(reactionIcon(second.type, isOwn))
                            emojiImage3!!.visibility = View.VISIBLE
                            emojiImage3!!.setImageResource(reactionIcon(third.type, isOwn))
                        }
                    }

                    // The count text stays empty when the sum is 0.
                    if (general > 0) {
                        likeNumberText!!.text = general.toString()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Reapplies sideMargin on every bind, which undoes any topOffset added by
     * showComplainLayout().
     */
    private fun bindParent(comment: Comment) {
        val lp = parentLayout!!.layoutParams as RelativeLayout.LayoutParams
        lp.setMargins(
            DeviceUtils.dpToPx(sideMargin), DeviceUtils.dpToPx(sideMargin),
            DeviceUtils.dpToPx(sideMargin), 0
        )
        parentLayout!!.layoutParams = lp
        parentLayout!!.requestLayout()

        val bodyLp = generalBodyLayout!!.layoutParams as RelativeLayout.LayoutParams
        bodyLp.setMargins(generalBodyMargins.left, generalBodyMargins.top, generalBodyMargins.right, generalBodyMargins.bottom)
        generalBodyLayout!!.layoutParams = bodyLp

        val parent = comment.parent
        // With no parent or no parent body, the box becomes INVISIBLE with zero height so it takes
        // no space.
        if (parent == null || parent.body == null) {
            // Hide parent comment if empty
            parentLayout!!.visibility = View.INVISIBLE
            val medsLp = parentLayout!!.layoutParams as RelativeLayout.LayoutParams
            medsLp.height = 0
            parentLayout!!.layoutParams = medsLp

            parentUserNameText!!.text = ""
            parentBodyText!!.text = ""
        } else {
            // Show parent
            parentLayout!!.visibility = View.VISIBLE
            val medsLp = parentLayout!!.layoutParams as RelativeLayout.LayoutParams
            medsLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            parentLayout!!.layoutParams = medsLp

            // At tap time this hides the reactions panel for the bound comment, then posts
            // ParentCommentTapResult with the parent.
            parentLayout!!.setOnClickListener {
                // Hide reactions panel
                CommentReactionsPanelShow(false, articleId, articleUrl, this.comment as Comment, 0).post()

                ParentCommentTapResult(parent).post()
            }
            parentUserNameText!!.text = ""
            parentBodyText!!.text = ""
            // The name and body are filled only when the parent has a user.
            parent.user?.let { user ->
                user.nickname?.let {
                    parentUserNameText!!.text = it
                }
                parent.body?.let {
                    parentBodyText!!.text = it
                }
            }
        }
    }

    /**
     * Colours the views by authorship, using the comment stored by bind(). Own comments get the
     * own backgrounds with on_surface_font and my_message_font; others get the plain backgrounds
     * with font and information_font.
     */
    private fun setupScheme() {

        (comment as Comment).let { comment ->

            val prefs = prefs()
            val currentUserId: String = prefs().get("user_name", "")

            complainLayout!!.background = ContextCompat.getDrawable(
                rootView!!.context,
                R.drawable.comment_complain_bg_w_theme
            )

            // Parent bg
            val backId = if (comment.user?.nickname == currentUserId) {
                // A comment without an author takes the other-user background.
                R.drawable.comment_parent_own_bg_w_theme
            } else {
                R.drawable.comment_parent_bg_w_theme
            }
            parentLayout!!.background = ContextCompat.getDrawable(rootView!!.context, backId)

            // Parent vert bg
            val vertBackId = if (comment.user?.nickname == currentUserId) {
                R.drawable.comment_parent_vert_view_bg_own_w_theme
            } else {
                R.drawable.comment_parent_vert_view_bg_w_theme
            }
            parentVertView!!.background = ContextCompat.getDrawable(rootView!!.context, vertBackId)

            // Parent user name font
            val parentUserNameColorId = if (comment.user?.nickname == currentUserId) {
                R.color.on_surface_font
            } else {
                R.color.font
            }
            parentUserNameText!!.setTextColor(
                ContextCompat.getColor(rootView!!.context, parentUserNameColorId)
            )

            // Parent body font
            val parentBodyColorId = if (comment.user?.nickname == currentUserId) {
                R.color.on_surface_font
            } else {
                R.color.font
            }
            parentBodyText!!.setTextColor(
                ContextCompat.getColor(rootView!!.context, parentBodyColorId))

            // Body bg
            val bodyId = if (comment.user?.nickname == currentUserId) {
                R.drawable.comment_own_bg_w_theme
            } else {
                R.drawable.comment_bg_w_theme
            }
            bodyLayout!!.background = ContextCompat.getDrawable(rootView!!.context, bodyId)

            // Body font
            val bodyFontId = if (comment.user?.nickname == currentUserId) {
                R.color.on_surface_font
            } else {
                R.color.font
            }
            bodyText!!.setTextColor(ContextCompat.getColor(rootView!!.context, bodyFontId))

            // Time and sending
            val actionFontResId = if (comment.user?.nickname == currentUserId) {
                R.color.my_message_font
            } else {
                R.color.information_font
            }
            // One colour is shared by the time text, the sending text and the like count.
            val actionFontColor = ContextCompat.getColor(rootView!!.context, actionFontResId)

            timeText!!.setTextColor(actionFontColor)
            sendingText!!.setTextColor(actionFontColor)

            // Likes
            likeNumberText!!.setTextColor(actionFontColor)
        }
    }

    /**
     * Shows the complaint banner and makes room for it. Call it after bind(), because bind() hides
     * the banner again and resets the parent margins.
     */
    fun showComplainLayout() {
        complainLayout!!.visibility = View.VISIBLE

        // A visible parent box gets a top margin of sideMargin + topOffset, which is 67 dp.
        if (parentLayout!!.visibility == View.VISIBLE) {
            val lp = parentLayout!!.layoutParams as RelativeLayout.LayoutParams
            lp.setMargins(
                    DeviceUtils.dpToPx(sideMargin), DeviceUtils.dpToPx(sideMargin + topOffset),
                    DeviceUtils.dpToPx(sideMargin), 0
            )
            parentLayout!!.layoutParams = lp
            parentLayout!!.requestLayout()
        } else {
            // Without a parent box, the body group gets a 57 dp top margin and zero margins on the
            // sides.
            val lp = generalBodyLayout!!.layoutParams as RelativeLayout.LayoutParams
            lp.setMargins(
                0, DeviceUtils.dpToPx(topOffset),
                0, 0
            )
            generalBodyLayout!!.layoutParams = lp
        }
    }

    /**
     * Maps a reaction type code to an icon: the white variant for own bubbles and the small
     * variant otherwise. Only 5, 10, 20, 30, 40 and 50 are mapped.
     */
    private fun reactionIcon(reaction: Int, isOwn: Boolean): Int {
        when (reaction) {
            5 -> return if (isOwn) {
                R.drawable.ic_like_white
            } else {
                R.drawable.ic_like_small
            }
            10 -> return if (isOwn) {
                R.drawable.ic_haha_white
            } else {
                R.drawable.ic_haha_small
            }
            20 -> return if (isOwn) {
                R.drawable.ic_wow_white
            } else {
                R.drawable.ic_wow_small
            }
            30 -> return if (isOwn) {
                R.drawable.ic_sad_white
            } else {
                R.drawable.ic_sad_small
            }
            40 -> return if (isOwn) {
                R.drawable.ic_angry_white
            } else {
                R.drawable.ic_angry_small
            }
            50 -> return if (isOwn) {
                R.drawable.ic_dislike_white
            } else {
                R.drawable.ic_dislike_small
            }
        }

        // Any other code returns 0, and setImageResource receives that value unchanged.
        return 0
    }
}
