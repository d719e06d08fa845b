/*
 * Binds a quiz item: the title, an optional cover shown in a ViewPager of media, and a start
 * button that opens the quiz through QuizNavigator. onBind chooses the layout by whether the cover
 * has a poster URL, then applies the font size from settings and the theme colours. setupScheme
 * reads the pager visibility that onBind has just set, so it must run after it.
 */
package com;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.adapter.MediaPagerAdapter;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;

public class QuizViewHolder extends BaseViewHolder2 {

    private final TextView titleTextView;
    private final ViewPager imageViewPager;
    private final ImageView shadowImageView;
    private final RelativeLayout imageLayout;
    private final TextView startTextView;

    public QuizViewHolder(View view) {
        super(view);

        imageLayout = view.findViewById(R.id.quiz_img_layout);
        imageViewPager = view.findViewById(R.id.item_article_image_title_enclosure_viewpager);
        // The adapter starts with null and receives its media only in onBind, when a cover exists;
        // onBind casts it back to MediaPagerAdapter.
        imageViewPager.setAdapter(new MediaPagerAdapter(view.getContext(), null));
        shadowImageView = view.findViewById(R.id.shadow_imageView);
        titleTextView = view.findViewById(R.id.item_article_image_title_value_text_view);
        startTextView = view.findViewById(R.id.start_text_view_id);
        startTextView.setTypeface(FontManager.getInstance().getExtraBold());
        titleTextView.setTypeface(FontManager.getInstance().getSemiBold());
    }


    private void setupTypefaceSize() {
        Context context = itemView.getContext();
        // The stored font size setting defaults to 100 when absent and is passed, together with
        // the title dimension, to scaleFontSize.
        float valueTextSize = AppUtils.scaleFontSize(
                ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100),
                context.getResources().getDimension(R.dimen.text_size_article_title)
        );
        // setTextSize with a single float treats the value as scaled pixels.
        titleTextView.setTextSize(valueTextSize);
    }

    /**
     * Jumps without animation, so the pager position follows a selection made elsewhere.
     */
    public void changeSelectedMediaPos(int pos) {
        imageViewPager.setCurrentItem(pos, false);
    }

    public void onBind(Quiz quiz, ArrayList<IBodyItem> articleBodyItems) {
        // A null or empty title hides the view instead of leaving empty space.
        if (TextUtils.isEmpty(quiz.getTitle())) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(quiz.getTitle());
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        // A cover counts only when it has a non-empty poster URL; a cover object without one takes
        // the no-image branch.
        if (quiz.getCover() != null && !TextUtils.isEmpty(quiz.getCover().getPosterUrl())) {
            shadowImageView.setVisibility(View.VISIBLE);
            imageViewPager.setVisibility(View.VISIBLE);
            ((MediaPagerAdapter) imageViewPager.getAdapter()).setMedia(quiz, articleBodyItems);
            imageViewPager.setCurrentItem(0);
            // The title is centred over the cover when an image is shown, and only centred
            // horizontally when there is none.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            shadowImageView.setVisibility(View.GONE);
            imageViewPager.setVisibility(View.GONE);
        }

        titleTextView.setLayoutParams(layoutParams);
        // A new listener is set on each bind, so a click opens the quiz of the item bound now, not
        // one bound earlier.
        startTextView.setOnClickListener((View v) -> openQuiz(quiz, v));

        setupTypefaceSize();
        setupScheme();
    }

    private static void openQuiz(Quiz quiz, View view) {
        QuizNavigator.openQuiz(quiz);
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
        if (imageViewPager.getVisibility() == View.VISIBLE) {
            // Title is drawn over the cover image, so the theme with id 1 is used for its color.
            titleTextView.setTextColor(ThemeColors.getArticleLinkedTextColor(itemView.getContext(), 1));
        } else {
            // Without a cover, the title colour follows the current theme.
            titleTextView.setTextColor(ThemeColors.getArticleLinkedTextColor(itemView.getContext(), mTheme));
        }
        // The background drawable for the image layout is chosen by theme each time the scheme is
        // applied.
        Drawable drawable = itemView.getContext().getResources().getDrawable(ThemeColors.getQuizTitleDrawableRes(itemView.getContext(), mTheme));
        imageLayout.setBackground(drawable);

    }
}
