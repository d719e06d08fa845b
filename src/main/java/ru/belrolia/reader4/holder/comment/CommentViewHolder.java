/*
 * Fills one comment row: author name and avatar, publish time, body text, and up to three reaction
 * icons with a total count, all colored for the inherited themeType and sized from the user's
 * font-size setting. bindComment is the entry point and skips all work when the same comment is
 * bound again, unless needsBind is set. Avatar images load asynchronously; the failure listener
 * swaps in the themed placeholder. Text sizes are computed once per holder and cached in fields,
 * and parent name and body are only stored by setParentData.
 */
package ru.belrolia.reader4.holder.comment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.BaseViewHolder;
import com.ThemeColors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.User;
import ru.belrolia.reader4.data.reaction.ReactionUnit;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.DateFormatter;
import ru.belrolia.reader4.util.FontManager;

public class CommentViewHolder extends BaseViewHolder {

    private final RelativeLayout topGroupLayout;
    private final ImageView avatarImageView;
    private final TextView userNameTextView;
    private final RelativeLayout bodyLayout;
    private final TextView bodyTextView;
    private final TextView timeTextView;
    private final ImageView emojiImageView1;
    private final ImageView emojiImageView2;
    private final ImageView emojiImageView3;
    private final TextView likeNumberTextView;
    /**
     * Only failure is handled: it puts the themed placeholder into the avatar view through
     * resetAvatar; start, completion and cancel do nothing.
     */
    private final ImageLoadingListener avatarLoadingListener;

    // Float.MIN_NORMAL marks a size that has not been computed yet
    private float userNameTextSize = Float.MIN_NORMAL;
    private float parentUserNameTextSize = Float.MIN_NORMAL;
    private float parentBodyTextSize = Float.MIN_NORMAL;
    private float bodyTextSize = Float.MIN_NORMAL;
    private float dateTextSize = Float.MIN_NORMAL;
    private float likeNumberTextSize = Float.MIN_NORMAL;

    /**
     * Unscaled sizes read once from dimension resources in the constructor; setupTypefaceSize
     * derives the cached sizes above from them.
     */
    private final float userNameTextSizeBase;
    private final float parentUserNameTextSizeBase;
    private final float parentBodyTextSizeBase;
    private final float bodyTextSizeBase;
    private final float likeNumberTextSizeBase;
    private final float dateTextSizeBase;

    private String parentUserName;
    private String parentBody;
    private View separatorLine;

    public CommentViewHolder(View itemView) {
        super(itemView);
        topGroupLayout
                = (RelativeLayout) itemView.findViewById(R.id.item_comment_general_top_group_layout);

        avatarImageView
                = (ImageView) itemView.findViewById(R.id.item_comment_general_avatar_image_view);
        userNameTextView
                = (TextView) itemView.findViewById(R.id.item_comment_general_user_name_text_view);
        userNameTextView.setTypeface(FontManager.getInstance().getBold());
        bodyLayout = (RelativeLayout) itemView.findViewById(R.id.item_comment_body_layout);
        bodyTextView
                = (TextView) itemView.findViewById(R.id.item_comment_general_body_text_view);
        bodyTextView.setTypeface(FontManager.getInstance().getRegular());
        timeTextView
                = (TextView) itemView.findViewById(R.id.item_comment_general_time_text_view);
        timeTextView.setTypeface(FontManager.getInstance().getSemiBold());
        emojiImageView1
                = (ImageView) itemView.findViewById(R.id.item_comment_general_emodji_image_view1);
        emojiImageView2
                = (ImageView) itemView.findViewById(R.id.item_comment_general_emodji_image_view2);
        emojiImageView3
                = (ImageView) itemView.findViewById(R.id.item_comment_general_emodji_image_view3);
        likeNumberTextView
                = (TextView) itemView.findViewById(R.id.item_comment_general_like_number_text_view);
        likeNumberTextView.setTypeface(FontManager.getInstance().getSemiBold());
        separatorLine = itemView.findViewById(R.id.article_comment_separator_line);


        userNameTextSizeBase = itemView.getResources().getDimension(R.dimen.comment_text_size_user_name);
        parentUserNameTextSizeBase = itemView.getResources().getDimension(R.dimen.comment_text_size_parent_user_name);
        parentBodyTextSizeBase = itemView.getResources().getDimension(R.dimen.comment_text_size_parent_body);
        bodyTextSizeBase = itemView.getResources().getDimension(R.dimen.comment_text_size_body);
        likeNumberTextSizeBase = itemView.getResources().getDimension(R.dimen.comment_text_size_like_number);
        dateTextSizeBase = itemView.getResources().getDimension(R.dimen.comment_text_size_date);


        avatarLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                resetAvatar(CommentViewHolder.this);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
    }

