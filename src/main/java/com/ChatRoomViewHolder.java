/*
 * Holds the views of one chat-room list row and fills them from a CommentChatRoomResponse. The
 * constructor looks up every child view once, applies scaled fonts and wires the row click to
 * openChatRoom. openChatRoom logs an analytics event and posts a start of the comments screen for
 * the bound article. bind stores the response and copies its title, counts, pin state, relative
 * time and cover image into the views; openChatRoom and updateTimeText read that stored response,
 * so bind has to run before either. bind also hides the notification icon, so setNotificationState
 * has to follow bind for the icon to show.
 */
package com;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Arrays;

import kotlin.text.Regex;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.comment.CommentChatRoomResponse;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.reader5.activity.CommentsActivityBest;
import ru.belrolia.reader5.ui.view.RegTextView;
import ru.belrolia.riadata.core.utils.StarterActivity;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Builds on ItemViewHolder, whose itemView field setNotificationState uses to get a context for
 * its drawables.
 */
public final class ChatRoomViewHolder extends ItemViewHolder {


    /**
     * Static holder for setItemWidth, reached through the Companion field or the static wrapper
     * below.
     */
    public static final Companion Companion = new Companion(null);
    public static final int VISIBILITY_GONE = 8;
    /**
     * Fixed value sent as the "Issuer" extra whenever a chat room is opened.
     */
    public final String issuer;
    /**
     * Null until the first bind. openChatRoom and updateTimeText both dereference it, so neither
     * may run before bind.
     */
    public CommentChatRoomResponse chatRoomResponse;
    public ImageView coverImageView;
    public RegTextView titleTextView;
    public RegTextView messagesTextView;
    public RegTextView usersTextView;
    public RegTextView timeTextView;
    public RegTextView unreadMessagesTextView;
    public ImageView messagesImageView;
    public RelativeLayout unreadMessagesLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout innerLayout;
    public ImageView notificationImageView;
    public ImageView pinImageView;
    public View roundView;
    public View separatorView;
    /** Set to have the next bind redo the row even for the same response. */
    public boolean needsRebind;

    /** The adapter's name for Companion.setItemWidth. */
    public static final void setupLayoutParamsForItemTabletList(View pItemView, int width) {
        Companion.setItemWidth(pItemView, width);
    }

    /** The adapter's factory for a row inflated from item_chat_room. */
    public static final ChatRoomViewHolder create(View itemView) {
        return new ChatRoomViewHolder(itemView);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Ignores its marker argument and delegates to the no-argument constructor; the static
         * Companion field is created through it with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Narrows the item by twice the tablet margin; skipped when DeviceUtils.isTablet() is true
        public final void setItemWidth(View pItemView, int width) {
            Intrinsics.checkNotNullParameter(pItemView, "pItemView");
            if (DeviceUtils.isTablet()) {
                return;
            }
            // getDimension returns pixels as a float, which the cast truncates before doubling.
            // With width 1080 and a margin of 24.5 px this gives 1080 - 2 * 24 = 1032.
            int dimension = width - (((int) ReaderApp.getInstance().getResources().getDimension(R.dimen.chat_room_tablet_margin)) * 2);
            // The existing LayoutParams object is changed in place and set back, so the view
            // requests a new layout with the new width.
            ViewGroup.LayoutParams layoutParams = pItemView.getLayoutParams();
            layoutParams.width = dimension;
            pItemView.setLayoutParams(layoutParams);
        }
    }

