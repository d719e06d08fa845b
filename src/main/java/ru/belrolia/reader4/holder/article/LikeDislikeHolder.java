/*
 * Displays an article's like and dislike counts as two tappable buttons, highlights the one the
 * reader picked, and keeps the counts and related recommendations fresh. The constructor wires the
 * views, fills a process-wide cache of drawables and colors, and installs click handlers that
 * start a VoteTask for the bound item. onBind stores the item, sets the text, icons and
 * text colors, and then calls setupScheme to pick backgrounds and foregrounds for the current
 * state and theme. It then starts a LikeDislikeUpdateThread when counts are missing or stale, and
 * asks RelapWrap for recommendations when none are cached.
 */
package ru.belrolia.reader4.holder.article;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.BaseViewHolder2;
import androidx.annotation.ColorInt;
import com.VoteTask;
import com.LikeDislikeUpdateThread;
import androidx.annotation.NonNull;
import com.ThemeColors;

import ru.ria.ria.R;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.relap.RelapWrap;
import ru.belrolia.reader4.relap.model.RecommendationCallback;
import ru.belrolia.reader4.relap.model.RecommendationResponse;
import ru.belrolia.reader4.relap.model.RelapCacheItem;
import ru.belrolia.reader4.util.FontManager;

public class LikeDislikeHolder extends BaseViewHolder2 {
    /**
     * Null until the first onBind; both click handlers and setupScheme read it, so it always
     * refers to the most recently bound item.
     */
    private LikeDislikeBodyItem likeDislikeItem;
    private final RelativeLayout likeLayout;
    private final RelativeLayout dislikeLayout;
    private final TextView dislikeTextView;
    private final TextView likeTextView;

    private final ImageView likeImageView;
    private final ImageView dislikeImageView;

    /**
     * Static, so every holder shares one set of drawables, loaded by the first constructor that
     * finds a field still null.
     */
    private static Drawable thumbUpWhite = null;
    private static Drawable thumbDownWhite = null;
    private static Drawable thumbUpGrey = null;
    private static Drawable thumbDownGrey = null;
    private static Drawable likeLayoutWhiteBackground = null;
    private static Drawable likeForegroundWhite = null;
    private static Drawable dislikeLayoutWhiteBackground = null;
    private static Drawable dislikeForegroundWhite = null;
    private static Drawable likeLayoutBlackBackground = null;
    private static Drawable likeForegroundBlack = null;
    private static Drawable dislikeLayoutBlackBackground = null;
    private static Drawable dislikeForegroundBlack = null;
    private static Drawable selectedBackground = null;
    private static Drawable selectedForeground = null;

    /**
     * Zero means "not loaded yet", so if a resource color resolved to 0 it would be read again by
     * every new holder.
     */
    @ColorInt
    private static int commentDateColor = 0;
    @ColorInt
    private static int newsBackgroundColor = 0;

