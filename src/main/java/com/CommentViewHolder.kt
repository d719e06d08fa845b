/*
 * Binds one chat comment to a reusable list row: author name, initials and avatar, an optional
 * quoted parent, a body bubble sized to its text, the send or moderation status, a relative or
 * formatted time, and up to three reaction icons with a total count. bind stores the comment on
 * the holder and runs the user, parent, layout and reaction steps. It then colours everything by
 * whether the author is the signed-in account. Click listeners set once in init call companion
 * functions with the holder; these read its comment, flags and ids at tap time and post events for
 * reaction panels, bottom sheets, menus or parent taps.
 */
package com

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.composable.settings.SettingsActivityComposable
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentState
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader4.event.CommentReactionsPanelShow
import ru.belrolia.reader4.event.CommentsBottomSheetDialogShow
import ru.belrolia.reader4.event.FeedHorzBlockTopCommentBottomSheetDialogShow
import ru.belrolia.reader4.event.comments.ParentCommentTapResult
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.RegTextView
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

/**
 * Each bind step rewrites every view it touches, including visibility, text and layout rules,
 * because the row may still carry state from the comment it showed before.
 */
class CommentViewHolder(itemView: View) : ItemViewHolder(itemView) {
    /**
     * Margin in dp around the quoted parent block, converted to pixels on every call of
     * bindParentComment.
     */
    private val marginDp = 10
    /**
     * Together with reactionsEnabled, decides in onBodyClick whether a body tap also opens the
     * comment bottom sheet.
     */
    @JvmField var sheetEnabled = true
    /**
     * When false, a tap on the name row posts nothing, and the emotion button only runs its
     * sign-in check. A body tap still posts the panel event but opens no sheet.
     */
    @JvmField var reactionsEnabled = true
    /**
     * Read only by bindUserInfo, so a change shows on the next bind that gets past the early
     * return.
     */
    @JvmField var menuVisible = false

    /**
     * articleId and blockId travel in the reaction panel, bottom sheet and menu events; the menu
     * handler requires both to be non-null.
     */
    @JvmField var articleId: String? = null
    @JvmField var blockId: String? = null

    private lateinit var newMessagesLayout: RelativeLayout
    private lateinit var newMessagesText: RegTextView

    private lateinit var generalTopGroupLayout: RelativeLayout
    private lateinit var rootView: View
    private lateinit var avatarImage: ImageView
    private lateinit var initialsText: MediumTextView
    private lateinit var userNameText: MediumTextView
    private lateinit var menuButton: ImageView
    private lateinit var parentLayout: RelativeLayout
    private lateinit var parentVertView: View
    private lateinit var parentUserNameText: MediumTextView
    private lateinit var parentBodyText: RegTextView
    private lateinit var bodyLayout: RelativeLayout
    private lateinit var generalBodyLayout: RelativeLayout
    private lateinit var bodyText: RegTextView
    private lateinit var timeText: RegTextView
    private lateinit var timeBottomLayout: RelativeLayout
    private lateinit var moderationBottomView: View
    private lateinit var sendingLayout: RelativeLayout
    private lateinit var sendingImage: ImageView
    private lateinit var errorImage: ImageView
    private lateinit var sendingText: RegTextView
    private lateinit var emojiImage1: ImageView
    private lateinit var emojiImage2: ImageView
    private lateinit var emojiImage3: ImageView
    private lateinit var likeNumberText: RegTextView
    private lateinit var emotionButton: ImageView

