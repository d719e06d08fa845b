/*
 * Binds a like/dislike item to two buttons, each a layout holding a count text and a thumb icon.
 * The constructor finds the views and fills a set of static drawables and colors shared by all
 * holders, loading each only while it is still unset. bind stores the item, sets counts, icons and
 * text colors from its selected state, then calls setupScheme for the button backgrounds and
 * foregrounds, and may start a background refresh of the counters. Clicks on either button start a
 * VoteTask for the currently bound item.
 */
package com;

import ru.ria.ria.R;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;

public class LikeDislikeHolder extends BaseViewHolder2 {

    public final RelativeLayout likeLayout;
    public final RelativeLayout dislikeLayout;
    public final TextView likeTextView;
    public final TextView dislikeTextView;
    public final ImageView likeImageView;
    public final ImageView dislikeImageView;

    /**
     * Set by bind and read by the click listeners; it stays null until the first bind, so clicks
     * before that do nothing.
     */
    public LikeDislikeBodyItem bodyItem;

    /**
     * These static drawables and colors are filled by the first holder built and then reused by
     * all later holders in the process.
     */
    public static Drawable thumbUpWhite;
    public static Drawable thumbUpGrey;
    public static Drawable thumbDownWhite;
    public static Drawable thumbDownGrey;

    public static Drawable whiteBackgroundLikeBackground;
    public static Drawable whiteBackgroundDislikeBackground;
    public static Drawable blackBackgroundLikeBackground;
    public static Drawable blackBackgroundDislikeBackground;

    public static Drawable selectedBackgroundBackground;

    public static Drawable whiteBackgroundLikeForeground;
    public static Drawable whiteBackgroundDislikeForeground;
    public static Drawable blackBackgroundLikeForeground;
    public static Drawable blackBackgroundDislikeForeground;

    public static Drawable selectedBackgroundForeground;

    /**
     * Zero marks a color as not yet loaded, so a resource color whose value is 0 would be fetched
     * again by each new holder.
     */
    public static int commentDateColor;
    public static int newsBackgroundColor;

