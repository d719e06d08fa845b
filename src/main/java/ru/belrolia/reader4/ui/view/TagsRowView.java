/*
 * Horizontal row of up to seven tag labels, each a TextView found by id in the layout that init
 * inflates. bindTags fills the first getNumberTags labels from a TagRow and hides the rest. Text
 * size comes from the font-size setting and defaultTypefaceSize, text colour from the theme
 * setting, and super tags get their own background and tint colour. Each shown label carries its
 * tag object under the tags_tag_object key, plus the click listener if one was set before binding,
 * so a handler can read which tag was tapped.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ColorResources;
import com.LayoutResources;
import com.DrawableLoader;
import com.ResourceIds2;
import com.TextSizeCalculator;
import com.FontManager;
import com.DrawableIds2;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.TagRow;

public final class TagsRowView extends LinearLayout {
    public static final Companion Companion = new Companion();

    /**
     * Same value as View.GONE, which bindTags uses directly.
     */
    public static final int GONE = 8;

    public View.OnClickListener listener;
    /**
     * Base size passed to TextSizeCalculator together with the font-size setting; it is 0 if never
     * set.
     */
    public float defaultTypefaceSize;
    /**
     * Filled by init in the order of tagViewIds; ids not found in the layout are skipped.
     */
    public final List tagViews = new ArrayList<>();
    public final int[] tagViewIds = {ResourceIds2.tag_text_view_0, ResourceIds2.tag_text_view_1, ResourceIds2.tag_text_view_2, ResourceIds2.tag_text_view_3,
            ResourceIds2.tag_text_view_4, ResourceIds2.tag_text_view_5, ResourceIds2.tag_text_view_6};

    public TagsRowView(Context context) {
        super(context);
        init(context);
    }

    public final float getDefaultTypefaceSize() {
        return defaultTypefaceSize;
    }

    public final View.OnClickListener getListener() {
        return listener;
    }

    public final void setDefaultTypefaceSize(float defaultTypefaceSize) {
        this.defaultTypefaceSize = defaultTypefaceSize;
    }

    public final void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public final void bindTags(TagRow tagRow) {
        // The font-size setting defaults to 100 and the theme setting to 0 when unset; theme 1
        // gives white text, and any other value gives black.
        float textSize = TextSizeCalculator.calculateTextSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100), defaultTypefaceSize);
        int textColor = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 1 ? Color.WHITE : Color.BLACK;
        int superTagTextColor = DrawableLoader.getColor(getContext(), ColorResources.tint_primary);
        // The loop visits all seven slots, so labels left from an earlier bind are hidden and lose
        // their tag object when the new row has fewer tags. For example, 3 tags fill slots 0 to 2
        // and hide slots 3 to 6.
        for (int i = 0; i < 7; i++) {
            if (i < tagRow.getNumberTags()) {
                ((TextView) tagViews.get(i)).setTypeface(FontManager.getInstance().getRegular());
                ((TextView) tagViews.get(i)).setVisibility(View.VISIBLE);
                ((TextView) tagViews.get(i)).setText(tagRow.getTag(i).getTitle());
                // Super tags get the bg_super_tag background and the tint_primary colour; the
                // others get bg_tag and the theme colour.
                if (tagRow.getTag(i).isSuper()) {
                    ((TextView) tagViews.get(i))
                            .setBackground(DrawableLoader.getDrawable(((TextView) tagViews.get(i)).getContext(), DrawableIds2.bg_super_tag));
                } else {
                    ((TextView) tagViews.get(i)).setBackground(DrawableLoader.getDrawable(((TextView) tagViews.get(i)).getContext(), DrawableIds2.bg_tag));
                }
                ((TextView) tagViews.get(i)).setTextSize(textSize);
                if (tagRow.getTag(i).isSuper()) {
                    ((TextView) tagViews.get(i)).setTextColor(superTagTextColor);
                } else {
                    ((TextView) tagViews.get(i)).setTextColor(textColor);
                }
                ((TextView) tagViews.get(i)).setTag(ResourceIds2.tags_tag_object, tagRow.getTag(i));
                // The listener is only ever set here, not cleared, so a null listener leaves
                // whatever click listener the label already had.
                if (listener != null) {
                    ((TextView) tagViews.get(i)).setOnClickListener(listener);
                }
            } else {
                ((TextView) tagViews.get(i)).setVisibility(View.GONE);
                ((TextView) tagViews.get(i)).setTag(ResourceIds2.tags_tag_object, null);
            }
        }
    }

    /**
     * Called from both constructors; the inflate call attaches the layout's children to this row
     * before the ids are looked up.
     */
    public final void init(Context context) {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(LayoutResources.tags_row_view, this, true);
        for (int id : tagViewIds) {
            TextView tagView = (TextView) findViewById(id);
            if (tagView != null) {
                tagViews.add(tagView);
            }
        }
    }

    public TagsRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static final class Companion {
        public Companion() {}
    }
}