    /**
     * Looks up every view once per holder and installs the three click listeners. The listeners
     * take the holder rather than a comment, so they act on whichever comment is bound when tapped
     * and expect bind to have run.
     */
    init {
        newMessagesLayout = itemView.findViewById(ResourceId.new_messages_layout)
        newMessagesText = itemView.findViewById(ResourceId.new_messages_text_view)
        // Each label gets its style through applyScaledFont; the time, sending and like-count
        // labels share the chat_item_time style.
        GlobalInjectionsKt.applyScaledFont(newMessagesText, StyleResourceIds.chat_item_new_messages)

        generalTopGroupLayout = itemView.findViewById(ResourceId.item_comment_general_top_group_layout)
        generalTopGroupLayout.setOnClickListener { onGeneralBodyClick(this,it) }
        rootView = itemView
        avatarImage = itemView.findViewById(ResourceId.item_comment_general_avatar_image_view)
        initialsText = itemView.findViewById(ResourceId.item_comment_initials_text_view)
        GlobalInjectionsKt.applyScaledFont(initialsText, StyleResourceIds.chat_item_initials)
        userNameText = itemView.findViewById(ResourceId.item_comment_general_user_name_text_view)
        GlobalInjectionsKt.applyScaledFont(userNameText, StyleResourceIds.chat_item_user_name)
        menuButton = itemView.findViewById(ResourceId.item_comment_general_menu_button)

        parentLayout = itemView.findViewById(ResourceId.item_comment_general_parent_layout)
        parentVertView = itemView.findViewById(ResourceId.item_comment_parent_vert_view)
        parentUserNameText = itemView.findViewById(ResourceId.item_comment_parent_user_name_text_view)
        GlobalInjectionsKt.applyScaledFont(parentUserNameText, StyleResourceIds.chat_item_parent_user_name)
        parentBodyText = itemView.findViewById(ResourceId.item_comment_parent_body_text_view)
        GlobalInjectionsKt.applyScaledFont(parentBodyText, StyleResourceIds.chat_item_parent_body)


        bodyLayout = itemView.findViewById(ResourceId.item_comment_body_layout)
        bodyLayout.setOnClickListener { onBodyClick(this,it) }
        generalBodyLayout = itemView.findViewById(ResourceId.item_comment_general_body_layout)
        bodyText = itemView.findViewById(ResourceId.item_comment_general_body_text_view)
        GlobalInjectionsKt.applyScaledFont(bodyText, StyleResourceIds.chat_item_body)
        timeText = itemView.findViewById(ResourceId.item_comment_general_time_text_view)
        GlobalInjectionsKt.applyScaledFont(timeText, StyleResourceIds.chat_item_time)

        timeBottomLayout = itemView.findViewById(ResourceId.item_comment_time_bottom_layout)
        moderationBottomView = itemView.findViewById(ResourceId.item_comment_moderation_bottom_view)

        sendingLayout = itemView.findViewById(ResourceId.item_comment_sending_layout)
        sendingImage = itemView.findViewById(ResourceId.item_comment_sending_image_view)
        errorImage = itemView.findViewById(ResourceId.item_comment_error_image_view)
        sendingText = itemView.findViewById(ResourceId.item_comment_sending_text_view)
        GlobalInjectionsKt.applyScaledFont(sendingText, StyleResourceIds.chat_item_time)

        emojiImage1 = itemView.findViewById(ResourceId.item_comment_general_emodji_image_view1)
        emojiImage2 = itemView.findViewById(ResourceId.item_comment_general_emodji_image_view2)
        emojiImage3 = itemView.findViewById(ResourceId.item_comment_general_emodji_image_view3)
        likeNumberText = itemView.findViewById(ResourceId.item_comment_general_like_number_text_view)
        GlobalInjectionsKt.applyScaledFont(likeNumberText, StyleResourceIds.chat_item_time)
        emotionButton = itemView.findViewById(ResourceId.item_comment_emotion_button)
        emotionButton.setOnClickListener { onEmotionButtonClick(this,it) }
    }