    public ChatRoomViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.issuer = "rian";
        View mainLayoutView = itemView.findViewById(R.id.item_chat_room_main_layout);
        // checkNotNullExpressionValue throws if the layout lacks this id, so an inflated view
        // without the main or inner layout fails at construction instead of later.
        Intrinsics.checkNotNullExpressionValue(mainLayoutView, "findViewById(...)");
        this.mainLayout = (RelativeLayout) mainLayoutView;
        View innerLayoutView = itemView.findViewById(R.id.item_chat_room_inner_layout);
        Intrinsics.checkNotNullExpressionValue(innerLayoutView, "findViewById(...)");
        this.innerLayout = (RelativeLayout) innerLayoutView;
        // The listener captures the holder rather than a response, so a click always opens
        // whichever response is bound at that moment, even after the holder has been recycled.
        final ChatRoomViewHolder chatRoomViewHolder = this;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChatRoomViewHolder.openChatRoom(chatRoomViewHolder, view);
            }
        });
        this.titleTextView = (RegTextView) itemView.findViewById(R.id.item_chat_room_title_text_view);
        // The title font is scaled on every device, while the time, messages, unread and users
        // labels are scaled only when DeviceUtils.isTablet() is false.
        GlobalInjectionsKt.applyScaledFont(this.titleTextView, R.style.chat_room_item_title);
        this.coverImageView = (ImageView) itemView.findViewById(R.id.item_chat_room_cover_image_view);
        this.timeTextView = (RegTextView) itemView.findViewById(R.id.item_chat_room_time_text_view);
        if (!DeviceUtils.isTablet()) {
            GlobalInjectionsKt.applyScaledFont(this.timeTextView, R.style.chat_room_item_date);
        }
        this.messagesImageView = (ImageView) itemView.findViewById(R.id.item_chat_room_messages_image_view);
        this.messagesTextView = (RegTextView) itemView.findViewById(R.id.item_chat_room_messages_text_view);
        if (!DeviceUtils.isTablet()) {
            GlobalInjectionsKt.applyScaledFont(this.messagesTextView, R.style.chat_room_item_date);
        }
        this.unreadMessagesLayout = (RelativeLayout) itemView.findViewById(R.id.item_chat_room_unread_messages_layout);
        this.unreadMessagesTextView = (RegTextView) itemView.findViewById(R.id.item_chat_room_unread_messages_text_view);
        if (!DeviceUtils.isTablet()) {
            GlobalInjectionsKt.applyScaledFont(this.unreadMessagesTextView, R.style.chat_room_item_unread);
        }
        this.usersTextView = (RegTextView) itemView.findViewById(R.id.item_chat_room_users_text_view);
        if (!DeviceUtils.isTablet()) {
            GlobalInjectionsKt.applyScaledFont(this.usersTextView, R.style.chat_room_item_date);
        }
        this.notificationImageView = (ImageView) itemView.findViewById(R.id.item_chat_room_notification_image_view);
        this.pinImageView = (ImageView) itemView.findViewById(R.id.item_chat_room_pin_image_view);
        this.roundView = itemView.findViewById(R.id.item_chat_room_round);
        View view = this.roundView;
        // Intrinsics.checkNotNull throws a NullPointerException if the layout has no round view,
        // so that failure surfaces here in the constructor.
        Intrinsics.checkNotNull(view);
        View view2 = this.roundView;
        Intrinsics.checkNotNull(view2);
        view.setBackground(ContextCompatHelper.getDrawable(view2.getContext(), R.drawable.chat_rooms_background_bg));
        // The separator is only looked up here and is not changed anywhere in this class.
        this.separatorView = itemView.findViewById(R.id.item_chat_room_separator);
    }

    /**
     * Static and given the holder explicitly. It logs "ChatOpenViaList" with an event built with
     * no fields set, then builds a starter carrying the article id, issuer and title as extras.
     * The starter is posted to the main handler, so the activity start runs on the main thread
     * after the click handler has returned.
     */
    public static final void openChatRoom(ChatRoomViewHolder this$0, View view) {
        AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder().build();
        Analytics analytics = Analytics.Companion.getInstance();
        ReaderApp appContext = ReaderApp.getInstance();
        Intrinsics.checkNotNullExpressionValue(appContext, "getInstance(...)");
        Intrinsics.checkNotNullExpressionValue(event, "build(...)");
        analytics.logEvent(appContext, "ChatOpenViaList", event);
        // FLAG_ACTIVITY_NEW_TASK is needed because the start is posted with the
        // application context. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
        // comments screen.
        StarterActivity starter = new StarterActivity.StarterActivityBuilder(CommentsActivityBest.class).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).addStringExtra("ArticleId", this$0.chatRoomResponse.getArticleId()).addStringExtra("Issuer", this$0.issuer).addStringExtra("Title", this$0.chatRoomResponse.getTitle()).build();
        ReaderApp.getInstance().getMainHandler().post(starter);
    }

    public final RelativeLayout getInnerLayout() {
        return this.innerLayout;
    }

    public final void updateTimeText() {
        // The modification time is a number of seconds; the double is truncated toward zero, so
        // 100.9 becomes 100.
        long modifiedAt = (long) this.chatRoomResponse.getModifiedAt().doubleValue();
        // Changes made within the last minute are shown as "now"
        if ((System.currentTimeMillis() / 1000) - modifiedAt < 60) {
            TextView textView = this.timeTextView;
            Intrinsics.checkNotNull(textView);
            textView.setText(ReaderApp.getInstance().getResources().getString(R.string.chat_comment_time_now));
            return;
        }
        TextView textView2 = this.timeTextView;
        Intrinsics.checkNotNull(textView2);
        // formatTime receives seconds, the same unit used in the comparison above.
        textView2.setText(DateFormatter.getInstance().formatTime(modifiedAt));
    }

    public final void bind(CommentChatRoomResponse pResponse) {
        Intrinsics.checkNotNullParameter(pResponse, "pResponse");
        // Same response is bound again only when a rebind was requested
        if (Intrinsics.areEqual(pResponse, this.chatRoomResponse) && !this.needsRebind) {
            return;
        }
        this.chatRoomResponse = pResponse;
        TextView textView = this.titleTextView;
        Intrinsics.checkNotNull(textView);
        textView.setText(this.chatRoomResponse.getTitle());
        // Views are first reset to the read state, because a recycled holder may still show the
        // unread badge from its previous response.
        View view = this.unreadMessagesLayout;
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.GONE);
        ImageView imageView = this.messagesImageView;
        Intrinsics.checkNotNull(imageView);
        imageView.setVisibility(View.VISIBLE);
        View view2 = this.messagesTextView;
        Intrinsics.checkNotNull(view2);
        view2.setVisibility(View.VISIBLE);
        Intrinsics.checkNotNull(this.chatRoomResponse);
        // With an unread count of 3, the total icon and count are hidden and the badge reads "+3".
        // A count of zero or less keeps the total count visible and the badge hidden.
        if (this.chatRoomResponse.getUnreadMessagesCount().intValue() > 0) {
            ImageView imageView2 = this.messagesImageView;
            Intrinsics.checkNotNull(imageView2);
            imageView2.setVisibility(View.GONE);
            View view3 = this.messagesTextView;
            Intrinsics.checkNotNull(view3);
            view3.setVisibility(View.GONE);
            View view4 = this.unreadMessagesLayout;
            Intrinsics.checkNotNull(view4);
            view4.setVisibility(View.VISIBLE);
            TextView textView2 = this.unreadMessagesTextView;
            Intrinsics.checkNotNull(textView2);
            // String.format uses the default locale, so the digits follow the device's locale.
            String unreadCountText = String.format("+%d", Arrays.copyOf(new Object[]{this.chatRoomResponse.getUnreadMessagesCount()}, 1));
            Intrinsics.checkNotNullExpressionValue(unreadCountText, "format(...)");
            textView2.setText(unreadCountText);
        }
        // The totals are set even while the badge hides them, so the text is current if a later
        // bind shows them again.
        TextView textView3 = this.messagesTextView;
        Intrinsics.checkNotNull(textView3);
        textView3.setText(String.valueOf(this.chatRoomResponse.getTotalMessagesCount()));
        TextView textView4 = this.usersTextView;
        Intrinsics.checkNotNull(textView4);
        textView4.setText(String.valueOf(this.chatRoomResponse.getTotalUsersCount()));
        // Both icons start hidden on every bind; the pin loop below and setNotificationState are
        // the only places that show them again.
        ImageView imageView3 = this.notificationImageView;
        Intrinsics.checkNotNull(imageView3);
        imageView3.setVisibility(View.GONE);
        ImageView imageView4 = this.pinImageView;
        Intrinsics.checkNotNull(imageView4);
        imageView4.setVisibility(View.GONE);
        String pinnedChatIds = GlobalInjectionsKt.getPinnedChatIds();
        // The pinned ids form one comma-separated string and are compared whole, so article "12"
        // does not match a pinned "123". The first exact match shows the pin and ends the loop.
        for (Object pinnedId : (Object[]) new Regex(",").split(pinnedChatIds, 0).toArray(new String[0])) {
            if (Intrinsics.areEqual(this.chatRoomResponse.getArticleId(), pinnedId)) {
                ImageView imageView5 = this.pinImageView;
                Intrinsics.checkNotNull(imageView5);
                imageView5.setVisibility(View.VISIBLE);
                break;
            }
        }
        updateTimeText();
        // The cover is shown only when this global setting is on and the URL is non-empty.
        // Otherwise it stays hidden, so a recycled row never shows the cover of its previous
        // response.
        boolean isLoadingImage = GlobalInjectionsKt.isLoadingImage();
        ImageView imageView6 = this.coverImageView;
        Intrinsics.checkNotNull(imageView6);
        imageView6.setVisibility(View.GONE);
        Intrinsics.checkNotNull(this.chatRoomResponse);
        if (this.chatRoomResponse.getCoverUrl() != null) {
            CharSequence coverUrl = this.chatRoomResponse.getCoverUrl();
            Intrinsics.checkNotNullExpressionValue(coverUrl, "getCoverUrl(...)");
            if (coverUrl.length() > 0 && isLoadingImage) {
                ImageView imageView7 = this.coverImageView;
                Intrinsics.checkNotNull(imageView7);
                imageView7.setVisibility(View.VISIBLE);
                ImageLoader instance = ImageLoader.getInstance();
                Intrinsics.checkNotNull(this.chatRoomResponse);
                // Uses the chat-room item display options from ImageLoaderHelper and passes no
                // listener, so load failures are not reported back to the holder.
                instance.displayImage(this.chatRoomResponse.getCoverUrl(), this.coverImageView, ImageLoaderHelper.getInstance().getConfigItemChatRoomImage(), (ImageLoadingListener) null);
            }
        }
        // Cleared only at the end, so a requested rebind covers exactly one full bind.
        this.needsRebind = false;
    }

    /**
     * Both states make the icon visible; the flag only chooses between the on and off drawables,
     * loaded with the row's own context.
     */
    public final void setNotificationState(boolean enabled) {
        ImageView imageView = this.notificationImageView;
        Intrinsics.checkNotNull(imageView);
        imageView.setVisibility(View.VISIBLE);
        if (enabled) {
            ImageView imageView2 = this.notificationImageView;
            Intrinsics.checkNotNull(imageView2);
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            imageView2.setImageDrawable(ContextCompatHelper.getDrawable(itemView.getContext(), R.drawable.ic_chat_room_notificati_on));
            return;
        }
        ImageView imageView3 = this.notificationImageView;
        Intrinsics.checkNotNull(imageView3);
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        imageView3.setImageDrawable(ContextCompatHelper.getDrawable(itemView.getContext(), R.drawable.ic_chat_room_notificati_off));
    }
}