    public LikeDislikeHolder(View itemView) {
        super(itemView);

        likeLayout = itemView.findViewById(R.id.like_dislike_item_like_button_layout);
        dislikeLayout = itemView.findViewById(R.id.like_dislike_item_dislike_button_layout);

        dislikeTextView = itemView.findViewById(R.id.like_dislike_item_dislike_button_text_view);
        // Typefaces are set once per holder here, so bind never touches them.
        dislikeTextView.setTypeface(FontManager.getInstance().getRegularTypeface());

        likeTextView = itemView.findViewById(R.id.like_dislike_item_like_button_text_view);
        likeTextView.setTypeface(FontManager.getInstance().getRegularTypeface());

        likeImageView = itemView.findViewById(R.id.like_dislike_item_like_button_image_view);
        dislikeImageView = itemView.findViewById(R.id.like_dislike_item_dislike_button_image_view);

        // Each load uses ctx from the base holder; the null checks make every drawable load only
        // once across all holders.
        if (thumbUpWhite == null) {
            thumbUpWhite = DrawableLoader.getDrawable(ctx, DrawableIds2.thumb_up_white);
        }
        if (thumbDownWhite == null) {
            thumbDownWhite = DrawableLoader.getDrawable(ctx, DrawableIds2.thumb_down_white);
        }

        if (thumbUpGrey == null) {
            thumbUpGrey = DrawableLoader.getDrawable(ctx, DrawableIds2.thumb_up_grey);
        }
        if (thumbDownGrey == null) {
            thumbDownGrey = DrawableLoader.getDrawable(ctx, DrawableIds2.thumb_down_grey);
        }

        // The like and dislike fields of one theme load the same resource id; the Background
        // fields use the ids ending in 2 and the Foreground fields the ids without it.
        if (whiteBackgroundLikeBackground == null) {
            whiteBackgroundLikeBackground = DrawableLoader.getDrawable(ctx, DrawableIds2.like_button_white_background2);
        }
        if (whiteBackgroundDislikeBackground == null) {
            whiteBackgroundDislikeBackground = DrawableLoader.getDrawable(ctx, DrawableIds2.like_button_white_background2);
        }
        if (blackBackgroundLikeBackground == null) {
            blackBackgroundLikeBackground = DrawableLoader.getDrawable(ctx, DrawableIds2.like_button_black_background2);
        }
        if (blackBackgroundDislikeBackground == null) {
            blackBackgroundDislikeBackground = DrawableLoader.getDrawable(ctx, DrawableIds2.like_button_black_background2);
        }
        if (selectedBackgroundBackground == null) {
            selectedBackgroundBackground = DrawableLoader.getDrawable(ctx, DrawableIds2.like_button_selected_background2);
        }

        if (whiteBackgroundLikeForeground == null) {
            whiteBackgroundLikeForeground = DrawableLoader.getDrawable(ctx, DrawableIds2.like_button_white_background);
        }
        if (whiteBackgroundDislikeForeground == null) {
            whiteBackgroundDislikeForeground = DrawableLoader.getDrawable(ctx, DrawableIds2.like_button_white_background);
        }
        if (blackBackgroundLikeForeground == null) {
            blackBackgroundLikeForeground = DrawableLoader.getDrawable(ctx, DrawableIds2.like_button_black_background);
        }
        if (blackBackgroundDislikeForeground == null) {
            blackBackgroundDislikeForeground = DrawableLoader.getDrawable(ctx, DrawableIds2.like_button_black_background);
        }
        if (selectedBackgroundForeground == null) {
            selectedBackgroundForeground = DrawableLoader.getDrawable(ctx, DrawableIds2.like_button_selected_background);
        }

        if(commentDateColor == 0){
            commentDateColor = DrawableLoader.getColor(ctx, ColorResources.comment_date_w_theme);
        }
        if(newsBackgroundColor == 0){
            newsBackgroundColor = DrawableLoader.getColor(ctx, ColorResources.news_bg_w_theme);
        }

        // Dislike votes with false and like with true; both need a bound item with a non-empty
        // issuer and article id, otherwise the click is ignored.
        dislikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBodyItem(LikeDislikeHolder.this) != null && !TextUtils.isEmpty(getBodyItem(LikeDislikeHolder.this).getArticleIssuer()) && !TextUtils.isEmpty(getBodyItem(LikeDislikeHolder.this).getArticleId())) {
                    VoteTask voteTask = new VoteTask(getBodyItem(LikeDislikeHolder.this), false);
                    voteTask.start();
                }
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at click time, so a holder that was rebound votes for its new
                // item, not the one it had when the listener was set.
                if (getBodyItem(LikeDislikeHolder.this) != null && !TextUtils.isEmpty(getBodyItem(LikeDislikeHolder.this).getArticleIssuer()) && !TextUtils.isEmpty(getBodyItem(LikeDislikeHolder.this).getArticleId())) {
                    VoteTask voteTask = new VoteTask(getBodyItem(LikeDislikeHolder.this), true);
                    voteTask.start();
                }
            }
        });
    }

    /**
     * Static accessor the anonymous listeners use to reach the holder's current item.
     */
    public static LikeDislikeBodyItem getBodyItem(LikeDislikeHolder holder) {
        return holder.bodyItem;
    }

    /**
     * Needs bodyItem set, so it must run after bind has assigned it; mTheme 1 picks the black
     * drawables and any other value the white ones.
     */
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme));

        int selectedState = bodyItem.getSelectedState();
        // State 10 gives the like button the selected drawables and the dislike button the theme's
        // normal ones; state 20 does the reverse, and any other state leaves both normal.
        if (selectedState == 10) {
            if (mTheme == 1) {
                dislikeLayout.setBackground(blackBackgroundDislikeBackground);
                dislikeLayout.setForeground(blackBackgroundDislikeForeground);
            } else {
                dislikeLayout.setForeground(whiteBackgroundDislikeForeground);
                dislikeLayout.setBackground(whiteBackgroundDislikeBackground);
            }
            likeLayout.setForeground(selectedBackgroundForeground);
            likeLayout.setBackground(selectedBackgroundBackground);
        } else if (selectedState == 20) {
            if (mTheme == 1) {
                likeLayout.setBackground(blackBackgroundLikeBackground);
                likeLayout.setForeground(blackBackgroundLikeForeground);
            } else {
                likeLayout.setForeground(whiteBackgroundLikeForeground);
                likeLayout.setBackground(whiteBackgroundLikeBackground);
            }
            dislikeLayout.setBackground(selectedBackgroundBackground);
            dislikeLayout.setForeground(selectedBackgroundForeground);
        } else {
            // Every branch sets both layouts, so a recycled holder never keeps the previous item's
            // look.
            if (mTheme == 1) {
                likeLayout.setBackground(blackBackgroundLikeBackground);
                likeLayout.setForeground(blackBackgroundLikeForeground);
                dislikeLayout.setBackground(blackBackgroundDislikeBackground);
                dislikeLayout.setForeground(blackBackgroundDislikeForeground);
            } else {
                likeLayout.setForeground(whiteBackgroundLikeForeground);
                likeLayout.setBackground(whiteBackgroundLikeBackground);
                dislikeLayout.setForeground(whiteBackgroundDislikeForeground);
                dislikeLayout.setBackground(whiteBackgroundDislikeBackground);
            }
        }
    }

    public void bind(LikeDislikeBodyItem item) {
        bodyItem = item;

        // A count of zero or below leaves the text empty, so a button with no votes shows only its
        // icon.
        if (item.getLike() > 0) {
            likeTextView.setText(String.valueOf(bodyItem.getLike()));
        } else {
            likeTextView.setText("");
        }
        if (bodyItem.getDislike() > 0) {
            dislikeTextView.setText(String.valueOf(bodyItem.getDislike()));
        } else {
            dislikeTextView.setText("");
        }

        int selectedState = bodyItem.getSelectedState();
        // State 10 shows a white thumb up with newsBackgroundColor text on like and grey with
        // commentDateColor on dislike; state 20 mirrors this, and other states use grey icons and
        // commentDateColor on both.
        if (selectedState == 10) {
            likeImageView.setImageDrawable(thumbUpWhite);
            dislikeImageView.setImageDrawable(thumbDownGrey);

            dislikeTextView.setTextColor(commentDateColor);
            likeTextView.setTextColor(newsBackgroundColor);
        } else if (selectedState == 20) {
            likeImageView.setImageDrawable(thumbUpGrey);
            dislikeImageView.setImageDrawable(thumbDownWhite);

            dislikeTextView.setTextColor(newsBackgroundColor);
            likeTextView.setTextColor(commentDateColor);
        } else {
            likeImageView.setImageDrawable(thumbUpGrey);
            dislikeImageView.setImageDrawable(thumbDownGrey);

            dislikeTextView.setTextColor(commentDateColor);
            likeTextView.setTextColor(commentDateColor);
        }

        setupScheme();

        // Without both an issuer and an article id there is nothing to refresh, so binding stops
        // once the views are drawn.
        if (TextUtils.isEmpty(bodyItem.getArticleId()) || TextUtils.isEmpty(bodyItem.getArticleIssuer())) {
            return;
        }

        // Refresh counters when nothing is known yet or the cached state is older than two minutes
        if (bodyItem.getSelectedState() == 0 && bodyItem.getLike() == 0 && bodyItem.getDislike() == 0) {
            LikeDislikeUpdateThread stateRefreshTask = new LikeDislikeUpdateThread(bodyItem);
            stateRefreshTask.start();
        } else if (bodyItem.getTimestamp() + 120 * 1000L < System.currentTimeMillis()) {
            LikeDislikeUpdateThread stateRefreshTask = new LikeDislikeUpdateThread(bodyItem);
            stateRefreshTask.start();
        }

    }

}