    /**
     * Only colours views, and is called last in bind after the layout steps; it casts the bound
     * comment, so bind must have stored one.
     */
    private fun setupScheme() {
        val comment = this.comment as Comment
        val accountId: String = GlobalInjectionsKt.userAccountId()

        // The same own-comment test decides every colour here; a comment without a user takes the
        // other users' colours.
        parentLayout.background = ContextCompatHelper.getDrawable(itemView.context, if (comment.user?.id == accountId) DrawableResourceIds.comment_parent_own_bg_w_theme else DrawableResourceIds.comment_parent_bg_w_theme)
        parentVertView.background = ContextCompatHelper.getDrawable(itemView.context, if (comment.user?.id == accountId) DrawableResourceIds.comment_parent_vert_view_bg_own_w_theme else DrawableResourceIds.comment_parent_vert_view_bg_w_theme)
        parentUserNameText.setTextColor(ContextCompatHelper.getColor(itemView.context, if (comment.user?.id == accountId) ColorResourceIds.label_on_tint_primary else ColorResourceIds.label_primary))
        parentBodyText.setTextColor(ContextCompatHelper.getColor(itemView.context, if (comment.user?.id == accountId) ColorResourceIds.label_on_tint_primary else ColorResourceIds.label_primary))

        bodyLayout.background = ContextCompatHelper.getDrawable(itemView.context, if (comment.user?.id == accountId) DrawableResourceIds.comment_own_bg_w_theme else DrawableResourceIds.comment_bg_w_theme)
        bodyText.setTextColor(ContextCompatHelper.getColor(itemView.context, if (comment.user?.id == accountId) ColorResourceIds.label_on_tint_primary else ColorResourceIds.label_primary))
        // One secondary colour serves the time, sending and like-count labels.
        val secondaryColor = ContextCompatHelper.getColor(itemView.context, if (comment.user?.id == accountId) ColorResourceIds.label_on_tint_primary else ColorResourceIds.label_secondary)
        timeText.setTextColor(secondaryColor)
        sendingText.setTextColor(secondaryColor)
        likeNumberText.setTextColor(secondaryColor)
    }

    /**
     * Swaps the bubble to the selection drawable. The delayed reset reads the holder's comment
     * when it runs, so if the row is rebound within 500 ms, the restored background follows the
     * new comment.
     */
    fun highlightItem() {
        bodyLayout.background = ContextCompatHelper.getDrawable(itemView.context, DrawableResourceIds.comment_sel_bg_w_theme)
        // Restores the plain background after 500 ms through the main looper. The user's own
        // comment gets the own-comment background back.
        Handler(Looper.getMainLooper()).postDelayed({ resetSelectionBackground(this)}, 500)
    }

    /**
     * bindUserInfo hides this banner on every full bind, so this must be called after bind.
     * Comments awaiting moderation never show it.
     */
    fun showNewMessagesLayout() {
        if (comment is Comment && (comment as Comment).state != CommentState.SEND_MODERATION) newMessagesLayout.visibility = View.VISIBLE
    }

    /**
     * These setters write the same public fields that Java callers can also set directly.
     */
    fun setSheetEnabled(enabled: Boolean) {
        sheetEnabled = enabled
    }

    fun setIds(articleId: String?, blockId: String?) {
        this.articleId = articleId
        this.blockId = blockId
    }

    fun setReactionsEnabled(enabled: Boolean) {
        reactionsEnabled = enabled
    }

    fun setMenuVisible(visible: Boolean) {
        menuVisible = visible
    }

    /**
     * Skips all work when given the comment already bound (compared with equals), unless needsBind
     * asks for a refresh. The comment is stored before the steps run, because bindTime checks it
     * against its argument and setupScheme reads it. needsBind is cleared only after every step
     * finishes.
     */
    fun bind(pComment: Comment) {
        if (pComment == comment && !needsBind) return
        comment = pComment
        bindUserInfo(pComment)
        bindParentComment(pComment)
        bindLayout(pComment)
        bindReactions(pComment)
        setupScheme()
        needsBind = false
    }

    /**
     * Maps a reaction type code to its drawable, using the white set for bubbles of the signed-in
     * user. Unknown codes give 0, and setImageResource(0) leaves that slot empty, as the resets in
     * bindReactions do.
     */
    fun reactionIcon(type: Int, white: Boolean): Int {
        return when (type) {
            5 -> if (white) DrawableResourceIds.ic_like_white else DrawableResourceIds.ic_like_small
            10 -> if (white) DrawableResourceIds.ic_haha_white else DrawableResourceIds.ic_haha_small
            20 -> if (white) DrawableResourceIds.ic_wow_white else DrawableResourceIds.ic_wow_small
            30 -> if (white) DrawableResourceIds.ic_sad_white else DrawableResourceIds.ic_sad_small
            40 -> if (white) DrawableResourceIds.ic_angry_white else DrawableResourceIds.ic_angry_small
            50 -> if (white) DrawableResourceIds.ic_dislike_white else DrawableResourceIds.ic_dislike_small
            else -> 0
        }
    }