    /**
     * Used when the comment has no user, the user has no avatar URL, or the avatar load fails.
     */
    private void setupDefaultAvatar() {
        // themeType 1 is the dark theme
        if (themeType == 1) {
            avatarImageView.setImageResource(R.drawable.avatar_placeholder_dark);
        } else {
            avatarImageView.setImageResource(R.drawable.avatar_placeholder_white);
        }
    }

    /**
     * All colors come from ThemeColors for the current themeType; time and like count share the
     * secondary text color.
     */
    private void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), themeType));
        userNameTextView.setTextColor(ThemeColors.getTitleTextColor(itemView.getContext(), themeType));
        bodyTextView.setTextColor(ThemeColors.getBodyTextColor(itemView.getContext(), themeType));
        int color = ThemeColors.getSecondaryTextColor(itemView.getContext(), themeType);
        timeTextView.setTextColor(color);
        likeNumberTextView.setTextColor(color);
        separatorLine.setBackgroundColor(ThemeColors.getDividerColor(itemView.getContext(), themeType));
    }

    /**
     * The percentage (100 when the setting is absent) is read on every call but only used for
     * sizes still holding the sentinel, so a holder keeps its first computed sizes even if the
     * setting changes later. Only four sizes are applied to views; the two parent sizes are
     * computed and kept.
     */
    private void setupTypefaceSize() {
        int sizePercentage = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        if (userNameTextSize == Float.MIN_NORMAL) {
            userNameTextSize = AppUtils.scaleTextSize(sizePercentage, userNameTextSizeBase);
        }
        if (parentUserNameTextSize == Float.MIN_NORMAL) {
            parentUserNameTextSize = AppUtils.scaleTextSize(sizePercentage, parentUserNameTextSizeBase);
        }
        if (parentBodyTextSize == Float.MIN_NORMAL) {
            parentBodyTextSize = AppUtils.scaleTextSize(sizePercentage, parentBodyTextSizeBase);
        }
        if (bodyTextSize == Float.MIN_NORMAL) {
            bodyTextSize = AppUtils.scaleTextSize(sizePercentage, bodyTextSizeBase);
        }
        if (dateTextSize == Float.MIN_NORMAL) {
            dateTextSize = AppUtils.scaleTextSize(sizePercentage, dateTextSizeBase);
        }
        if (likeNumberTextSize == Float.MIN_NORMAL) {
            likeNumberTextSize = AppUtils.scaleTextSize(sizePercentage, likeNumberTextSizeBase);
        }
        userNameTextView.setTextSize(userNameTextSize);
        bodyTextView.setTextSize(bodyTextSize);
        timeTextView.setTextSize(dateTextSize);
        likeNumberTextView.setTextSize(likeNumberTextSize);
    }

    /**
     * Static entry point used by the avatar failure listener; it just applies the themed
     * placeholder to the given holder.
     */
    public static void resetAvatar(CommentViewHolder holder) {
        holder.setupDefaultAvatar();
    }

    /**
     * Maps reaction type codes 5, 10, 20, 30, 40 and 50 to icons for the current theme; isActive
     * picks the "_on" variant that marks the user's own reaction. Any other code gets the
     * zero-count like icon, the same image bindReactions uses for its empty state.
     */
    private int getEmojiDrawable(int type, boolean isActive) {
        if (themeType == 1) {
            switch (type) {
                case 5:
                    return (!isActive) ? R.drawable.emoji_small_like_btn_dark : R.drawable.emoji_small_like_btn_dark_on;

                case 10:
                    return (!isActive) ? R.drawable.emoji_small_haha_btn_dark : R.drawable.emoji_small_haha_btn_dark_on;

                case 20:
                    return (!isActive) ? R.drawable.emoji_small_wow_btn_dark : R.drawable.emoji_small_wow_btn_dark_on;

                case 30:
                    return (!isActive) ? R.drawable.emoji_small_sad_btn_dark : R.drawable.emoji_small_sad_btn_dark_on;

                case 40:
                    return (!isActive) ? R.drawable.emoji_small_angry_btn_dark : R.drawable.emoji_small_angry_btn_dark_on;

                case 50:
                    return (!isActive) ? R.drawable.emoji_small_dislike_btn_dark : R.drawable.emoji_small_dislike_btn_dark_on;

                default:
                    return R.drawable.emoji_small_like_btn_000_dark;
            }
        } else {
            switch (type) {
                case 5:
                    return (!isActive) ? R.drawable.emoji_small_like_btn : R.drawable.emoji_small_like_btn_on;

                case 10:
                    return (!isActive) ? R.drawable.emoji_small_haha_btn : R.drawable.emoji_small_haha_btn_on;

                case 20:
                    return (!isActive) ? R.drawable.emoji_small_wow_btn : R.drawable.emoji_small_wow_btn_on;

                case 30:
                    return (!isActive) ? R.drawable.emoji_small_sad_btn : R.drawable.emoji_small_sad_btn_on;

                case 40:
                    return (!isActive) ? R.drawable.emoji_small_angry_btn : R.drawable.emoji_small_angry_btn_on;

                case 50:
                    return (!isActive) ? R.drawable.emoji_small_dislike_btn : R.drawable.emoji_small_dislike_btn_on;

                default:
                    return R.drawable.emoji_small_like_btn_000;
            }
        }
    }

    /**
     * First resets the row to its empty state, because holders are reused: icons 1 and 2 hidden,
     * icon 3 showing the zero-count like, count text cleared, right padding 47dp. It then fills
     * icons from the right so the last shown unit always sits in view 3.
     */
    private void bindReactions(Comment comment) {
        emojiImageView1.setVisibility(View.INVISIBLE);
        emojiImageView2.setVisibility(View.INVISIBLE);
        if (themeType == 1) {
            emojiImageView3.setImageResource(R.drawable.emoji_small_like_btn_000_dark);
        } else {
            emojiImageView3.setImageResource(R.drawable.emoji_small_like_btn_000);
        }
        // Densities convert dp to pixels; for example density 2.0 gives 8px top padding and 60, 78
        // and 94px for the 30, 39 and 47dp right paddings.
        int paddingDP = 4;
        float scale = ReaderApp.getInstance().getResources().getDisplayMetrics().density;
        int padding = (int) (paddingDP * scale);

        int padding30 = (int) (30 * scale);
        int padding39 = (int) (39 * scale);
        int padding47 = (int) (47 * scale);
        // The count's right padding tracks how many icons follow it: 30dp for one, 39dp for two,
        // and 47dp for none or three.
        likeNumberTextView.setPadding(0, padding, padding47, 0);
        likeNumberTextView.setText("");
        ReactionsBodyItem reactions = comment.getReactions();
        if (reactions != null) {
            // Sums the counts of every unit, including ones not shown as icons.
            Integer total = 0;
            Comparator<ReactionUnit> comparator = new Comparator<ReactionUnit>() {
                @Override
                public int compare(ReactionUnit LHS, ReactionUnit RHS) {
                    if (LHS.getNumber() > RHS.getNumber()) return -1;
                    else return 0;
                }
            };
            ArrayList<ReactionUnit> reactionUnits = reactions.getReactionUnits();
            ReactionUnit onUnit = null;
            if (reactionUnits != null) {
                // Sorts with the comparator above, which ranks a unit ahead when its count is
                // larger, so the leading units are the ones that get icons.
                Collections.sort(reactionUnits, comparator);
                // Counts units with a nonzero count; this, not the list size, decides how many
                // icons are shown.
                Integer positives = 0;
                for (ReactionUnit reactionUnit : reactionUnits) {
                    total += reactionUnit.getNumber();
                    if (reactionUnit.isOn()) {
                        onUnit = reactionUnit;
                    }
                    if (reactionUnit.getNumber() > 0) {
                        positives++;
                    }
                }
                // the user's own reaction is always shown first
                if (onUnit != null) {
                    // onUnit is the last unit found with isOn set. The entry of the same type is
                    // removed and onUnit reinserted at index 0; the break is required because the
                    // list is modified inside its own for-each loop.
                    for (ReactionUnit reactionUnit : reactionUnits) {
                        if (reactionUnit.getType() == onUnit.getType()) {
                            reactionUnits.remove(reactionUnit);
                            break;
                        }
                    }
                    reactionUnits.add(0, onUnit);
                }
                // Example: like 3, haha 0, wow 1 with nothing active gives positives 2, so view 2
                // shows like, view 3 shows wow, and the padding becomes 39dp. With positives 0 the
                // default branch leaves the empty state untouched.
                switch (positives) {
                    case 1: {
                        ReactionUnit reactionUnit0 = reactionUnits.get(0);
                        emojiImageView3.setImageResource(getEmojiDrawable(reactionUnit0.getType(), reactionUnit0.isOn()));
                        likeNumberTextView.setPadding(0, padding, padding30, 0);
                    }
                    break;
                    case 2: {
                        ReactionUnit reactionUnit0 = reactionUnits.get(0);
                        ReactionUnit reactionUnit1 = reactionUnits.get(1);
                        emojiImageView2.setVisibility(View.VISIBLE);
                        emojiImageView2.setImageResource(getEmojiDrawable(reactionUnit0.getType(), reactionUnit0.isOn()));
                        emojiImageView3.setImageResource(getEmojiDrawable(reactionUnit1.getType(), reactionUnit1.isOn()));
                        likeNumberTextView.setPadding(0, padding, padding39, 0);
                    }
                    break;
                    default:
                        if (positives > 2) {
                            ReactionUnit reactionUnit0 = reactionUnits.get(0);
                            ReactionUnit reactionUnit1 = reactionUnits.get(1);
                            ReactionUnit reactionUnit2 = reactionUnits.get(2);
                            emojiImageView1.setVisibility(View.VISIBLE);
                            emojiImageView1.setImageResource(getEmojiDrawable(reactionUnit0.getType(), reactionUnit0.isOn()));
                            emojiImageView2.setVisibility(View.VISIBLE);
                            emojiImageView2.setImageResource(getEmojiDrawable(reactionUnit1.getType(), reactionUnit1.isOn()));
                            emojiImageView3.setImageResource(getEmojiDrawable(reactionUnit2.getType(), reactionUnit2.isOn()));
                        }
                }
                // A zero total leaves the count text empty, as set during the reset above.
                if (total > 0) {
                    likeNumberTextView.setText(total.toString());
                }
            }
        }
    }

    /**
     * Sets name and avatar, or clears the name and uses the placeholder when there is no user; an
     * empty avatar URL also falls back to the placeholder instead of starting a load.
     */
    private void bindUser(Comment comment) {
        User user = comment.getUser();
        if (user != null) {
            userNameTextView.setText(user.getNickname());
            if (TextUtils.isEmpty(user.getAvatar())) {
                setupDefaultAvatar();
            } else {
                ImageLoader.getInstance().displayImage(user.getAvatar(), avatarImageView,
                        ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(),
                        avatarLoadingListener);
            }
        } else {
            userNameTextView.setText("");
            setupDefaultAvatar();
        }
        // The publish time is multiplied into milliseconds, e.g. 90 becomes 90000; the 1000L
        // factor keeps the product a long.
        long ms = comment.getPublishedAt() * 1000L;
        // Date and time are formatted separately and joined with one space.
        String date = DateFormatter.getInstance().formatDate(ms) + " " + DateFormatter.getInstance().formatTime(ms);

        timeTextView.setText(date);
    }

    /**
     * Binds content first (user, reactions, body), then colors and sizes, and clears needsBind so
     * repeat binds of an equal comment are skipped. A theme or font change therefore reaches this
     * row only when needsBind is set or a different comment is bound.
     */
    public void bindComment(@NonNull Comment comment, int adapterPosition) {
        if (!comment.equals(boundComment) || needsBind) {
            boundComment = comment;
            bindUser(comment);
            bindReactions(comment);
            bodyTextView.setText(comment.getBody());
            setupScheme();
            setupTypefaceSize();
            needsBind = false;
        }
    }

    /**
     * Only stores the values in fields; bindComment does not read them.
     */
    public void setParentData(String name, String body) {
        parentUserName = name;
        parentBody = body;
    }
}