    public LikeDislikeHolder(View itemView) {
        super(itemView);

        likeLayout = (RelativeLayout) itemView.findViewById(R.id.like_dislike_item_like_button_layout);
        dislikeLayout = (RelativeLayout) itemView.findViewById(R.id.like_dislike_item_dislike_button_layout);

        dislikeTextView = (TextView) itemView.findViewById(R.id.like_dislike_item_dislike_button_text_view);
        dislikeTextView.setTypeface(FontManager.getInstance().getRegular());
        likeTextView = (TextView) itemView.findViewById(R.id.like_dislike_item_like_button_text_view);
        likeTextView.setTypeface(FontManager.getInstance().getRegular());
        likeImageView = (ImageView) itemView.findViewById(R.id.like_dislike_item_like_button_image_view);
        dislikeImageView = (ImageView) itemView.findViewById(R.id.like_dislike_item_dislike_button_image_view);

        if(thumbUpWhite == null){
            thumbUpWhite = ContextCompat.getDrawable(ctx, R.drawable.thumb_up_white);
        }
        if(thumbDownWhite == null){
            thumbDownWhite = ContextCompat.getDrawable(ctx, R.drawable.thumb_down_white);
        }
        if(thumbUpGrey == null){
            thumbUpGrey = ContextCompat.getDrawable(ctx, R.drawable.thumb_up_grey);
        }
        if(thumbDownGrey == null){
            thumbDownGrey = ContextCompat.getDrawable(ctx, R.drawable.thumb_down_grey);
        }
        // The like and dislike layouts get separate fields even though each pair is read from the
        // same resource.
        if(likeLayoutWhiteBackground == null){
            likeLayoutWhiteBackground = ContextCompat.getDrawable(ctx, R.drawable.like_button_white_background2);
        }
        if(dislikeLayoutWhiteBackground == null){
            dislikeLayoutWhiteBackground = ContextCompat.getDrawable(ctx, R.drawable.like_button_white_background2);
        }
        if(likeLayoutBlackBackground == null){
            likeLayoutBlackBackground = ContextCompat.getDrawable(ctx, R.drawable.like_button_black_background2);
        }
        if(dislikeLayoutBlackBackground == null){
            dislikeLayoutBlackBackground = ContextCompat.getDrawable(ctx, R.drawable.like_button_black_background2);
        }
        if(selectedBackground == null){
            selectedBackground = ContextCompat.getDrawable(ctx, R.drawable.like_button_selected_background2);
        }
        if(likeForegroundWhite == null){
            likeForegroundWhite = ContextCompat.getDrawable(ctx, R.drawable.like_button_white_background);
        }
        if(dislikeForegroundWhite == null){
            dislikeForegroundWhite = ContextCompat.getDrawable(ctx, R.drawable.like_button_white_background);
        }
        if(likeForegroundBlack == null){
            likeForegroundBlack = ContextCompat.getDrawable(ctx, R.drawable.like_button_black_background);
        }
        if(dislikeForegroundBlack == null){
            dislikeForegroundBlack = ContextCompat.getDrawable(ctx, R.drawable.like_button_black_background);
        }
        if(selectedForeground == null){
            selectedForeground = ContextCompat.getDrawable(ctx, R.drawable.like_button_selected_background);
        }

        if(commentDateColor == 0){
            commentDateColor = ContextCompat.getColor(ctx, R.color.comment_date_w_theme);
        }
        if(newsBackgroundColor == 0){
            newsBackgroundColor = ContextCompat.getColor(ctx, R.color.news_bg_w_theme);
        }

        // A tap does nothing until an item with both an issuer and an article id has been bound;
        // otherwise it starts a sender with false, meaning dislike, while the like button passes
        // true.
        dislikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeDislikeItem == null || TextUtils.isEmpty(likeDislikeItem.getArticleIssuer()) || TextUtils.isEmpty(likeDislikeItem.getArticleId())) {
                    return;
                }
                new VoteTask(likeDislikeItem, false).start();
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeDislikeItem == null || TextUtils.isEmpty(likeDislikeItem.getArticleIssuer()) || TextUtils.isEmpty(likeDislikeItem.getArticleId())) {
                    return;
                }
                new VoteTask(likeDislikeItem, true).start();
            }
        });
    }

    @Override
    public void setupScheme() {
        // Reads likeDislikeItem's selected state, so it must run only after onBind has stored an
        // item.
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));

        // selected state 10: liked, 20: disliked
        if(likeDislikeItem.getSelectedState() == 10){
            // Theme 1 takes the black drawables and any other theme value takes the white ones;
            // the chosen button always gets the shared selected drawables whatever the theme.
            if (mTheme == 1) {
                dislikeLayout.setBackground(dislikeLayoutBlackBackground);
                // View.setForeground exists on all views only from API 23 (M), so on older devices
                // only the background changes.
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    dislikeLayout.setForeground(dislikeForegroundBlack);
                }
            } else {
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    dislikeLayout.setForeground(dislikeForegroundWhite);
                }
                dislikeLayout.setBackground(dislikeLayoutWhiteBackground);
            }
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                likeLayout.setForeground(selectedForeground);
            }
            likeLayout.setBackground(selectedBackground);
        }else if(likeDislikeItem.getSelectedState() == 20){
            if (mTheme == 1) {
                likeLayout.setBackground(likeLayoutBlackBackground);
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    likeLayout.setForeground(likeForegroundBlack);
                }
            } else {
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    likeLayout.setForeground(likeForegroundWhite);
                }
                likeLayout.setBackground(likeLayoutWhiteBackground);
            }
            dislikeLayout.setBackground(selectedBackground);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                dislikeLayout.setForeground(selectedForeground);
            }
        }else {
            if (mTheme == 1) {
                likeLayout.setBackground(likeLayoutBlackBackground);
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    likeLayout.setForeground(likeForegroundBlack);
                }
                dislikeLayout.setBackground(dislikeLayoutBlackBackground);
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    dislikeLayout.setForeground(dislikeForegroundBlack);
                }
            } else {
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    likeLayout.setForeground(likeForegroundWhite);
                }
                likeLayout.setBackground(likeLayoutWhiteBackground);
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    dislikeLayout.setForeground(dislikeForegroundWhite);
                }
                dislikeLayout.setBackground(dislikeLayoutWhiteBackground);
            }
        }
    }

    /**
     * Binding is meant to run again whenever the item changes, so every branch sets each view's
     * text, icon and color explicitly, leaving nothing from an earlier item.
     */
    public void onBind(@NonNull LikeDislikeBodyItem item) {
        this.likeDislikeItem = item;

        // A count of 0 or below shows an empty label instead of "0".
        if(likeDislikeItem.getLike() > 0) {
            likeTextView.setText(String.valueOf(likeDislikeItem.getLike()));
        }else{
            likeTextView.setText("");
        }
        if(likeDislikeItem.getDislike() > 0){
            dislikeTextView.setText(String.valueOf(likeDislikeItem.getDislike()));
        }else{
            dislikeTextView.setText("");
        }

        // The chosen side gets the white icon and the news background color for its text, which
        // contrasts with the selected background; the other side, or both when nothing is chosen,
        // uses grey icons and the comment date color.
        if(likeDislikeItem.getSelectedState() == 10) {
            likeImageView.setImageDrawable(thumbUpWhite);
            dislikeImageView.setImageDrawable(thumbDownGrey);
            dislikeTextView.setTextColor(commentDateColor);
            likeTextView.setTextColor(newsBackgroundColor);
        }else if(likeDislikeItem.getSelectedState() == 20) {
            likeImageView.setImageDrawable(thumbUpGrey);
            dislikeImageView.setImageDrawable(thumbDownWhite);
            dislikeTextView.setTextColor(newsBackgroundColor);
            likeTextView.setTextColor(commentDateColor);
        }else {
            likeImageView.setImageDrawable(thumbUpGrey);
            dislikeImageView.setImageDrawable(thumbDownGrey);
            dislikeTextView.setTextColor(commentDateColor);
            likeTextView.setTextColor(commentDateColor);
        }

        // Runs after the item is stored and the icons are set, so the backgrounds match the state
        // used above.
        setupScheme();

        // A refresh needs both an article id and an issuer; a state of 0 with both counts at 0 is
        // taken as "never loaded" and always refreshes.
        if (!TextUtils.isEmpty(likeDislikeItem.getArticleId()) && !TextUtils.isEmpty(likeDislikeItem.getArticleIssuer())) {
            if(likeDislikeItem.getSelectedState() == 0 && likeDislikeItem.getLike() == 0 && likeDislikeItem.getDislike() == 0) {
                new LikeDislikeUpdateThread(likeDislikeItem).start();
            }else{
                // Otherwise data older than 120000 ms (two minutes) is refreshed; for example, a
                // timestamp of 1000000 with the clock at 1130000 gives 1120000 < 1130000, so a new
                // update thread starts.
                if(likeDislikeItem.getTimestamp() + 2 * 60 * 1000 < System.currentTimeMillis()) {
                    new LikeDislikeUpdateThread(likeDislikeItem).start();
                }
            }
        }

        // Recommendations are fetched only when the cache has no entry for this article id or the
        // entry reports itself deprecated, and the callback is given both the id and the URL.
        if (likeDislikeItem != null && !TextUtils.isEmpty(likeDislikeItem.getArticleUrl()) && !TextUtils.isEmpty(likeDislikeItem.getArticleId())) {
            RelapCacheItem relapCacheItem = RelapWrap.getRelapCacheItem(likeDislikeItem.getArticleId());
            if (relapCacheItem == null || relapCacheItem.isDeprecated()) {
                RecommendationCallback<RecommendationResponse> recommendationCallback = new RecommendationCallback<RecommendationResponse>(likeDislikeItem.getArticleId(), likeDislikeItem.getArticleUrl());
                RelapWrap.getRecomendationsAsynch(likeDislikeItem.getArticleUrl(), recommendationCallback);
            }
        }
    }
}