    /**
     * Draws a placeholder avatar for comments by other users or with no user. For the account's
     * own comments it changes nothing; their top group has already been collapsed to zero height.
     */
    fun bindAvatar(comment: Comment) {
        var imageName: String? = null
        val user = comment.user
        if (user != null && !user.id.isNullOrEmpty()) {
            imageName = GlobalInjectionsKt.chatUserAvatar(user.id)
        }
        val accountId: String = GlobalInjectionsKt.userAccountId()

        if (user?.id == null || accountId != user.id) {
            // A random index is drawn on every call but used only when no avatar name is stored
            // for the user. For example, index 7 gives the drawable name rectangle_7;
            // getIdentifier returns 0 when no such drawable exists.
            val index = RandomUtils.randomInt(1, 21)
            // imageName stays null when the user or id is missing, so those comments get a
            // placeholder too.
            val avatarName = if (imageName.isNullOrEmpty()) String.format("rectangle_%d", index) else imageName
            val resourceId = avatarImage.context.resources.getIdentifier(avatarName, "drawable", avatarImage.context.packageName)
            avatarImage.setImageResource(resourceId)
            initialsText.visibility = View.VISIBLE
            // remember a newly generated placeholder avatar for this user
            if (imageName.isNullOrEmpty() && user != null && !user.id.isNullOrEmpty()) {
                GlobalInjectionsKt.setChatUserAvatar(user.id, avatarName)
            }
        }
    }

    /**
     * On every bind, resets the parent block's margins to marginDp on each side except the bottom,
     * then shows the quote only when the parent has a body. A missing parent, or a parent without
     * a body, makes the block invisible with zero height so it takes no space, and clears both
     * texts.
     */
    fun bindParentComment(comment: Comment) {
        var params = parentLayout.layoutParams as RelativeLayout.LayoutParams
        val vertMargin = dpToPx(marginDp)
        val horzMargin = dpToPx(marginDp)
        params.setMargins(horzMargin, vertMargin, horzMargin, 0)
        parentLayout.layoutParams = params
        parentLayout.requestLayout()

        val parentComment = comment.parent
        if (parentComment != null && parentComment.body != null) {
            parentLayout.visibility = View.VISIBLE
            params = parentLayout.layoutParams as RelativeLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            parentLayout.layoutParams = params

            // The listener captures this parent, so a tap reports the quoted comment while the
            // reaction panel event carries the main one.
            parentLayout.setOnClickListener { onParentCommentClick(this, parentComment, it) }

            val user = parentComment.user
            // Both texts are cleared first so a reused row keeps no old quote; for a parent
            // without a user they stay empty.
            parentUserNameText.text = ""
            parentBodyText.text = ""
            if (user != null) {
                if (user.nickname != null) parentUserNameText.text = user.nickname
                var body = parentComment.body
                // Blocked parents show a fixed notice string instead of their body.
                if (parentComment.state == CommentState.COMMENT_BLOCK) body = ReaderApp.getInstance().resources.getString(R.string.comments_block_content_text)
                else if (parentComment.state == CommentState.COMMENT_BLOCK_USER)  body = ReaderApp.getInstance().resources.getString(R.string.comments_block_user_text)
                if (body != null) parentBodyText.text = body
            }
        } else {
            parentLayout.visibility = View.INVISIBLE
            params = parentLayout.layoutParams as RelativeLayout.LayoutParams
            params.height = 0
            parentLayout.layoutParams = params
            parentUserNameText.text = ""
            parentBodyText.text = ""
        }
    }

