/*
 * Handles swipes on chat room rows. While a row is swiped left, a tinted background and an open
 * button are painted under it; the button shows an icon and up to two words of the label at the
 * row's right edge. A finished left swipe posts a ChatRoomListItemSwiped event for the holder.
 * Colors, icon, sizes and label are read once in init from the application resources, using the
 * variant tint in dark mode. Dragging is refused, so only swipes have any effect.
 */
package ru.belrolia.reader5.listener;

import kotlin.collections.CollectionsKt;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ColorResources;
import com.ContextCompatHelper;
import com.DimenRes;
import com.DrawableIds2;

import java.util.List;
import java.util.ListIterator;

import kotlin.text.Regex;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.ChatRoomListItemSwiped;
import ru.belrolia.reader5.adapter.ChatRoomsRecyclerAdapter;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ChatRoomItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {
    private ChatRoomsRecyclerAdapter mAdapter;
    private Drawable background;
    private Drawable openButton;
    private Drawable buttonOpenBackground;
    private int buttonWidth;
    private int tabletMargin;
    private int iconSize;
    private int iconTextMarginY;
    private int iconTextSize;
    private String openText;

    /**
     * The direction flags go straight to SimpleCallback. init runs here, so application resources
     * must be ready when the callback is built.
     */
    public ChatRoomItemTouchHelperCallback(int dragDirs, int swipeDirs, ChatRoomsRecyclerAdapter adapter) {
        super(dragDirs, swipeDirs);
        this.mAdapter = adapter;
        init();
    }

    public ChatRoomsRecyclerAdapter getMAdapter() {
        return this.mAdapter;
    }
    public void setMAdapter(ChatRoomsRecyclerAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every move, so rows cannot be reordered by dragging.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only a left swipe posts the event; a right swipe, if swipeDirs allows it, finishes
        // without any notification from here.
        if (direction == ItemTouchHelper.LEFT) {
            new ChatRoomListItemSwiped(viewHolder).post();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // A holder that no longer has an adapter position (-1) is skipped entirely, including the
        // default translation that super would apply.
        if (viewHolder.getAdapterPosition() == -1) return;
        // The background fills the row's own bounds before super shifts the row by dX, so it shows
        // through the gap the swipe opens.
        background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        // A negative dX means the row is moving left, which uncovers its right edge where the
        // button is drawn.
        if (dX < 0f) {
            drawButton(c, itemView, itemView, buttonOpenBackground, openButton, buttonWidth, openText);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    private void init() {
        if (GlobalInjectionsKt.isDarkMode()) {
            background = new ColorDrawable(ContextCompatHelper.getColor(ReaderApp.getInstance2(), ColorResources.tint_primary_variant));
            buttonOpenBackground = new ColorDrawable(ContextCompatHelper.getColor(ReaderApp.getInstance2(), ColorResources.tint_primary_variant));
        } else {
            background = new ColorDrawable(ContextCompatHelper.getColor(ReaderApp.getInstance2(), ColorResources.tint_primary));
            buttonOpenBackground = new ColorDrawable(ContextCompatHelper.getColor(ReaderApp.getInstance2(), ColorResources.tint_primary));
        }
        openButton = ContextCompatHelper.getDrawable(ReaderApp.getInstance2(), DrawableIds2.ic_chat_room_open);
        // SRC_ATOP turns every opaque pixel of the icon white and keeps its shape.
        openButton.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
        // getDimension returns pixels as a float, and the casts truncate them, so 56.7 becomes 56.
        buttonWidth = (int) ReaderApp.getInstance2().getResources().getDimension(DimenRes.chat_room_icon_bg_width);
        tabletMargin = (int) ReaderApp.getInstance2().getResources().getDimension(DimenRes.chat_room_tablet_margin);
        iconSize = (int) ReaderApp.getInstance2().getResources().getDimension(DimenRes.chat_room_icon_size);
        iconTextMarginY = (int) ReaderApp.getInstance2().getResources().getDimension(DimenRes.chat_room_icon_text_margin_y);
        iconTextSize = (int) ReaderApp.getInstance2().getResources().getDimension(DimenRes.chat_room_icon_text_size);
        openText = ReaderApp.getInstance2().getResources().getString(R.string.chat_room_open_text);
    }

    private void drawButton(Canvas c, View itemView, View all, Drawable buttonBg,
                            Drawable buttonIcon, int buttonWidth, String buttonTextString) {
        Paint p = new Paint();
        p.setColor(0xFFFFFFFF);
        p.setAntiAlias(true);
        p.setTextSize(iconTextSize);

        // The button takes the rightmost buttonWidth pixels at full row height. With a right edge
        // of 1080 and a width of 200, it spans 880 to 1080.
        int left = all.getRight() - buttonWidth;
        int right = left + this.buttonWidth;
        int top = itemView.getTop();
        int bottom = itemView.getBottom();

        buttonBg.setBounds(left, top, right, bottom);
        buttonBg.draw(c);

        // The icon is centered horizontally in the button: 880 + (200 - 48) / 2 gives a left edge
        // of 956.
        int checkIconLeft = (all.getRight() - buttonWidth) + (this.buttonWidth - iconSize) / 2;
        // The icon's bottom sits on the row's vertical center, leaving the text room below. A row
        // from 100 to 300 with iconSize 48 places the icon from 152 to 200.
        int checkIconTop = itemView.getTop() + ((itemView.getBottom() - itemView.getTop()) / 2) - iconSize;
        int checkIconRight = checkIconLeft + iconSize;
        int checkIconBottom = checkIconTop + iconSize;

        buttonIcon.setBounds(checkIconLeft, checkIconTop, checkIconRight, checkIconBottom);
        buttonIcon.draw(c);

        // Split the label into words, dropping trailing empty parts
        List<String> words = new Regex(" ").split(buttonTextString, 0);
        String[] resultSplit = null;
        if (!words.isEmpty()) {
            // With "Open chat " the split gives [Open, chat, ""]. The backward walk stops at chat
            // with nextIndex 1, so take(2) keeps [Open, chat].
            ListIterator it = words.listIterator(words.size());
            while (it.hasPrevious()) {
                if (((String) it.previous()).length() != 0) {
                    resultSplit = CollectionsKt.take(words, it.nextIndex() + 1).toArray(new String[0]);
                    break;
                }
            }
        }
        // When every part is empty, as with an empty label, the array stays empty and the first
        // line falls back to the whole label string.
        if (resultSplit == null) {
            resultSplit = CollectionsKt.emptyList().toArray(new String[0]);
        }

        String first = resultSplit.length > 0 ? resultSplit[0] : buttonTextString;
        float fw1 = p.measureText(first);
        // The first line's baseline is iconTextMarginY below the row center, and its measured
        // width centers it inside the button.
        int top1 = itemView.getTop() + ((itemView.getBottom() - itemView.getTop()) / 2) + iconTextMarginY;
        int left1 = (all.getRight() - buttonWidth) + (this.buttonWidth - (int) fw1) / 2;
        c.drawText(first, left1, (float) top1, p);

        // Only the first two words are drawn. The second goes one text size lower, and any further
        // words are ignored.
        if (resultSplit.length > 1) {
            String second = resultSplit[1];
            float fw2 = p.measureText(second);
            int top2 = itemView.getTop() + ((itemView.getBottom() - itemView.getTop()) / 2) + iconTextMarginY + iconTextSize;
            int left2 = (all.getRight() - buttonWidth) + (this.buttonWidth - (int) fw2) / 2;
            c.drawText(second, left2, (float) top2, p);
        }
    }
}
