/*
 * Binds one chat room list row: the constructor finds and styles the row's views and wires the
 * click, bind fills them from a CommentChatRoomResponse, and the companion handles clicks, minute
 * ticks and row width. The bound response is the shared state. bind stores it, the click handler
 * reads its article id and title to build the chat screen intent, and the time refresh reads its
 * modification time. bind must run before a click or a tick, since both dereference response with
 * !!.
 */
package com

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.nostra13.universalimageloader.core.ImageLoader
import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader4.data.comment.CommentChatRoomResponse
import ru.belrolia.reader4.util.DateFormatter
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.activity.CommentsActivityBest
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.view.RegTextView

class ChatRoomViewHolder(itemView: View) : BaseViewHolder3(itemView) {
    var mainLayout: RelativeLayout = itemView!!.findViewById(ru.belrolia.reader.R.id.item_chat_room_main_layout)!!
    /**
     * Last bound data; bind compares against it to skip repeat work, and the click and time
     * handlers read it.
     */
    var response: CommentChatRoomResponse? = null
    /**
     * Sent as the Issuer extra when the row opens the chat screen.
     */
    private val issuer = "rian"
    private var titleView: RegTextView? = null
    private var coverView: ImageView? = null
    private var timeView: RegTextView? = null
    private var messagesIconView: ImageView? = null
    private var messagesCountView: RegTextView? = null
    private var unreadLayout: RelativeLayout? = null
    private var unreadCountView: RegTextView? = null
    private var usersCountView: RegTextView? = null
    private var notificationIcon: ImageView? = null
    private var pinIcon: ImageView? = null
    private var roundView: View? = null
    private var separatorView: View? = null
    private val timeHandler = Handler()
    private val timeTick = Runnable { onTimeTick(this) }

    init {
        // The companion handler receives this holder, so it reads whichever response is bound at
        // click time.
        itemView.setOnClickListener { view -> onItemClick(this, view) }

        titleView = itemView.findViewById(R.id.item_chat_room_title_text_view)

        titleView.applyScaledFont(R.style.chat_room_item_title)

        coverView = itemView.findViewById(R.id.item_chat_room_cover_image_view)
        timeView = itemView.findViewById(R.id.item_chat_room_time_text_view)

        // Scaled fonts are applied only when not on a tablet; on tablets the text keeps the
        // layout's own style.
        if (!DisplayUtils.isTablet) {
            timeView.applyScaledFont(R.style.chat_room_item_date)
        }

        messagesIconView = itemView.findViewById(R.id.item_chat_room_messages_image_view)
        messagesCountView = itemView.findViewById(R.id.item_chat_room_messages_text_view)

        if (!DisplayUtils.isTablet) {
            messagesCountView.applyScaledFont(R.style.chat_room_item_date)
        }

        unreadLayout = itemView.findViewById(R.id.item_chat_room_unread_messages_layout)
        unreadCountView = itemView.findViewById(R.id.item_chat_room_unread_messages_text_view)

        if (!DisplayUtils.isTablet) {
            unreadCountView.applyScaledFont(R.style.chat_room_item_unread)
        }

        usersCountView = itemView.findViewById(R.id.item_chat_room_users_text_view)

        if (!DisplayUtils.isTablet) {
            usersCountView.applyScaledFont(R.style.chat_room_item_date)
        }

        notificationIcon = itemView.findViewById(R.id.item_chat_room_notification_image_view)
        pinIcon = itemView.findViewById(R.id.item_chat_room_pin_image_view)
        roundView = itemView.findViewById(R.id.item_chat_room_round)
        // Setting the background in code replaces any background the layout declares for this
        // view.
        roundView!!.background = ReaderApp.getInstance().resources.getDrawable(R.drawable.chat_rooms_background_bg)
        separatorView = itemView.findViewById(R.id.item_chat_room_separator)
    }