    /**
     * Hides the new-messages banner and the initials first, since both may be left on from the
     * row's previous comment. For the signed-in user's own comment, the top group gets zero
     * height, which hides the name and avatar.
     */
    fun bindUserInfo(comment: Comment) {
        newMessagesLayout.visibility = View.GONE
        initialsText.visibility = View.GONE
        initialsText.text = ""

        val user = comment.user
        if (user != null) {
            val userId: String = GlobalInjectionsKt.userAccountId()
            var params = generalTopGroupLayout.layoutParams as RelativeLayout.LayoutParams
            params.height = if (user.id == userId) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            generalTopGroupLayout.layoutParams = params

            userNameText.text = user.nickname
            val initialsBuilder = StringBuilder(10)
            // Takes the first letter of each space-separated word. An empty word from a double
            // space adds nothing. A null nickname gives no initials.
            for (name in (user.nickname ?: "").split(" ").toTypedArray()) {
                var s = name
                if (s.length > 1) s = s.substring(0, 1)
                initialsBuilder.append(s)
            }
            val isLoadingImages = GlobalInjectionsKt.isLoadingImage()
            // Example: the nickname "anna maria petrova" gives "amp", which is uppercased to "AMP"
            // and cut to "AM"; a one-word name gives one letter.
            var initials = initialsBuilder.toString().uppercase()
            if (initials.length > 2) initials = initials.substring(0, 2)
            initialsText.text = initials
            // A remote avatar is loaded only when the user has one and image loading is on; the
            // initials then stay hidden. Otherwise bindAvatar draws a placeholder and shows the
            // initials over it.
            if (!TextUtils.isEmpty(user.avatar) && isLoadingImages) {
                ImageLoader.getInstance().displayImage(
                    user.avatar,
                    avatarImage,
                    ImageLoaderHelper.getInstance().configNewItemListArticleImage
                )
            } else {
                bindAvatar(comment)
            }
        } else {
            userNameText.text = ""
            bindAvatar(comment)
        }
        // The menu listener captures the comment passed to this bind.
        if (menuVisible) {
            menuButton.visibility = View.VISIBLE
            menuButton.setOnClickListener {  onTopCommentMenuClick(comment, this, it)}
        } else menuButton.visibility = View.GONE
    }

    /**
     * Returns without change when the bound Comment's component1() differs from comment.id, so a
     * call for a comment no longer on this row does not overwrite its time. publishedAt must be
     * non-null.
     */
    fun bindTime(comment: Comment) {
        val boundComment = this.comment
        if (boundComment is Comment) {
            if (boundComment.component1() != comment.id) return
        }
        // publishedAt is taken to be in seconds.
        val ts: Double = comment.publishedAt!!.toDouble()
        // определяем текущее время в секундах
        val currentTimeSec = System.currentTimeMillis() / 1000L
        // считаем разность между метками времени
        val diffTimeSec = currentTimeSec - ts
        // Example: published at 1000000 with now at 1000045 gives 45, shown as the "now" string.
        // At 1000060 or later, the formatter gets the seconds value as a Long.
        if (diffTimeSec < 60f) {
            timeText.text = ReaderApp.getInstance().resources.getString(R.string.chat_comment_time_now)
        } else {
            val dateFormatter = DateFormatter.getInstance()
            val text = dateFormatter.format(ts.toLong())
            timeText.text = text
        }
    }

    /**
     * Sets the time, status and reaction slots. Defaults are applied first, then the comment state
     * overrides them. Every emoji slot and the count are cleared before reactions are read, so a
     * comment without reactions shows none.
     */
    fun bindReactions(comment: Comment) {
        bindTime(comment)
        val user = comment.user
        // isWhite picks the white icon set to match the own-comment bubble that setupScheme
        // applies.
        var isWhite = user != null && user.id == GlobalInjectionsKt.userAccountId()
        emotionButton.visibility = View.VISIBLE
        timeBottomLayout.visibility = View.VISIBLE
        moderationBottomView.visibility = View.GONE

        timeText.visibility = View.VISIBLE
        sendingLayout.visibility = View.GONE
        // SENDING and SEND_ERROR both swap the time for the sending row; only SENDING shows the
        // sending image.
        if (comment.state == CommentState.SENDING) {
            emotionButton.visibility = View.GONE
            timeText.visibility = View.GONE
            sendingLayout.visibility = View.VISIBLE
            sendingImage.visibility = View.VISIBLE
            sendingText.setText(R.string.chat_sending_text)
        } else if (comment.state == CommentState.SEND_ERROR) {
            emotionButton.visibility = View.GONE
            timeText.visibility = View.GONE
            sendingLayout.visibility = View.VISIBLE
            sendingImage.visibility = View.GONE
            sendingText.setText(R.string.chat_not_sent_text)
        } else if (comment.state === CommentState.SEND_MODERATION || comment.state === CommentState.COMMENT_COMPLAIN ||
                comment.state === CommentState.COMMENT_BLOCK || comment.state === CommentState.COMMENT_BLOCK_USER) {
            // Moderation, complaint and block states hide the whole time row and the emotion
            // button, and show the moderation view instead.
            emotionButton.visibility = View.GONE
            timeBottomLayout.visibility = View.GONE
            timeText.visibility = View.GONE
            moderationBottomView.visibility = View.VISIBLE
            sendingLayout.visibility = View.GONE
            emotionButton.visibility = View.GONE
        }

        emojiImage1.visibility = View.INVISIBLE
        emojiImage1.setImageResource(0)
        emojiImage2.visibility = View.INVISIBLE
        emojiImage2.setImageResource(0)
        emojiImage3.visibility = View.INVISIBLE
        emojiImage3.setImageResource(0)
        likeNumberText.text = ""

        val bottomReactions = comment.reactions
        if (bottomReactions != null) {
            val comparator = Comparator<ReactionUnit> { o1, o2 -> compareReactions(o1, o2) }
            // Any exception while sorting or filling leaves the slots in their cleared state and
            // is dropped.
            try {
                // sortWith reorders the comment's own reactionUnits list in place, so the new
                // order stays on the model between binds.
                val reactionItems = bottomReactions.reactionUnits
                reactionItems.sortWith(comparator)
                if (!reactionItems.isEmpty()) {
                    // count is the number of units whose second component is positive; likeCount
                    // sums those components.
                    var count = 0
                    var likeCount = 0;
                    for (reaction in reactionItems) {
                        val (_, reactionCount) = reaction
                        likeCount += reactionCount
                        if (reactionCount > 0) ++count
                    }
                    // count decides how many slots are filled, and the slots take sorted positions
                    // 0 to count-1 in reverse. Example: three units with counts 4, 2 and 1 give
                    // count 3 and likeCount 7; slot 1 gets position 2, slot 3 gets position 0, and
                    // the label shows 7.
                    when (count) {
                        1 -> {
                            val item1 = reactionItems[0]
                            emojiImage1.visibility = View.VISIBLE
                            emojiImage1.setImageResource(reactionIcon(item1.type, isWhite))
                        }
                        2 -> {
                            val item1 = reactionItems[1]
                            val item2 = reactionItems[0]
                            emojiImage1.visibility = View.VISIBLE
                            emojiImage1.setImageResource(reactionIcon(item1.type, isWhite))
                            emojiImage2.visibility = View.VISIBLE
                            emojiImage2.setImageResource(reactionIcon(item2.type, isWhite))
                        }
                        else -> if (count > 2) {
                            val item1 = reactionItems[2]
                            val item2 = reactionItems[1]
                            val item3 = reactionItems[0]
                            emojiImage1.visibility = View.VISIBLE
                            emojiImage1.setImageResource(reactionIcon(item1.type, isWhite))
                            emojiImage2.visibility = View.VISIBLE
                            emojiImage2.setImageResource(reactionIcon(item2.type, isWhite))
                            emojiImage3.visibility = View.VISIBLE
                            emojiImage3.setImageResource(reactionIcon(item3.type, isWhite))
                        }
                    }
                    if (likeCount > 0) likeNumberText.text = likeCount.toString()
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Sizes and places the body bubble. Its width follows the pixel width of the longer of the
     * body and the quoted parent text, measured with the body text paint and capped by maxWidth. A
     * short reply under a long quote is therefore as wide as the quote.
     */
    fun bindLayout(comment: Comment) {
        val vertMargin = itemView.resources.getDimension(DimenResourceIds.comment_small_vert_margin).toInt()
        val horzMargin = itemView.resources.getDimension(DimenResourceIds.comment_horz_margin).toInt()
        val ownHorzMargin = itemView.resources.getDimension(DimenResourceIds.comment_own_horz_margin).toInt()
        val rightMargin = itemView.resources.getDimension(DimenResourceIds.comment_body_right_margin).toInt()
        // Blocked comments measure and show the notice string rather than their body; a null body
        // counts as empty.
        var text = comment.body ?: ""
        if (comment.state == CommentState.COMMENT_BLOCK) text = ReaderApp.getInstance().resources.getString(R.string.comments_block_content_text)
        else if (comment.state == CommentState.COMMENT_BLOCK_USER) text = ReaderApp.getInstance().resources.getString(R.string.comments_block_user_text)
        val userId: String = GlobalInjectionsKt.userAccountId()

        bodyText.text = text
        var textWidth = text.length
        val pComment = comment.parent
        var textToParse = text
        if (pComment != null && pComment.body != null) {
            var parentText = pComment.body.toString()
            if (pComment.state == CommentState.COMMENT_BLOCK) parentText = ReaderApp.getInstance().resources.getString(R.string.comments_block_content_text)
            else if (pComment.state == CommentState.COMMENT_BLOCK_USER) parentText = ReaderApp.getInstance().resources.getString(R.string.comments_block_user_text)
            // Longer here means more characters, not more pixels.
            if (parentText.isNotEmpty() && parentText.length > textWidth) {
                textToParse = parentText
                textWidth = parentText.length
            }
        }
        val rect = Rect()
        bodyText.paint.getTextBounds(textToParse, 0, textWidth, rect)
        val layoutParams = bodyLayout.layoutParams as RelativeLayout.LayoutParams
        // Tablets allow the screen width minus the body right margin; other devices allow half the
        // screen.
        val maxWidth: Int = if (isTablet()) (screenWidth() - rightMargin) else screenWidth() / 2
        // Example: text 200 px wide with horzMargin 16 px and a minimum width of 120 px gives 232
        // px. Text 80 px wide gives 112 px, which is raised to 120.
        if (rect.right < maxWidth) {
            val bodyMinWidth = itemView.resources.getDimension(DimenResourceIds.comment_body_min_width).toInt()
            layoutParams.width = rect.right + horzMargin * 2
            if (layoutParams.width < bodyMinWidth) layoutParams.width = bodyMinWidth
        } else {
            layoutParams.width = maxWidth
        }
        // set body layout margins
        errorImage.visibility = View.GONE
        // Both alignment rules are removed before one is added, because a reused row may still
        // hold the rule for the other side.
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            if (comment.user?.id == userId) {
                if (comment.state == CommentState.SEND_ERROR) {
                    // A failed send makes the right margin five times larger, for example 8 px
                    // becomes 40 px, which leaves room for the visible error image.
                    layoutParams.setMargins(ownHorzMargin, 0, ownHorzMargin * 5, vertMargin)
                    errorImage.visibility = View.VISIBLE
                } else layoutParams.setMargins(ownHorzMargin, 0, ownHorzMargin, vertMargin)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            } else {
                layoutParams.setMargins(horzMargin, 0, rightMargin, vertMargin)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }

        bodyLayout.layoutParams = layoutParams

        // set emotions button gravity
        var lParams = emotionButton.layoutParams as RelativeLayout.LayoutParams
        lParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        // The emotion button sits on the side opposite the bubble: left for own comments and right
        // for others, each with its own top padding.
        if (comment.user?.id == userId) {
            val padding = itemView.resources.getDimension(DimenResourceIds.comment_own_emotions_button_padding).toInt()
            lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            emotionButton.setPadding(0, padding, 0, 0)
        } else {
            val padding = itemView.resources.getDimension(DimenResourceIds.comment_emotions_button_padding).toInt()
            lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            emotionButton.setPadding(0, padding, 0, 0)
        }
        emotionButton.layoutParams = lParams
    }

    companion object {

        /**
         * Posts the reaction panel event for the row's main comment with false and 0, then reports
         * the tapped parent.
         */
        private fun onParentCommentClick(holder: CommentViewHolder, comment: Comment, v: View) {
            val mainComment = holder.comment as Comment
            CommentReactionsPanelShow(false, holder.blockId, holder.articleId, mainComment, 0).post()
            ParentCommentTapResult(comment).post()
        }

        /**
         * Both ids are asserted non-null, so the menu needs setIds to have been called with real
         * ids first.
         */
        private fun onTopCommentMenuClick(comment: Comment, holder: CommentViewHolder, v: View) {
            FeedHorzBlockTopCommentBottomSheetDialogShow(comment, holder.blockId!!, holder.articleId!!).post()
        }

        /**
         * Repeats setupScheme's own-comment test for the bubble only. A holder with no Comment, or
         * a comment without a user, gets the other users' background.
         */
        private fun resetSelectionBackground(holder: CommentViewHolder) {
            val own = (holder.comment as? Comment)?.user?.id == GlobalInjectionsKt.userAccountId()
            holder.bodyLayout.background = ContextCompatHelper.getDrawable(holder.itemView.context, if (own) DrawableResourceIds.comment_own_bg_w_theme else DrawableResourceIds.comment_bg_w_theme)
        }

        /**
         * Posts the reaction panel event for taps on the name row, unless reactions are disabled.
         */
        private fun onGeneralBodyClick(holder: CommentViewHolder, v: View) {
            if (!holder.reactionsEnabled) return
            val comment = holder.comment as Comment
            CommentReactionsPanelShow(false, holder.blockId, holder.articleId, comment, 0).post()
        }

        /**
         * A body tap always posts the reaction panel event. The bottom sheet follows only when
         * both flags are on and the comment is not sending, awaiting moderation or under
         * complaint; failed and blocked comments can still open it.
         */
        private fun onBodyClick(holder: CommentViewHolder, v: View) {
            val comment = holder.comment as Comment
            CommentReactionsPanelShow(false, holder.blockId, holder.articleId, comment, 0).post()
            if (holder.sheetEnabled && holder.reactionsEnabled) {
                val obj = holder.comment
                if (obj != null && obj is Comment && comment.state != CommentState.SENDING &&
                        comment.state !== CommentState.SEND_MODERATION && comment.state !== CommentState.COMMENT_COMPLAIN) {
                    CommentsBottomSheetDialogShow(comment, holder.blockId).post()
                }
            }
        }

        /**
         * Returns 0 when both units are non-null and o1.number is at most o2.number, and -1 in
         * every other case, including when either unit is null.
         */
        private fun compareReactions(o1: ReactionUnit?, o2: ReactionUnit?): Int {
            return if (o1 != null && o2 != null && o1.number <= o2.number) {
                0
            } else {
                -1
            }
        }

        /**
         * The sign-in check runs before reactionsEnabled is read. When anonymous reactions are
         * off, an empty token sends the user to sign in. If the activity is an AuthDialogHost, it
         * shows its auth dialog; otherwise a toast appears and, when an activity is found, the
         * sign-in settings screen opens. The token is asserted non-null only on this path.
         */
        private fun onEmotionButtonClick(holder: CommentViewHolder, v: View) {
            val token = AuthStore.getToken()
            val context: Context = holder.emotionButton.context
            if ((!HandshakeManager.canAnonymousReact() && token!!.isEmpty())) {
                val activity = ContextUtils.getActivity(context)
                if (activity is AuthDialogHost) activity.showAuthDialog()
                else {
                    Toast.makeText(holder.emotionButton.context, R.string.chat_please_authorize_text, Toast.LENGTH_SHORT).show()
                    if (activity != null) {
                        SettingsActivityComposable.openFragment(activity, SettingsFragmentId.REQUEST_SIGN_IN)
                    }
                }
            } else if (holder.reactionsEnabled) {
                // Posts the button's on-screen y coordinate together with true for the reaction
                // panel event.
                val coordinates = IntArray(2)
                v.getLocationOnScreen(coordinates)
                val y = coordinates[1]
                val comment = holder.comment as Comment
                CommentReactionsPanelShow(true, holder.blockId, holder.articleId, comment, y).post()
            }
        }
    }
}