    /**
     * bind hides this icon again, so this must be called after bind for the icon to stay visible.
     */
    fun setNotificationEnabled(enabled: Boolean) {
        notificationIcon!!.visibility = View.VISIBLE

        if (enabled)
            notificationIcon!!.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_chat_room_notificati_on))
        else
            notificationIcon!!.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_chat_room_notificati_off))
    }

    // Shows the modification time and refreshes it once a minute.
    private fun updateTimeText() {
        // modifiedAt is in seconds, matching currentTime, which divides milliseconds by 1000; e.g.
        // modifiedAt 1000 with currentTime 1045 gives 45, under 60, so the "now" string shows,
        // while currentTime 1100 gives 100 and a formatted date.
        val modifiedAt = response!!.modifiedAt.toLong()
        val currentTime = System.currentTimeMillis() / 1000

        if (currentTime - modifiedAt < 60) {
            timeView!!.text = ReaderApp.getInstance().resources.getString(R.string.chat_comment_time_now)
        } else {
            timeView!!.text = DateFormatter.getInstance().format(modifiedAt)
        }

        // onTimeTick calls this method again, so the text keeps refreshing every 60000 ms on the
        // thread whose looper this Handler uses.
        timeHandler.removeCallbacks(timeTick)
        timeHandler.postDelayed(timeTick, 60000)
    }

    fun bind(pResponse: CommentChatRoomResponse, orientation: Int) {
        // An equal response is skipped unless the inherited rebind flag asks for a full refresh;
        // the flag is cleared at the end.
        if (pResponse == response && !rebind) {
            return
        }

        response = pResponse

        titleView!!.text = response!!.title
        // Visibilities are reset first because a recycled holder may still show the previous row's
        // state.
        unreadLayout!!.visibility = View.GONE
        messagesIconView!!.visibility = View.VISIBLE
        messagesCountView!!.visibility = View.VISIBLE

        // With unread messages, the plain counter is hidden and the badge is shown instead, with a
        // plus sign in front.
        if (response!!.unreadMessagesCount.toInt() > 0) {
            messagesIconView!!.visibility = View.GONE
            messagesCountView!!.visibility = View.GONE
            unreadLayout!!.visibility = View.VISIBLE
            unreadCountView!!.text = "+" + response!!.unreadMessagesCount
        }

        messagesCountView!!.text = response!!.totalMessagesCount.toString()
        usersCountView!!.text = response!!.totalUsersCount.toString()
        // Both icons start hidden; setNotificationEnabled shows the first, and the loop below
        // shows the pin.
        notificationIcon!!.visibility = View.GONE
        pinIcon!!.visibility = View.GONE

        // Pinned chats are one comma-separated preference string; e.g. "a,b,c" pins the row whose
        // article id is "b".
        val pinnedChatIds = prefs().getString("pinned_chat_ids", "")!!

        for (chatId in pinnedChatIds.split(",")) {
            if (response!!.articleId == chatId) {
                pinIcon!!.visibility = View.VISIBLE
                break
            }
        }

        // Also starts the minute-by-minute refresh of the time text.
        updateTimeText()

        val loadingImage = isLoadingImage()
        // The cover stays hidden unless there is a non-empty URL and the image-loading setting
        // allows it.
        coverView!!.visibility = View.GONE
        response!!.coverUrl?.let {
            if (it.isNotEmpty() && loadingImage) {
                coverView!!.visibility = View.VISIBLE

                ImageLoader.getInstance().displayImage(it, coverView, ImageLoaderHelper.getInstance().configItemChatRoomImage, null)
            }
        }

        rebind = false
    }

    companion object ChatRoomLayouts {
        private fun onItemClick(holder: ChatRoomViewHolder, view: View) {
            prefs()

            val analyticsBuilder = AnalyticsEvent.Builder()
            // The event is logged with no parameters added to the builder, before navigation is
            // queued.
            AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ChatOpenViaList", analyticsBuilder.build())

            // Starts the comments screen with NEW_TASK and CLEAR_TOP, passing article id, issuer
            // and title as extras; the built task is posted to the application's main handler.
            val builder = StartActivityTask.IntentBuilder(CommentsActivityBest::class.java)
            val chatRoomResponse = builder.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putStringExtra("ArticleId", holder.response!!.articleId)
                    .putStringExtra("Issuer", holder.issuer)
                    .putStringExtra("Title", holder.response!!.title)
                    .build()

            ReaderApp.getInstance().mainHandler.post(chatRoomResponse)
        }

        /**
         * Runs from the delayed callback and delegates to the holder, which reformats the time and
         * schedules the next tick.
         */
        private fun onTimeTick(holder: ChatRoomViewHolder) {
            holder.updateTimeText()
        }

        /**
         * Returns early on phones (DisplayUtils.isTablet, that is DeviceUtils.isTablet(), is true
         * on a phone); otherwise width is parent width minus the margin on both
         * sides, e.g. parent 1080 with margin 24 gives 1032, and the dimension is truncated to an
         * int.
         */
        fun applyTabletWidth(pItemView: View, parentWidth: Int) {
            if (DisplayUtils.isTablet) {
                return
            }

            val margin = ReaderApp.getInstance().resources.getDimension(R.dimen.chat_room_tablet_margin).toInt()
            val itemWidth = parentWidth - margin * 2
            val viewLayoutParams = pItemView.layoutParams
            viewLayoutParams.width = itemWidth
            pItemView.layoutParams = viewLayoutParams
        }
    }
}
